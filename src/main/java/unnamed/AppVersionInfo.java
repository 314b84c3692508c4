/*
 * Holds four version and build strings read from a java.util.Properties source. load parses a
 * stream into a fresh Properties and passes it to fromProperties, which reads four fixed keys into
 * the constructor in declared order.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppVersionInfo
{
    public final String versionCode;
    public final String versionName;
    public final String buildId;
    public final String packageName;

    public AppVersionInfo(final String versionCode, final String versionName, final String buildId, final String packageName) {
        super();
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.buildId = buildId;
        this.packageName = packageName;
    }

    /**
     * The stream is read but not closed here, so the caller keeps ownership of it and must close
     * it.
     */
    public static AppVersionInfo load(final InputStream inStream) throws IOException {
        final Properties properties = new Properties();
        properties.load(inStream);
        return fromProperties(properties);
    }

    /**
     * A missing key yields null for that field, since no defaults or checks are applied.
     */
    public static AppVersionInfo fromProperties(final Properties properties) {
        return new AppVersionInfo(properties.getProperty("version_code"), properties.getProperty("version_name"), properties.getProperty("build_id"), properties.getProperty("package_name"));
    }
}

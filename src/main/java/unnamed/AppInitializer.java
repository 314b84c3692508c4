package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language the user chose (PreferenceStore.getLanguage) to the given context's
 * resources. Screens call it before they inflate views.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        Locale locale = new Locale(new PreferenceStore(context).getLanguage());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void init(Context context) {
        initialize(context);
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The offer wall's own settings: the keys it was started with, what its offers server sent, the
 * offer being completed and the device's advertising id.
 */
public class PrefsStore {
    public SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("rubicko", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        return new PrefsStore(context);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /** Keeps the advertising id that DeviceInfo's task found. */
    public void save(String advertisingId) {
        putString("gaid", advertisingId);
    }

    public String getAdvertisingId() {
        return prefs.getString("gaid", "");
    }
}

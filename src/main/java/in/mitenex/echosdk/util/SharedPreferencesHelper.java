/*
 * Persists typed values in one Android SharedPreferences file per module, opened under the raw
 * module name, and namespaces every key as the module name followed by ESTL_ and an underscore.
 * Each getter returns the caller's default when the preferences object is null or the read throws,
 * logging the exception through EchoLogger. Each setter writes through the single editor created
 * in the constructor and commits synchronously, so the value is on disk when the call returns.
 * Doubles are kept as their raw long bits because SharedPreferences has no double type.
 */
package in.mitenex.echosdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import in.mitenex.echosdk.EchoLogger;

import java.util.Set;

public class SharedPreferencesHelper {
    /**
     * Appended after the module name rather than placed before it, so module "ads" gets the key
     * namespace "adsESTL_".
     */
    public static final String preferences_prefix = "ESTL_";
    public SharedPreferences mSharedPreferences;
    public SharedPreferences.Editor mSharedPreferencesEditor;
    /**
     * Holds the module name plus the suffix and is used only to build keys; the file itself is
     * opened under the unsuffixed name.
     */
    public String module_name;

    public SharedPreferencesHelper(Context context, String module_name) {
        this.module_name = module_name.concat(preferences_prefix);
        // Uses the parameter, not the field, so for module "ads" the file is named "ads" while key
        // "count" is stored as "adsESTL__count".
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(module_name, Context.MODE_PRIVATE);
        // One editor is kept for the helper's lifetime; every put and remove reuses it and commits
        // whatever it has pending.
        mSharedPreferencesEditor = mSharedPreferences.edit();
        mSharedPreferencesEditor.apply();
    }

    /**
     * Wipes the whole file named module_name, including keys from any helper for that module;
     * apply() writes asynchronously, unlike the commit() in clearAll.
     */
    public static void clear(Context context, String module_name) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(module_name, Context.MODE_PRIVATE);
        pref.edit().clear().apply();
    }

    public static SharedPreferencesHelper init(Context context, String module_name) {
        return new SharedPreferencesHelper(context, module_name);
    }

    /**
     * Clears every key in this module's file through the shared editor and blocks until the write
     * finishes.
     */
    public void clearAll() {
        mSharedPreferencesEditor.clear();
        mSharedPreferencesEditor.commit();
    }

    public boolean getBoolean(String key, boolean def) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferences != null)
            try {
                return mSharedPreferences.getBoolean(key, def);
            } catch (Exception e) {
                EchoLogger.exception("SPrefHelper", e);
            }
        return def;

    }

    public Double getDouble(String key, double def) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferences != null)
            try {
                // Missing keys read as bits 0, which decode to 0.0 and then map to def; a stored
                // 0.0 or -0.0 also compares equal to 0, so putDouble("r", 0.0) followed by
                // getDouble("r", 5.0) returns 5.0.
                double double_value = Double.longBitsToDouble(mSharedPreferences.getLong(key, 0));
                return double_value == 0 ? def : double_value;
            } catch (Exception e) {
                EchoLogger.exception("SPrefHelper", e);
            }
        return def;

    }

    public float getFloat(String key, float def) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferences != null)
            try {
                return mSharedPreferences.getFloat(key, def);
            } catch (Exception e) {
                EchoLogger.exception("SPrefHelper", e);
            }
        return def;

    }

    public int getInt(String key, int def) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferences != null)
            try {
                return mSharedPreferences.getInt(key, def);
            } catch (Exception e) {
                EchoLogger.exception("SPrefHelper", e);
            }
        return def;

    }

    public long getLong(String key, long def) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferences != null)
            try {
                return mSharedPreferences.getLong(key, def);
            } catch (Exception e) {
                EchoLogger.exception("SPrefHelper", e);
            }
        return def;

    }

    public String getString(String key, String def) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferences != null)
            try {
                return mSharedPreferences.getString(key, def);
            } catch (Exception e) {
                EchoLogger.exception("SPrefHelper", e);
            }
        return def;

    }

    public Set<String> getStringSet(String key, Set<String> def) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferences != null)
            try {
                return mSharedPreferences.getStringSet(key, def);
            } catch (Exception e) {
                EchoLogger.exception("SPrefHelper", e);
            }
        return def;

    }

    public void putBoolean(String key, boolean val) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor.putBoolean(key, val);
            // commit() blocks on disk I/O in the calling thread and also writes any other edits
            // pending on the shared editor.
            mSharedPreferencesEditor.commit();
        }
    }

    public void putDouble(String key, double val) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferencesEditor != null) {
            // Stores the IEEE 754 bit pattern as a long so getDouble can rebuild the same value,
            // e.g. 1.5 is stored as 0x3FF8000000000000.
            mSharedPreferencesEditor.putLong(key, Double.doubleToRawLongBits(val));
            mSharedPreferencesEditor.commit();
        }
    }

    public void putFloat(String key, float val) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor.putFloat(key, val);
            mSharedPreferencesEditor.commit();
        }
    }

    public void putInt(String key, int val) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor.putInt(key, val);
            mSharedPreferencesEditor.commit();
        }
    }

    public void putLong(String key, long val) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor.putLong(key, val);
            mSharedPreferencesEditor.commit();
        }
    }

    public void putString(String key, String val) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor.putString(key, val);
            mSharedPreferencesEditor.commit();
        }
    }

    public void putStringSet(String key, Set<String> val) {
        key = module_name.concat("_").concat(key);
        if (mSharedPreferencesEditor != null) {
            mSharedPreferencesEditor.putStringSet(key, val);
            mSharedPreferencesEditor.commit();
        }
    }

    public void removePref(String key){
        key = module_name.concat("_").concat(key);
        // Removes only this module's namespaced key and commits at once.
        mSharedPreferencesEditor.remove(key);
        mSharedPreferencesEditor.commit();
    }

}

/*
 * Resolves ICU helper methods in libcore.icu.ICU by reflection once, when the class loads, and
 * exposes static wrappers that fall back when a method is missing or fails. On API 21 and above
 * only the Locale-taking addLikelySubtags is looked up, and a failure there stops class
 * initialization; below 21 the String-taking getScript and addLikelySubtags are looked up, and a
 * failure only leaves both null with a warning. maximizeAndGetScript picks the path for the
 * running API level.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Locale utility class to get likely scripts from locale.
 */
public final class IcuCompat {
    public static Method getScriptMethod;
    public static Method addLikelySubtagsMethod;

    static {
       // The two branches bind different overloads: Locale in and Locale out from API 21, String
       // in and String out before it.
       if (Build.VERSION.SDK_INT >= 21) {
            try {
                Class<?> clsICU = Class.forName("libcore.icu.ICU");
                if (clsICU != null) {
                    addLikelySubtagsMethod = clsICU.getMethod("addLikelySubtags", Locale.class);
                }
            } catch (Exception e) {
                // Thrown from a static initializer, this surfaces as ExceptionInInitializerError
                // and leaves the class unusable.
                throw new IllegalStateException(e);
            }
        } else {
            try {
                Class<?> clsICU = Class.forName("libcore.icu.ICU");
                if (clsICU != null) {
                    getScriptMethod = clsICU.getMethod("getScript", String.class);
                    addLikelySubtagsMethod = clsICU.getMethod("addLikelySubtags", String.class);
                }
            } catch (Exception e) {
                // Reset together so a partial lookup never leaves one method bound and the other
                // not.
                getScriptMethod = null;
                addLikelySubtagsMethod = null;
                Log.w("ICUCompat", e);
            }
        }
    }

    /**
     * Returns null when getScriptMethod is absent, which is always the case from API 21, or when
     * the reflective call fails.
     */
    public static String getScript(String localStr) {
        try {
            if (getScriptMethod != null) {
                return (String) getScriptMethod.invoke(null, localStr);
            }
        } catch (IllegalAccessException e) {
            Log.w("ICUCompat", e);
        } catch (InvocationTargetException e) {
            Log.w("ICUCompat", e);
        }
        return null;
    }

    /**
     * Falls back to the plain locale string when the method is absent or the call fails.
     * maximizeAndGetScript calls this only below API 21.
     */
    public static String addLikelySubtags(Locale locale) {
        final String localStr = locale.toString();
        try {
            if (addLikelySubtagsMethod != null) {
                return (String) addLikelySubtagsMethod.invoke(null, localStr);
            }
        } catch (IllegalAccessException e) {
            Log.w("ICUCompat", e);
        } catch (InvocationTargetException e) {
            Log.w("ICUCompat", e);
        }
        return localStr;
    }

    public static String maximizeAndGetScript(Locale locale) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // Uses the Locale overload bound on this API level; any reflective failure falls
                // through to the unexpanded locale's own script.
                final Locale likelyLocale = (Locale) addLikelySubtagsMethod.invoke(null, locale);
                return likelyLocale.getScript();
            } catch (final InvocationTargetException e) {
                Log.w("ICUCompat", e);
            } catch (final IllegalAccessException e) {
                Log.w("ICUCompat", e);
            }
            return locale.getScript();
        }

        // Expands a bare locale such as "en" to "en_Latn_US" so that getScript can pick out the
        // script.
        final String likelySubtags = addLikelySubtags(locale);
        if (likelySubtags != null) {
            return getScript(likelySubtags);
        }
        return null;
    }
}

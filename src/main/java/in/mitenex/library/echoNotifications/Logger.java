package in.mitenex.library.echoNotifications;

import android.util.Log;

/**
 * The library's log. Lines go to the logger class set through EchoNotification.setLogger, whose
 * static methods named by level (v, d, i, w, e) and exception(tag, throwable) are called by name;
 * without one, or when that call fails, they go to android.util.Log.
 */
public class Logger {

    public static Class<?> EchoLogger;

    public static void Log(String level, String tag, String msg) {
        if (EchoLogger != null) {
            try {
                EchoLogger.getMethod(level, String.class, String.class).invoke(null, tag, msg);
                return;
            } catch (Exception e) {
                Log.w(tag, "Logger: no " + level + "(String, String) in " + EchoLogger.getName());
            }
        }
        Log.println("e".equals(level) ? Log.ERROR : "w".equals(level) ? Log.WARN : Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void LogException(String tag, Throwable throwable) {
        if (EchoLogger != null) {
            try {
                EchoLogger.getMethod("exception", String.class, Throwable.class).invoke(null, tag, throwable);
                return;
            } catch (Exception e) {
                Log.w(tag, "Logger: no exception(String, Throwable) in " + EchoLogger.getName());
            }
        }
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}

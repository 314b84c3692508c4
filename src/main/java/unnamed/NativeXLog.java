/*
 * Static wrapper over android.util.Log that writes every message under one fixed tag and only
 * while the shared enabled flag is true. Each level-named method forwards to one of the two log
 * overloads with the matching Log priority.
 */
package unnamed;

import android.util.Log;

public class NativeXLog
{
    /**
     * Defaults to false, so nothing is written until some caller sets it; it is read without
     * synchronization on every call.
     */
    public static boolean enabled;

    public static void error(final String message)
    {
        log(Log.ERROR, message);
    }

    public static void error(final String message, final Throwable throwable)
    {
        log(Log.ERROR, message, throwable);
    }

    public static void warn(final String message)
    {
        log(Log.WARN, message);
    }

    public static void warn(final String message, final Throwable throwable)
    {
        log(Log.WARN, message, throwable);
    }

    public static void info(final String message)
    {
        log(Log.INFO, message);
    }

    public static void verbose(final String message)
    {
        log(Log.VERBOSE, message);
    }

    public static void debug(final String message)
    {
        log(Log.DEBUG, message);
    }

    public static void debug(final String message, final Throwable exception)
    {
        log(Log.DEBUG, message, exception);
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static void log(final int level, final String logMessage)
    {
        if (!enabled)
            return;

        Log.println(level, "nativeX SDK", logMessage);
    }

    public static void log(final int level, final String logMessage, final Throwable throwable)
    {
        if (!enabled)
            return;

        // The message and the throwable's stack trace are joined by a newline into one println
        // call, so they form a single log entry.
        Log.println(level, "nativeX SDK", logMessage + '\n' + Log.getStackTraceString(throwable));
    }
}

/*
 * Logs through one process-wide instance held in Holder, with a level threshold and a replaceable
 * printer reached by static methods. A message reaches the printer only when the current level is
 * at or below the message's level in enum order, so the default OFF drops every message.
 */
package unnamed;

public class Logger2 {

    public LogPrinter printer = new UploadLogger();

    public LogLevel level = LogLevel.OFF;

    /**
     * Declaration order sets severity for the threshold checks: DEBUG lets every message through,
     * OFF none.
     */
    public enum LogLevel {
        DEBUG, INFO, ERROR, OFF
    }

    public interface LogPrinter {

        void debug(String tag, String msg);

        void error(String tag, String msg, Throwable e);

        void error(String tag, String msg);

        void info(String tag, String msg);

    }

    public static class Holder {

        public static final Logger2 instance = new Logger2();

        public static Logger2 getInstance() {
            return instance;
        }

    }

    public static void debug(String tag, String msg) {

        // Example: with level INFO, INFO.compareTo(DEBUG) is 1, so debug output is dropped while
        // info and error pass.
        if (Holder.getInstance().level.compareTo(LogLevel.DEBUG) <= 0) {
            Holder.getInstance().printer.debug(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (Holder.getInstance().level.compareTo(LogLevel.INFO) <= 0) {
            Holder.getInstance().printer.info(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (Holder.getInstance().level.compareTo(LogLevel.ERROR) <= 0) {
            Holder.getInstance().printer.error(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (Holder.getInstance().level.compareTo(LogLevel.ERROR) <= 0) {
            Holder.getInstance().printer.error(tag, msg, e);
        }
    }


}

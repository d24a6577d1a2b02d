/*
 * Forwards each static call unchanged to the Logger2 method with the same arguments, so the
 * priority and any "[method] " prefix are decided there. The class holds no state and cannot be
 * instantiated.
 */
package logging;

import samsung.Logger2;

/**
 * Static logger used by the setup-wizard screens and the BLE data manager. Same calls and output as
 * samsung.Logger2, which it writes through: (tag, message) or (tag, method, message).
 */
public final class Logger {
    private Logger() {
    }

    public static void trace(String tag, String msg) { Logger2.trace(tag, msg); }
    public static void trace(String tag, String method, String msg) { Logger2.trace(tag, method, msg); }
    /**
     * This writes at verbose level.
     */
    public static void verbose(String tag, String method, String msg) { Logger2.verbose(tag, method, msg); }
    public static void debug(String tag, String msg) { Logger2.debug(tag, msg); }
    public static void debug(String tag, String method, String msg) { Logger2.debug(tag, method, msg); }
    public static void i(String tag, String method, String msg) { Logger2.i(tag, method, msg); }
    public static void info(String tag, String msg) { Logger2.info(tag, msg); }
    public static void info(String tag, String method, String msg) { Logger2.info(tag, method, msg); }
    /**
     * This gives the same output as info(tag, method, msg).
     */
    public static void infoWithMethod(String tag, String method, String msg) { Logger2.info(tag, method, msg); }
    public static void log(String tag, String msg) { Logger2.log(tag, msg); }
    /**
     * Logger2.logMethod writes at info level with the method prefix.
     */
    public static void logMethod(String tag, String method, String msg) { Logger2.logMethod(tag, method, msg); }
    public static void warn(String tag, String msg) { Logger2.warn(tag, msg); }
    public static void warn(String tag, String method, String msg) { Logger2.warn(tag, method, msg); }
    public static void e(String tag, String msg) { Logger2.e(tag, msg); }
    /**
     * This matches e(tag, msg): both go to Logger2 at error level.
     */
    public static void error(String tag, String msg) { Logger2.error(tag, msg); }
    public static void error(String tag, String method, String msg) { Logger2.error(tag, method, msg); }
}

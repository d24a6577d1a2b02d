/*
 * Wraps android.util.Log with a per-class tag made of a shared prefix followed by the class name
 * in brackets. The prefix comes from LazyHolder.LOGGER_CONFIG, which initialize can replace. Each
 * Logger reads the prefix once in its constructor, so initialize must run before loggers are
 * created for them to pick up the new prefix. Debug output appears only on non-user builds, and
 * each logging method ignores null input.
 */
package com.samsung.scsp.error;

import android.os.Build;
import android.util.Log;

import java.util.Locale;
import java.util.function.Supplier;

public class Logger {
    private final String tag;

    public static class LazyHolder {
        /**
         * True on any build whose Build.TYPE is not exactly "user", such as userdebug or eng.
         */
        private static final boolean DEBUG = !"user".equals(Build.TYPE);
        private static LoggerConfig LOGGER_CONFIG = new LoggerConfig("[SCPMSDK]");

        private LazyHolder() {
        }
    }

    private Logger(final String className) {
        // The tag is fixed at this point; a later call to initialize does not change loggers that
        // already exist.
        tag = LazyHolder.LOGGER_CONFIG.tag.get() + "[" + className + "]";
    }

    public static Logger get(final String className) {
        return new Logger(className);
    }

    public static void initialize(LoggerConfig loggerConfig) {
        LazyHolder.LOGGER_CONFIG = loggerConfig;
    }

    /**
     * The supplier is invoked only when DEBUG holds, so costly messages are never built on user
     * builds.
     */
    public void d(final Supplier<String> messageSupplier) {
        if (LazyHolder.DEBUG && messageSupplier != null) {
            Log.d(tag, messageSupplier.get());
        }
    }

    public void i(final String message) {
        if (message != null) {
            Log.i(tag, message);
        }
    }

    public void w(final String message) {
        if (message != null) {
            Log.w(tag, message);
        }
    }

    public void e(final String message) {
        if (message != null) {
            Log.e(tag, message);
        }
    }

    /**
     * Logs nothing unless both arguments are non-null; the output is "[E] ", the message, a space,
     * and then the full stack trace text.
     */
    public void e(final String message, final Throwable throwable) {
        if (message != null && throwable != null) {
            final String errMsg = String.format(Locale.US, "[E] %s %s", message, Log.getStackTraceString(throwable));
            Log.e(tag, errMsg);
        }
    }

}

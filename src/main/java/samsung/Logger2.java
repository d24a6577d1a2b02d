/*
 * Every public entry point maps to one of five logcat priorities and funnels into write(), except
 * sensitiveInMethod. write() prints to logcat first, then adds a timestamped copy to a shared
 * in-memory deque capped at 500 lines. saveLogs takes a snapshot of the deque and empties it under
 * its lock, then writes the file with the lock released, starting the file over once it reaches 1
 * MiB. recordBootComplete, flush and release all go through saveLogs.
 */
package samsung;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log facade. Every call writes one line through android.util.Log under the caller's tag;
 * the three-argument forms take (tag, method, message) and put the method name before the message.
 * The recent lines are also kept in memory, and saveLogs/flush append them to a file in the app's
 * files directory (logs/app_log.txt).
 */
public final class Logger2 {
    /**
     * Once 500 lines are buffered, each new line drops the oldest, so only the latest 500 between
     * saves can reach the file.
     */
    private static final int MAX_BUFFERED_LINES = 500;
    /**
     * The limit is 1,048,576 bytes. It is checked only before a save starts, so a single save can
     * carry the file past it.
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024;
    private static final String LOG_DIR = "logs";
    private static final String LOG_FILE = "app_log.txt";
    /**
     * This deque is shared by every logging thread. Each access is guarded by synchronizing on the
     * deque itself.
     */
    private static final ArrayDeque<String> buffer = new ArrayDeque<>();

    private Logger2() {
    }

    // verbose
    public static void v(String tag, String msg) { write(Log.VERBOSE, tag, msg, null); }
    /**
     * A method form writes "[method] msg", so v("T", "load", "done") prints "[load] done" under
     * tag T at verbose level.
     */
    public static void v(String tag, String method, String msg) { write(Log.VERBOSE, tag, withMethod(method, msg), null); }
    public static void verbose(String tag, String msg) { write(Log.VERBOSE, tag, msg, null); }
    public static void verbose(String tag, String method, String msg) { write(Log.VERBOSE, tag, withMethod(method, msg), null); }
    /**
     * trace and logDetail are also verbose-level aliases.
     */
    public static void trace(String tag, String msg) { write(Log.VERBOSE, tag, msg, null); }
    public static void trace(String tag, String method, String msg) { write(Log.VERBOSE, tag, withMethod(method, msg), null); }
    public static void logDetail(String tag, String msg) { write(Log.VERBOSE, tag, msg, null); }

    // debug
    public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void d(String tag, String method, String msg) { write(Log.DEBUG, tag, withMethod(method, msg), null); }
    public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, String method, String msg) { write(Log.DEBUG, tag, withMethod(method, msg), null); }
    public static void debugIn(String tag, String method, String msg) { write(Log.DEBUG, tag, withMethod(method, msg), null); }
    public static void debugInMethod(String tag, String method, String msg) { write(Log.DEBUG, tag, withMethod(method, msg), null); }
    public static void debugMethod(String tag, String method, String msg) { write(Log.DEBUG, tag, withMethod(method, msg), null); }
    /**
     * All method-form debug aliases give the same "[method] msg" output.
     */
    public static void methodDebug(String tag, String method, String msg) { write(Log.DEBUG, tag, withMethod(method, msg), null); }

    /** Marks that the given method was entered. */
    public static void enter(String tag, String method) { write(Log.DEBUG, tag, withMethod(method, "enter"), null); }

    /** Writes to logcat only: the line may hold personal data (such as a Bluetooth address), so it is never saved to the log file. */
    public static void sensitiveInMethod(String tag, String method, String msg) {
        // This bypasses write(), so the line never enters the buffer. A null tag becomes "null".
        Log.d(String.valueOf(tag), withMethod(method, msg));
    }

    // info
    public static void i(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void i(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void info(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void info(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void infoIn(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void infoInMethod(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void infoMethod(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void methodInfo(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    /**
     * log and the other print-style aliases in this group write at info level.
     */
    public static void log(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void log(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void logInfo(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void logMessage(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void logPrint(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void print(String tag, String msg) { write(Log.INFO, tag, msg, null); }
    public static void logMethod(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void logMethodInfo(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void logResult(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void logWithMethod(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void logForMethod(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void notice(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }
    public static void noticeIn(String tag, String method, String msg) { write(Log.INFO, tag, withMethod(method, msg), null); }

    // warn
    public static void w(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public static void w(String tag, String method, String msg) { write(Log.WARN, tag, withMethod(method, msg), null); }
    /**
     * A non-null throwable adds its stack trace after the message on new lines.
     */
    public static void w(String tag, String msg, Throwable tr) { write(Log.WARN, tag, msg, tr); }
    public static void warn(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public static void warn(String tag, String method, String msg) { write(Log.WARN, tag, withMethod(method, msg), null); }
    public static void warn(String tag, String msg, Throwable tr) { write(Log.WARN, tag, msg, tr); }
    public static void warning(String tag, String msg) { write(Log.WARN, tag, msg, null); }
    public static void warning(String tag, String method, String msg) { write(Log.WARN, tag, withMethod(method, msg), null); }
    public static void warnInMethod(String tag, String method, String msg) { write(Log.WARN, tag, withMethod(method, msg), null); }
    public static void warnMethod(String tag, String method, String msg) { write(Log.WARN, tag, withMethod(method, msg), null); }

    // error
    public static void e(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void e(String tag, String method, String msg) { write(Log.ERROR, tag, withMethod(method, msg), null); }
    public static void error(String tag, String msg) { write(Log.ERROR, tag, msg, null); }
    public static void error(String tag, String method, String msg) { write(Log.ERROR, tag, withMethod(method, msg), null); }
    public static void error(String tag, String msg, Throwable tr) { write(Log.ERROR, tag, msg, tr); }
    public static void errorIn(String tag, String method, String msg) { write(Log.ERROR, tag, withMethod(method, msg), null); }
    public static void errorMethod(String tag, String method, String msg) { write(Log.ERROR, tag, withMethod(method, msg), null); }
    public static void logError(String tag, String msg) { write(Log.ERROR, tag, msg, null); }

    /** Records the device's boot-complete event, with its time, and saves it to the log file at once. */
    public static void recordBootComplete(Context context) {
        // The boot event's time is the timestamp write() puts on the line.
        write(Log.INFO, "Logger2", "boot completed", null);
        // The line is saved at once, instead of waiting for a later flush.
        saveLogs(context);
    }

    /** Appends the buffered lines to the log file and empties the buffer. */
    public static void saveLogs(Context context) {
        String[] lines;
        // The snapshot and clear happen under the lock, while the file write happens after it is
        // released. Other threads can keep logging during disk work. Lines taken here are gone
        // from memory even if the write below fails.
        synchronized (buffer) {
            // A null context returns before anything is cleared, so the lines stay buffered for a
            // later save.
            if (context == null || buffer.isEmpty()) {
                return;
            }
            lines = buffer.toArray(new String[0]);
            buffer.clear();
        }
        File dir = new File(context.getFilesDir(), LOG_DIR);
        File file = new File(dir, LOG_FILE);
        // If the directory is missing and can't be made, the snapshot taken above is lost.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w("Logger2", "saveLogs: can't make " + dir);
            return;
        }
        // A full file is started over, so it never grows past about MAX_FILE_SIZE.
        boolean append = file.length() < MAX_FILE_SIZE;
        // FileWriter encodes with the platform default charset, and each line ends with '\n'.
        try (FileWriter writer = new FileWriter(file, append)) {
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            // The failure goes straight to logcat rather than through write(), so it never enters
            // the buffer.
            Log.w("Logger2", "saveLogs: " + e);
        }
    }

    /** Same as saveLogs: writes out what is buffered. */
    public static void flush(Context context) {
        saveLogs(context);
    }

    /** Writes out what is buffered and drops any line that could not be written. */
    public static void release(Context context) {
        // A null context makes saveLogs return early, so the clear below then drops every buffered
        // line. Lines other threads log between the two steps are dropped too.
        saveLogs(context);
        synchronized (buffer) {
            buffer.clear();
        }
    }

    private static String withMethod(String method, String msg) {
        // A null method gives "[null] msg".
        return "[" + method + "] " + msg;
    }

    private static void write(int priority, String tag, String msg, Throwable tr) {
        // A null tag is printed as "null".
        String tagText = String.valueOf(tag);
        // With a throwable, a null msg still prints, as "null" followed by the stack trace.
        String text = tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr);
        // Logcat gets the line before the buffer does, so logcat output doesn't depend on the
        // lock.
        Log.println(priority, tagText, text);
        // A new formatter is made per call, since SimpleDateFormat must not be shared across
        // threads. The level letter comes from priority - Log.VERBOSE: VERBOSE (2) gives 'V', INFO
        // (4) gives 'I' and ERROR (6) gives 'E', producing lines like "... I/Tag: [load] done".
        String line = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + "VDIWE".charAt(priority - Log.VERBOSE) + "/" + tagText + ": " + text;
        synchronized (buffer) {
            if (buffer.size() >= MAX_BUFFERED_LINES) {
                buffer.removeFirst();
            }
            buffer.addLast(line);
        }
    }
}

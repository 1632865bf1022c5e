/*
 * Process-wide logger that forwards to android.util.Log only when a message's priority is at least
 * the stored level. The thresholds 3 to 6 match Log's DEBUG, INFO, WARN and ERROR priorities.
 * getInstance lazily creates one logger at level 3, so every method logs. makeLogTag builds tags
 * of at most 23 characters.
 */
package unnamed;

import android.util.Log;

public final class WorkLogger {
    public static final Object lock = new Object();
    public static volatile WorkLogger instance;
    public final byte logLevel;


    /**
     * Creating the instance under the lock ensures that only one instance is ever made.
     */
    public static WorkLogger getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new WorkLogger(3);
            }
            return instance;
        }
    }

    public WorkLogger(int logLevel) {
        this.logLevel = (byte) logLevel;
    }

    public final void debugWithThrowable(String tag, String msg, Throwable inputThrowable) {
        // A higher level suppresses lower priorities. For example, level 4 drops debug output but
        // keeps info and above.
        if (logLevel <= 3) {
            Log.d(tag, msg, inputThrowable);
        }
    }

    public final void debug(String tag, String msg) {
        if (logLevel <= 3) {
            Log.d(tag, msg);
        }
    }

    public final void info(String tag, String msg) {
        if (logLevel <= 4) {
            Log.i(tag, msg);
        }
    }

    public final void warning(String tag, String msg) {
        if (logLevel <= 5) {
            Log.w(tag, msg);
        }
    }

    public final void error(String tag, String msg) {
        if (logLevel <= 6) {
            Log.e(tag, msg);
        }
    }

    public final void errorWithThrowable(String tag, String msg, Throwable inputThrowable) {
        if (logLevel <= 6) {
            Log.e(tag, msg, inputThrowable);
        }
    }

    /**
     * Prefixes "WM-" and keeps at most 20 characters, so "Scheduler" becomes "WM-Scheduler" and
     * longer names are cut to 23 characters.
     */
    public static String makeLogTag(String str) {
        String substring;
        int length = str.length();
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        if (length >= 20) {
            substring = str.substring(0, 20);
        } else {
            substring = str;
        }
        builder.append(substring);
        return builder.toString();
    }
}

/*
 * Keeps a rolling text log in private SharedPreferences: appendLog stamps a line, appends it to
 * the stored newline-joined text and writes back at most the newest 100 lines, while logReconcile
 * and powerStateSummary build message text for it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Persistent diagnostic log: ring-buffered, timestamped lines in
 * SharedPreferences so it survives process death.
 */
public final class DiagnosticLog {

    public static final DiagnosticLog instance = new DiagnosticLog();
    public static final String PREFS_NAME = "lorrarex_diag";
    public static final String KEY = "diag_log";
    public static final int MAX_LINES = 100;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);

    /**
     * Any exception while reading the power state returns an empty string instead of reaching the
     * caller.
     */
    public static String powerStateSummary(Context context) {
        try {
            Object powerObj = context.getSystemService(Context.POWER_SERVICE);
            PowerManager pm = (PowerManager) powerObj;
            String screen = pm.isInteractive() ? "yes" : "no";
            String doze = pm.isDeviceIdleMode() ? "yes" : "no";
            return "screenOn=" + screen + " doze=" + doze;
        } catch (Exception e) {
            return "";
        }
    }

    /** Synchronized append of one timestamped line; rewrites prefs with the trimmed window. */
    public synchronized void appendLog(Context context, String message) {
        // Every exception is swallowed, so a logging failure never reaches the caller and the line
        // is simply lost.
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            String line = dateFormat.format(new Date()) + "  " + message;
            String string = prefs.getString(KEY, "");
            if (string == null) {
                string = "";
            }
            List lines;
            // An empty stored value starts a fresh list, so no empty first line is carried into
            // the log.
            if (string.length() == 0) {
                lines = new ArrayList();
            } else {
                List currentLines = StringsKt.split(string, new String[]{"\n"}, false, 0);
                lines = new ArrayList(currentLines);
            }
            lines.add(line);
            // Trimming keeps the newest entries: with 101 lines, subList(1, 101) drops only the
            // oldest one.
            List mutableList = lines.size() > MAX_LINES
                    ? lines.subList(lines.size() - MAX_LINES, lines.size())
                    : lines;
            // A limit of -1 means no truncation, so the "..." marker never appears in the stored
            // text.
            String newLogValue = CollectionsKt.joinToString(mutableList, "\n", "", "", -1, "...", null);
            prefs.edit().putString(KEY, newLogValue).apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends one structured line summarizing a scheduling reconcile pass.
     */
    public void logReconcile(Context context, String reason, int enabled, int scheduled, int missing, int invalid, int failed) {
        // For example, reason "boot" with counts 3, 2, 1, 0, 0 logs "RECONCILE reason=boot
        // enabled=3 scheduled=2 missing=1 invalid=0 failed=0".
        String builder = "RECONCILE reason=" + reason + " enabled=" + enabled +
                " scheduled=" + scheduled + " missing=" + missing +
                " invalid=" + invalid + " failed=" + failed;
        appendLog(context, builder);
    }
}

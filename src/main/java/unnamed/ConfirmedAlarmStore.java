/*
 * Keeps one JSON record per alarm id in the private SharedPreferences file
 * "confirmed_alarm_cleanup", tracking a fired alarm's history entry until it is confirmed and
 * cleaned up. saveConfirmedAlarm writes an unconfirmed record, confirmIfMatches sets "confirmed"
 * to true, hasMatchingEntry checks for a record, and removeChecked deletes it. The last three act
 * only when the stored historyId matches, so an event for an older history entry leaves a newer
 * record alone. Every read and write holds the shared monitor, so one thread's read-modify-write
 * cannot interleave with another's. runCleanup runs WorkerCoroutine on the IO dispatcher.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmHistoryEntityKt;
import com.lorrarex.alarm.data.RepeatType;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfirmedAlarmStore {
    /**
     * Monitor held around every access to the preferences file in this class.
     */
    public static final Object lock = new Object();

    public static final Mutex mutex = MutexKt.Mutex(false);

    /**
     * True when a record exists for alarmId and, if history is non-null, its historyId equals
     * history; a null history matches any record. A stored string that is not valid JSON or lacks
     * historyId makes JSONObject throw, and sneakyThrow rethrows that checked exception unchecked.
     */
    public static boolean hasMatchingEntry(Context context, int alarmId, Long history) {
        boolean result = false;
        try {
            synchronized (lock) {
                String json = context.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE).getString(String.valueOf(alarmId), null);
                if (json != null) {
                    if (history == null) {
                        result = true;
                    } else {
                        long expectedHistoryId = history.longValue();
                        JSONObject entry = new JSONObject(json);
                        if (entry.getLong("historyId") == expectedHistoryId) {
                            result = true;
                        }
                    }
                }

                return result;
            }

        } catch (Throwable th) {
            throw sneakyThrow(th);
        }

    }

    /**
     * Stores a record only when historyId is positive and either trackCleanup is set or the alarm
     * qualifies for delete-after-dismiss; otherwise nothing is written and the result is true.
     * When it writes, it returns commit(), so false means the write did not reach storage.
     */
    public static boolean saveConfirmedAlarm(Context context, AlarmEntity alarm, long generation, long historyId, long scheduledAt, boolean isMissedRetry, boolean trackCleanup, long rootAt) throws JSONException {
        boolean deleteAfterDismiss;
        boolean hasDeleteAfterDismiss = false;
        // Delete-after-dismiss counts only for one-shot alarms, and only if the premium check
        // passes at save time; the decided flag is stored in the record.
        if (alarm.getRepeatType() == RepeatType.ONCE && alarm.getDeleteAfterDismiss()) {
            if (AppPrefs.isPremiumAllowedNow(context)) {
                hasDeleteAfterDismiss = true;
            }
            deleteAfterDismiss = hasDeleteAfterDismiss;
        } else {
            deleteAfterDismiss = false;
        }
        if (historyId > 0 && (trackCleanup || deleteAfterDismiss)) {
            synchronized (lock) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE);
                String alarmIdKey = String.valueOf(alarm.getId());
                String json = sharedPreferences.getString(alarmIdKey, null);
                JSONObject existing = json != null ? new JSONObject(json) : null;
                // A fresh record is built when none exists, or the stored one is for another
                // history entry or another alarm instance (uid is createdAt, so a reused id with a
                // new creation time does not match).
                if (existing == null || existing.optLong("historyId") != historyId || existing.optLong("uid") != alarm.getCreatedAt()) {
                    // Original trigger time: the alarm's date with its time of day applied.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(alarm.getSpecificDate());
                    calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                    calendar.set(Calendar.MINUTE, alarm.getMinute());
                    // Seconds are clamped into 0..59, so a stored 75 becomes 59.
                    calendar.set(Calendar.SECOND, RangesKt.coerceIn(alarm.getSecond(), 0, 59));
                    calendar.set(Calendar.MILLISECOND, 0);
                    // confirmed always starts false here; cleanupAt is derived from the alarm and
                    // scheduledAt.
                    return context.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE).edit().putString(String.valueOf(alarm.getId()), new JSONObject().put("historyId", historyId).put("uid", alarm.getCreatedAt()).put("sourceAt", calendar.getTimeInMillis()).put("generation", generation).put("confirmed", false).put("scheduledAt", scheduledAt).put("rootAt", rootAt).put("label", alarm.getLabel()).put("alarmType", alarm.getAlarmType().name()).put("note", alarm.getNote()).put("cleanupAt", AlarmHistoryEntityKt.historyCleanupAt(alarm, scheduledAt)).put("isMissedRetry", isMissedRetry).put("deleteAfterDismiss", deleteAfterDismiss).toString()).commit();
                }
                // Same history entry already stored: write it back unchanged.
                return context.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE).edit().putString(String.valueOf(alarm.getId()), json).commit();
            }
        }
        return true;
    }

    /**
     * Returns true when no record exists or it belongs to another history entry; otherwise it
     * returns the result of the commit that sets confirmed. Malformed JSON throws JSONException.
     */
    public static boolean confirmIfMatches(int alarmId, long historyId, Context context) throws JSONException {
        boolean result = true;
        synchronized (lock) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE);
            String alarmIdKey = String.valueOf(alarmId);
            String json = sharedPreferences.getString(alarmIdKey, null);
            if (json != null) {
                JSONObject existing = new JSONObject(json);
                if (existing.getLong("historyId") == historyId) {
                    result = context.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE).edit().putString(String.valueOf(alarmId), existing.put("confirmed", true).toString()).commit();
                }
            }

            return result;
        }
    }

    /**
     * The key is the alarm id as a string, e.g. "42". A record saved for a newer history entry
     * survives because of the match check, and a failed commit throws instead of leaving the
     * caller to believe the record is gone.
     */
    public static void removeChecked(Context context, String alarmIdKey, long historyId) throws JSONException {
        synchronized (lock) {
            String json = context.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE).getString(alarmIdKey, null);
            if (json != null) {
                long existingHistoryId = new JSONObject(json).getLong("historyId");
                if (existingHistoryId == historyId) {
                    if (!context.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE).edit().remove(alarmIdKey).commit()) {
                        throw new IllegalStateException("Check failed.");
                    }
                }
            }
        }
    }

    public static Object runCleanup(Context context, Continuation<? super Unit> continuation) {
        // Returns COROUTINE_SUSPENDED when the IO work suspended; otherwise Unit.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new WorkerCoroutine(context), (Continuation) continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * The same clean-up for Kotlin callers, which call it as a plain function: it blocks on the IO
     * dispatcher until the pass has run.
     */
    public static void runCleanup(Context context) {
        try {
            BuildersKt.runBlocking(Dispatchers.getIO(), new WorkerCoroutine(context));
        } catch (InterruptedException interrupted) {
            // Restores the interrupt flag so code further up can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

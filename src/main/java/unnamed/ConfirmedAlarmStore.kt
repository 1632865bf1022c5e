package unnamed

import android.content.Context
import android.util.Log
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.historyCleanupAt
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * One JSON entry per alarm id lives in the "confirmed_alarm_cleanup" preferences. Every read and
 * write holds lock, so a check and the write that follows it cannot interleave with another
 * thread's.
 */
object ConfirmedAlarmStore {
    @JvmField
    val lock = Any()

    @JvmField
    val mutex = Mutex()

    /**
     * With a null history, any stored entry for the alarm counts as a match. Otherwise the stored
     * historyId must equal it. A stored entry that is not valid JSON throws.
     */
    @JvmStatic
    fun hasMatchingEntry(context: Context, alarmId: Int, history: Long?): Boolean {
        synchronized(lock) {
            val json = context.getSharedPreferences("confirmed_alarm_cleanup", 0).getString(alarmId.toString(), null)
                ?: return false
            return history == null || JSONObject(json).getLong("historyId") == history
        }
    }

    /**
     * Writes only when historyId > 0 and either trackCleanup or an effective deleteAfterDismiss is
     * set. Otherwise it returns true without touching storage. When it does write, it returns the
     * commit result.
     */
    @JvmStatic
    fun saveConfirmedAlarm(context: Context, alarm: AlarmEntity, generation: Long, historyId: Long, scheduledAt: Long, isMissedRetry: Boolean, trackCleanup: Boolean, rootAt: Long): Boolean {
        // deleteAfterDismiss takes effect only for one-time alarms, and only while premium is
        // allowed at this moment.
        val deleteAfterDismiss = alarm.repeatType == RepeatType.ONCE && alarm.deleteAfterDismiss &&
            AppPrefs.isPremiumAllowedNow(context)
        if (historyId > 0 && (trackCleanup || deleteAfterDismiss)) {
            synchronized(lock) {
                val sharedPreferences = context.getSharedPreferences("confirmed_alarm_cleanup", 0)
                val json = sharedPreferences.getString(alarm.id.toString(), null)
                val existing = json?.let { JSONObject(it) }
                // A fresh entry, with confirmed reset to false, replaces the stored one when there
                // is none or when its historyId or uid (createdAt) differs. A new alarm reusing
                // the same id therefore never inherits the old entry. Missing keys read as 0
                // through optLong.
                if (existing == null || existing.optLong("historyId") != historyId || existing.optLong("uid") != alarm.createdAt) {
                    // Original trigger time: the alarm's date with its time of day applied.
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = alarm.specificDate
                    calendar.set(Calendar.HOUR_OF_DAY, alarm.hour)
                    calendar.set(Calendar.MINUTE, alarm.minute)
                    // Seconds are clamped to 0..59, so a stored 75 becomes 59.
                    calendar.set(Calendar.SECOND, alarm.second.coerceIn(0, 59))
                    calendar.set(Calendar.MILLISECOND, 0)
                    // commit writes synchronously and reports success, so the caller learns
                    // whether the entry was stored.
                    return sharedPreferences.edit().putString(alarm.id.toString(), JSONObject().put("historyId", historyId).put("uid", alarm.createdAt).put("sourceAt", calendar.timeInMillis).put("generation", generation).put("confirmed", false).put("scheduledAt", scheduledAt).put("rootAt", rootAt).put("label", alarm.label).put("alarmType", alarm.alarmType.name).put("note", alarm.note).put("cleanupAt", historyCleanupAt(alarm, scheduledAt)).put("isMissedRetry", isMissedRetry).put("deleteAfterDismiss", deleteAfterDismiss).toString()).commit()
                }
                // Same history entry already stored: write it back unchanged.
                return sharedPreferences.edit().putString(alarm.id.toString(), json).commit()
            }
        }
        return true
    }

    /**
     * Sets confirmed only on the entry for this historyId. Returns true when there is no entry or
     * it belongs to another history entry, and the commit result otherwise.
     */
    @JvmStatic
    fun confirmIfMatches(alarmId: Int, historyId: Long, context: Context): Boolean {
        synchronized(lock) {
            val sharedPreferences = context.getSharedPreferences("confirmed_alarm_cleanup", 0)
            val json = sharedPreferences.getString(alarmId.toString(), null) ?: return true
            val existing = JSONObject(json)
            if (existing.getLong("historyId") != historyId) return true
            return sharedPreferences.edit().putString(alarmId.toString(), existing.put("confirmed", true).toString()).commit()
        }
    }

    /**
     * Removes the entry only when it still carries this historyId, so a newer entry saved for the
     * same alarm survives. A failed commit throws IllegalStateException.
     */
    @JvmStatic
    fun removeChecked(context: Context, alarmIdKey: String, historyId: Long) {
        synchronized(lock) {
            val prefs = context.getSharedPreferences("confirmed_alarm_cleanup", 0)
            val json = prefs.getString(alarmIdKey, null) ?: return
            if (JSONObject(json).getLong("historyId") == historyId) {
                check(prefs.edit().remove(alarmIdKey).commit())
            }
        }
    }

    /**
     * Runs the cleanup for every stored alarm id on the IO dispatcher while holding [mutex], so
     * cleanup passes never interleave.
     */
    suspend fun runCleanup(context: Context) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val appContext = context.applicationContext
            // toMap takes a copy, so the loop below runs on a snapshot, not the live preferences.
            val all = synchronized(lock) {
                appContext.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE).all.toMap()
            }
            for ((key, value) in all) {
                // Keys that are not integers are skipped.
                val alarmId = key.toIntOrNull() ?: continue
                // A failed id, including a non-string value or bad JSON, is only logged. The
                // remaining ids still run.
                runCatching {
                    AlarmScheduler2.runLocked(alarmId, DismissedAlarmCleanup(JSONObject(value as String), appContext, alarmId))
                }.onFailure { error ->
                    Log.e("DismissedAlarmCleanup", "Retaining stop candidate $alarmId", error)
                }
            }
        }
    }
}

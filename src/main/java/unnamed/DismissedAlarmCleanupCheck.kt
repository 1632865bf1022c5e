/*
 * Checks the stored cleanup candidate for an alarm under a shared mutex, and runs the cleanup only
 * when that candidate belongs to the given history entry.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

class DismissedAlarmCleanupCheck(
    private val context: Context,
    private val alarmId: Int,
    private val historyId: Long,
) {
    suspend fun check(): Boolean = ConfirmedAlarmStore.mutex.withLock {
        val json = synchronized(ConfirmedAlarmStore.lock) {
            context.getSharedPreferences(
                "confirmed_alarm_cleanup",
                Context.MODE_PRIVATE,
            ).getString(alarmId.toString(), null)
        } ?: return@withLock true
        runCatching {
            val candidate = JSONObject(json)
            // A history mismatch throws, so the candidate is kept and false is returned.
            check(candidate.getLong("historyId") == historyId)
            val source = context.applicationContext
            AlarmScheduler.runLocked(alarmId) {
                DismissedAlarmCleanup(candidate, source, alarmId).invoke()
            } as Boolean
        }.onFailure { throwable ->
            Log.e("DismissedAlarmCleanup", "Retaining stop candidate $alarmId", throwable)
        }.getOrDefault(false)
    }
}

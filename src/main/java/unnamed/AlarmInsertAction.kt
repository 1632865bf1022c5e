/*
 * Inserts a new alarm, schedules it when enabled and requests a backup job, returning false only
 * when the insert itself fails; later failures are logged and swallowed.
 */
package unnamed

import android.util.Log
import com.lorrarex.alarm.data.AlarmEntity

class AlarmInsertAction(
    private val environment: AlarmViewModel,
    private val entity: AlarmEntity,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        val application = environment.context

        val repository = environment.repository
        val newId = try {
            repository.insert(entity)
        } catch (e: Exception) {
            Log.e("AlarmViewModel", "Failed to insert alarm", e)
            return false
        }
        // The copy takes the id the repository returned, so scheduling and the later update refer
        // to the inserted row.
        val insertedAlarm = entity.copy(id = newId.toInt())
        if (insertedAlarm.isEnabled) {
            val scheduled = try {
                AlarmScheduler.refreshAlarm(insertedAlarm, application)
            } catch (e: Exception) {
                Log.e("AlarmViewModel", "Failed to schedule new alarm $newId", e)
                // A thrown scheduling error counts as a refused schedule, so the alarm still gets
                // disabled below.
                false
            }
            // An alarm that could not be scheduled is stored as disabled.
            if (!scheduled) {
                try {
                    repository.update(insertedAlarm.copy(isEnabled = false))
                } catch (e: Exception) {
                    Log.e("AlarmViewModel", "Failed to disable unscheduled alarm $newId", e)
                }
            }
        }
        try {
            // Runs even when scheduling failed, and its failure leaves the true result unchanged.
            WindowEdgeHelper.kindTwo.launchJob(application)
        } catch (e: Exception) {
            Log.e("AlarmViewModel", "Failed to request auto backup for alarm $newId", e)
        }
        return true
    }
}

/*
 * Cleans up after one dismissed alarm, driven by a JSON record and run while holding
 * ConfirmedAlarmStore.lock. It returns false only when the stored confirmation belongs to another
 * history entry. Otherwise it works out whether the record still matches the alarm's current state
 * and runs AlarmRecoveryTask in a transaction. It then reschedules, deletes or simply drops the
 * confirmation entry.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import org.json.JSONObject
import java.util.Calendar

class DismissedAlarmCleanup(
    val record: JSONObject,
    val app: Context,
    val alarmId: Int
) : () -> Boolean {
    override fun invoke(): Boolean {
        synchronized(ConfirmedAlarmStore.lock) {
            val historyId = record.getLong("historyId")
            // If no confirmation is stored for this alarm id, there is nothing to clean up, and
            // that counts as success.
            val current = app.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE)
                .getString(alarmId.toString(), null) ?: return true
            // The stored confirmation belongs to another history entry.
            if (JSONObject(current).getLong("historyId") != historyId) return false
            val db = AlarmDatabase.getDatabase(app)
            val dao = db.alarmDao()
            val alarm = dao.getAlarmByIdForScheduling(alarmId)
            val generation = record.getLong("generation")
            // True only if the alarm exists and all of these hold: uid equals createdAt, there are
            // no later history occurrences, the first delivery time is not after scheduledAt, and
            // the journal generation is generation or one less (for generation 7, journal 6 or 7
            // passes). One-time alarms must also have sourceAt equal to their rebuilt trigger
            // time.
            val exactMatch = alarm?.let {
                record.getLong("uid") == it.createdAt &&
                    db.historyDao().countLaterOccurrencesForRecovery(alarmId, record.getLong("scheduledAt")) <= 0 &&
                    AppPrefs.getDeliveryTimes(app, alarmId).first <= record.getLong("scheduledAt") &&
                    app.getSharedPreferences("alarm_delivery_journal", Context.MODE_PRIVATE)
                        .getLong("generation_$alarmId", 0L) in (generation - 1L)..generation &&
                    (it.repeatType != RepeatType.ONCE ||
                        record.getLong("sourceAt") == Calendar.getInstance().apply {
                            // The trigger starts from specificDate's day and takes the alarm's
                            // hour and minute. Its second is clamped to 0..59 (75 becomes 59) and
                            // its millisecond is set to 0.
                            timeInMillis = it.specificDate
                            set(Calendar.HOUR_OF_DAY, it.hour)
                            set(Calendar.MINUTE, it.minute)
                            set(Calendar.SECOND, it.second.coerceIn(0, 59))
                            set(Calendar.MILLISECOND, 0)
                        }.timeInMillis)
            } == true
            // The transaction runs on both paths and receives exactMatch and the alarm, which may
            // be null.
            db.runInTransaction(AlarmRecoveryTask(db, historyId, record, alarmId, exactMatch, alarm))
            if (exactMatch) {
                AlarmScheduler.runForAlarm(app, alarmId, generation, 4)
                check(ConfirmedAlarmStore.hasMatchingEntry(app, alarmId, record.getLong("historyId")))
                // A record without the deleteAfterDismiss key is treated as true.
                if (record.optBoolean("deleteAfterDismiss", true) &&
                    alarm!!.repeatType == RepeatType.ONCE &&
                    alarm.deleteAfterDismiss &&
                    AppPrefs.isPremiumAllowedNow(app)
                ) {
                    dao.deleteAlarmForCleanup(alarmId)
                    // A failure of the launched job is only logged, so the deletion and entry
                    // removal still complete.
                    try {
                        WindowEdgeHelper.kindTwo.launchJob(app)
                    } catch (error: Throwable) {
                        Log.w("DismissedAlarmCleanup", "Auto backup failed", error)
                    }
                    ConfirmedAlarmStore.removeChecked(app, alarmId.toString(), record.getLong("historyId"))
                    return true
                }
                // For an enabled repeating alarm, the entry is removed only if refreshAlarm, with
                // the snooze count reset to 0, returns true. Otherwise the entry stays, yet the
                // method still returns true.
                if (alarm!!.repeatType == RepeatType.ONCE || !alarm.isEnabled ||
                    AlarmScheduler.refreshAlarm(alarm.copy(currentSnoozeCount = 0), app)
                ) {
                    ConfirmedAlarmStore.removeChecked(app, alarmId.toString(), record.getLong("historyId"))
                }
            } else {
                // A record that no longer matches is dropped without rescheduling.
                ConfirmedAlarmStore.removeChecked(app, alarmId.toString(), record.getLong("historyId"))
            }
        }
        return true
    }
}

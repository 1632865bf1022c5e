/*
 * Records one alarm occurrence as missed in the alarm history unless a row for that alarm and fire
 * time already exists, then sets the alarm's snooze count to zero. All inputs are fixed at
 * construction, and run takes no arguments.
 */
package unnamed;

import com.lorrarex.alarm.data.AlarmDao;
import com.lorrarex.alarm.data.AlarmDatabase;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmHistoryDao;
import com.lorrarex.alarm.data.AlarmHistoryEntity;
import com.lorrarex.alarm.data.AlarmHistoryEntityKt;

/** Adds the occurrence to the alarm history if it is not recorded yet, then resets the snooze count. */
public final class AlarmHistoryRecoveryTask implements Runnable {
    public final AlarmDatabase database;
    public final AlarmEntity alarm;
    public final AlarmRecoveryRecord timestamp;
    public final AlarmEntity updatedAlarm;
    public final long createdAt;
    public final AlarmDao alarmDao;

    public AlarmHistoryRecoveryTask(
        AlarmDatabase database,
        AlarmEntity alarm,
        AlarmRecoveryRecord timestamp,
        AlarmEntity updatedAlarm,
        long createdAt,
        AlarmDao alarmDao
    ) {
        this.database = database;
        this.alarm = alarm;
        this.timestamp = timestamp;
        this.updatedAlarm = updatedAlarm;
        this.createdAt = createdAt;
        this.alarmDao = alarmDao;
    }

    @Override
    public final void run() {
        AlarmDatabase alarmDatabase = database;
        AlarmHistoryDao historyDao = alarmDatabase.historyDao();
        int alarmId = alarm.getId();
        long occurrenceTime = timestamp.fireAt;
        // The row is keyed on the alarm id and the record's fireAt, so running the task again for
        // the same occurrence inserts no second row.
        if (historyDao.countOccurrenceForRecovery(alarmId, occurrenceTime) == 0) {
            // The id comes from alarm; the label, type name, note and cleanup time come from
            // updatedAlarm. The row stores the current clock time and, separately, createdAt.
            alarmDatabase.historyDao()
                    .insertForRecovery(new AlarmHistoryEntity(0, alarm.getId(), updatedAlarm.getLabel(),
                    updatedAlarm.getAlarmType().name(), timestamp.fireAt, "MISSED",
                    updatedAlarm.getNote(), false, System.currentTimeMillis(),
                    AlarmHistoryEntityKt.historyCleanupAt(updatedAlarm, occurrenceTime), createdAt, false));
        }

        // This runs whether or not a row was inserted.
        alarmDao.updateSnoozeCountForRecovery(alarm.getId(), 0);
    }
}

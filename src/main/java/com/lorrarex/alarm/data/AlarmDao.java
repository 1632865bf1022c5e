package com.lorrarex.alarm.data;

import java.util.List;

import unnamed.Continuation;
import unnamed.LiveData;

/**
 * Methods taking a Continuation are suspending. The ForScheduling, ForRecovery and ForCleanup
 * variants return directly instead, for callers that cannot suspend.
 */
public interface AlarmDao {
    Object insertAlarm(AlarmEntity alarm, Continuation continuation);

    Object updateAlarm(AlarmEntity alarm, Continuation continuation);

    Object deleteAlarm(AlarmEntity alarm, Continuation continuation);

    LiveData getAllAlarms();

    Object getAllAlarmsSync(Continuation continuation);

    Object getEnabledAlarms(Continuation continuation);

    Object getAlarmById(int id, Continuation continuation);

    AlarmEntity getAlarmByIdForScheduling(int id);

    Object getAlarmsByVoiceSentenceId(int voiceSentenceId, Continuation continuation);

    Object setAlarmEnabled(int id, boolean enabled, Continuation continuation);

    void setAlarmEnabledForScheduling(int id, boolean enabled);

    Object updateSkipNextFiringDate(int id, long skipDate, Continuation continuation);

    void updateSkipForScheduling(int id, long skipDate);

    Object updateSnoozeCount(int id, int count, Continuation continuation);

    void updateSnoozeCountForRecovery(int id, int count);

    Object deleteAlarmById(int id, Continuation continuation);

    void deleteAlarmForCleanup(int id);

    Object updateAllRingtones(String ringtoneUri, String ringtoneName, Continuation continuation);

    /**
     * Writes the schedule id, its dates and the enabled flag into each listed alarm's own
     * restSchedule columns.
     */
    Object bindRestScheduleToAlarms(List<Integer> alarmIds, int restScheduleId, String restScheduleDates, boolean enabled, Continuation continuation);

    Object clearRestScheduleBinding(int restScheduleId, Continuation continuation);

    Object clearVoiceSentenceBinding(int voiceSentenceId, Continuation continuation);
}

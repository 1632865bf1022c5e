package com.lorrarex.alarm.data

import kotlinx.coroutines.flow.Flow

/**
 * Methods taking a Continuation are suspending. The ForScheduling, ForRecovery and ForCleanup
 * variants return directly instead, for callers that cannot suspend.
 */
interface AlarmDao {
    suspend fun insertAlarm(alarm: AlarmEntity): Long

    suspend fun updateAlarm(alarm: AlarmEntity)

    suspend fun deleteAlarm(alarm: AlarmEntity)

    fun getAllAlarms(): Flow<List<AlarmEntity>>

    suspend fun getAllAlarmsSync(): List<AlarmEntity>

    suspend fun getEnabledAlarms(): List<AlarmEntity>

    suspend fun getAlarmById(id: Int): AlarmEntity?

    fun getAlarmByIdForScheduling(id: Int): AlarmEntity?

    suspend fun getAlarmsByVoiceSentenceId(voiceSentenceId: Int): List<AlarmEntity>

    suspend fun setAlarmEnabled(id: Int, enabled: Boolean)

    fun setAlarmEnabledForScheduling(id: Int, enabled: Boolean)

    suspend fun updateSkipNextFiringDate(id: Int, skipDate: Long)

    fun updateSkipForScheduling(id: Int, skipDate: Long)

    suspend fun updateSnoozeCount(id: Int, count: Int)

    fun updateSnoozeCountForRecovery(id: Int, count: Int)

    suspend fun deleteAlarmById(id: Int)

    fun deleteAlarmForCleanup(id: Int)

    suspend fun updateAllRingtones(ringtoneUri: String, ringtoneName: String)

    /**
     * Writes the schedule id, its dates and the enabled flag into each listed alarm's own
     * restSchedule columns.
     */
    suspend fun bindRestScheduleToAlarms(alarmIds: List<Int>, restScheduleId: Int, restScheduleDates: String, enabled: Boolean)

    suspend fun clearRestScheduleBinding(restScheduleId: Int)

    suspend fun clearVoiceSentenceBinding(voiceSentenceId: Int)
}

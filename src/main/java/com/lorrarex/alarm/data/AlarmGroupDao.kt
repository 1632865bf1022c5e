package com.lorrarex.alarm.data

/**
 * Groups are addressed by uid rather than row id. Alarms reference a group through their groupUid
 * column.
 */
interface AlarmGroupDao {
    suspend fun insert(alarmGroupEntity: AlarmGroupEntity): Long

    suspend fun update(alarmGroupEntity: AlarmGroupEntity)

    suspend fun delete(alarmGroupEntity: AlarmGroupEntity)

    suspend fun getAllSync(): List<AlarmGroupEntity>

    suspend fun unassignAlarms(groupUid: Long)

    suspend fun assignAlarms(alarmIds: List<Int>, groupUid: Long)

    suspend fun setGroupEnabled(groupUid: Long, enabled: Boolean)

    /** Blocking: true once [FREE_GROUP_LIMIT] groups exist. */
    fun hasReachedFreeLimit(): Boolean

    companion object {
        /** Groups a user without premium may create. */
        const val FREE_GROUP_LIMIT = 3
    }
}

/*
 * Gives callers one object for reading and writing alarms, where most methods pass straight
 * through to the DAO. allAlarms is a Flow from the DAO, while the other reads are suspend calls.
 * Insert and update first pass the entity through withRequiredStartYears, so yearly birthday or
 * anniversary alarms and bimonthly alarms are always stored with a start year.
 */
package com.lorrarex.alarm.data

import java.util.Calendar
import kotlinx.coroutines.flow.Flow

class AlarmRepository(private val dao: AlarmDao) {

    val allAlarms: Flow<List<AlarmEntity>> = dao.getAllAlarms()

    suspend fun getAllEnabled() = dao.getEnabledAlarms()

    suspend fun getAllSync() = dao.getAllAlarmsSync()

    suspend fun getById(id: Int): AlarmEntity? = dao.getAlarmById(id)

    suspend fun insert(entity: AlarmEntity): Long = dao.insertAlarm(withRequiredStartYears(entity))

    suspend fun update(entity: AlarmEntity) = dao.updateAlarm(withRequiredStartYears(entity))

    suspend fun delete(entity: AlarmEntity) = dao.deleteAlarm(entity)

    suspend fun deleteById(id: Int) = dao.deleteAlarmById(id)

    suspend fun setEnabled(id: Int, enabled: Boolean) = dao.setAlarmEnabled(id, enabled)

    suspend fun updateSnoozeCount(id: Int, count: Int) = dao.updateSnoozeCount(id, count)

    private fun withRequiredStartYears(entity: AlarmEntity): AlarmEntity {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val anniversaryStartYear = if (
            entity.repeatType == RepeatType.YEARLY &&
            entity.alarmType in setOf(AlarmType.BIRTHDAY, AlarmType.ANNIVERSARY)
        ) {
            // For a yearly birthday or anniversary, a missing year, 0, or a year after the current
            // one is replaced by the current year.
            entity.anniversaryStartYear?.takeIf { it in 1..currentYear } ?: currentYear
        } else entity.anniversaryStartYear
        val bimonthlyStartYear = if (entity.repeatType == RepeatType.BIMONTHLY) {
            // For bimonthly alarms, a missing year or one outside 1900..2100 becomes the current
            // year, and other repeat types keep their stored value.
            entity.bimonthlyStartYear?.takeIf { it in 1900..2100 } ?: currentYear
        } else entity.bimonthlyStartYear
        // When neither year changed, the same instance is returned and no copy is made.
        return if (anniversaryStartYear == entity.anniversaryStartYear &&
            bimonthlyStartYear == entity.bimonthlyStartYear
        ) entity else entity.copy(
            anniversaryStartYear = anniversaryStartYear,
            bimonthlyStartYear = bimonthlyStartYear
        )
    }
}

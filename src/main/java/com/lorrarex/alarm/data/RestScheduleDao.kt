package com.lorrarex.alarm.data

import androidx.lifecycle.LiveData

/**
 * getAll returns observable LiveData; getAllSync suspends and returns the same rows once.
 */
interface RestScheduleDao {
    fun getAll(): LiveData<List<RestScheduleEntity>>

    suspend fun getAllSync(): List<RestScheduleEntity>

    suspend fun getById(id: Int): RestScheduleEntity?

    /**
     * Completes with the inserted row id.
     */
    suspend fun insert(schedule: RestScheduleEntity): Long

    suspend fun update(schedule: RestScheduleEntity)

    suspend fun delete(schedule: RestScheduleEntity)
}

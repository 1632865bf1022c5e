package com.lorrarex.alarm.data

import androidx.lifecycle.LiveData

/**
 * Counts alarm ring events, either as live data or as a one-off read.
 */
interface AlarmRingEventDao {
    suspend fun record(event: AlarmRingEvent): Long

    fun observeTotal(): LiveData<Long>

    fun totalForReporting(): Long
}

package com.lorrarex.alarm.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "alarm_history")
data class AlarmHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val alarmId: Int,
    val label: String,
    val alarmTypeName: String,
    /** Scheduled fire time */
    val scheduledTime: Long,
    val status: String = "MISSED",
    val note: String = "",
    val isMissedRetry: Boolean = false,
    /** When this history row was created */
    val createdAt: Long = System.currentTimeMillis(),
    /** When this history row should be purged. */
    val cleanupAt: Long = 0,
    /** Original scheduled time for missed-retry chains. */
    val rootScheduledTime: Long = 0,
    /** Whether this missed entry has been read. */
    val isMissedRead: Boolean = false
)

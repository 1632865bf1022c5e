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

// A root time of 0 or less counts as unset, and scheduledTime is used in its place.
val AlarmHistoryEntity.occurrenceRoot: Long
    get() = rootScheduledTime.takeIf { it > 0L } ?: scheduledTime

/**
 * 计算闹钟的历史清理截止时间。
 *
 * @return 0 表示不自动清除；否则为 occurrenceRootTime 加上自动删除小时数（限制在 0 到 24）后的毫秒时间戳
 */
fun historyCleanupAt(alarm: AlarmEntity, occurrenceRootTime: Long): Long {
    if (!alarm.historyAutoDeleteEnabled) {
        return 0L
    }
    // Hours above 24 are capped: 30 hours becomes 24 × 3600000 = 86400000 ms after the root.
    return alarm.historyAutoDeleteHours.coerceIn(0, 24) * 3600000L + occurrenceRootTime
}

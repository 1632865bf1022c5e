/*
 * Room row for the rest_schedules table, where an id left at 0 is generated on insert and all
 * dates are held in one string.
 */
package com.lorrarex.alarm.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rest_schedules")
data class RestScheduleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val name: String = "",
    val dates: String = "",
    val isEnabled: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)

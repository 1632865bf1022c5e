/*
 * Holds a named alarm group; uid and createdAt both default to the construction time.
 */
package com.lorrarex.alarm.data

import androidx.room.PrimaryKey

data class AlarmGroupEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val uid: Long = System.currentTimeMillis(),
    val name: String,
    val createdAt: Long = uid
)

/*
 * Holds an event key and the time it was recorded, which defaults to construction time in epoch
 * milliseconds.
 */
package com.lorrarex.alarm.data

data class AlarmRingEvent(
    val eventKey: String,
    val recordedAt: Long = System.currentTimeMillis()
)

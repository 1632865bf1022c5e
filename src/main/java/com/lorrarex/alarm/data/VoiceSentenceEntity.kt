/*
 * Room row for the voice_sentences table that stores a sentence's title, text, speech rate, pitch,
 * loop mode and interval, a preBell flag with its preBellUri, and the creation time, with an id
 * generated on insert when left at 0.
 */
package com.lorrarex.alarm.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "voice_sentences")
data class VoiceSentenceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val presetKey: String = "",
    val title: String,
    val text: String,
    val preBell: Boolean = false,
    val preBellUri: String = "",
    val speechRate: Float = 1.0f,
    val pitch: Float = 1.0f,
    val loopMode: String = "LOOP",
    val intervalMs: Long = 500L,
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object {
        const val LEGACY_PRE_BELL_URI = "__legacy_chime__"
        const val SYSTEM_DEFAULT_PRE_BELL_URI = "__system_default__"
    }
}

/*
 * Carries one voice sentence in the JSON form used for sync, under the annotated field names. When
 * built without them, speech rate and pitch default to 1.0, loop mode to "SINGLE" and interval to
 * 500 ms.
 */
package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

data class VoiceSentenceSyncDto(
    @SerializedName("uid") val uid: String,
    @SerializedName("presetKey") val presetKey: String? = null,
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String,
    @SerializedName("preBellUri") val preBellUri: String? = null,
    @SerializedName("speechRate") val speechRate: Float = 1.0f,
    @SerializedName("pitch") val pitch: Float = 1.0f,
    @SerializedName("loopMode") val loopMode: String = "SINGLE",
    @SerializedName("intervalMs") val intervalMs: Long = 500L
)

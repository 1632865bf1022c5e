/*
 * Wraps the JSON versions array of SyncVersion entries, empty by default.
 */
package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

data class SyncVersionsPayload(
    @SerializedName("versions") val versions: List<SyncVersion> = emptyList()
)

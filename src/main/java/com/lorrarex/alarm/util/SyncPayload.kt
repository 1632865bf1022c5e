/*
 * JSON body pairing a data string with an optional backupType, null by default.
 */
package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

data class SyncPayload(
    @SerializedName("data") val data: String,
    @SerializedName("backupType") val backupType: String? = null
)

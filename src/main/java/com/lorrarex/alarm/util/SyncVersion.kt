/*
 * Describes one saved backup version: id, optional platform, backup type and save-time string.
 */
package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

data class SyncVersion(
    @SerializedName("id") val id: Long,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("backup_type") val backupType: String = "manual",
    @SerializedName("saved_at") val savedAt: String = ""
)

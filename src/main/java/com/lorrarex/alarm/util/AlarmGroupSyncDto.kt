package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

/**
 * 闹钟组同步DTO
 * 仅包含核心字段：uid、name、createdAt
 */
data class AlarmGroupSyncDto(
    @SerializedName("uid") val uid: Long,
    @SerializedName("name") val name: String,
    @SerializedName("createdAt") val createdAt: Long
)

package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

/**
 * 休息安排同步DTO
 * 仅包含核心字段：uid、name、dates、isEnabled、createdAt
 */
data class RestScheduleSyncDto(
    @SerializedName("uid") val uid: Long,
    @SerializedName("name") val name: String? = null,
    @SerializedName("dates") val dates: String? = null,
    @SerializedName("isEnabled") val isEnabled: Boolean = true,
    @SerializedName("createdAt") val createdAt: Long
)

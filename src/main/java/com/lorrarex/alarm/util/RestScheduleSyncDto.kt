package com.lorrarex.alarm.util

import unnamed.m02

/**
 * 休息安排同步DTO
 * 仅包含核心字段：uid、name、dates、isEnabled、createdAt
 */
data class RestScheduleSyncDto(
    @m02("uid") val uid: Long,
    @m02("name") val name: String? = null,
    @m02("dates") val dates: String? = null,
    @m02("isEnabled") val isEnabled: Boolean = true,
    @m02("createdAt") val createdAt: Long
)

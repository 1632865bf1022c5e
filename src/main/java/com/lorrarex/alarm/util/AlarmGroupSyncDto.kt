package com.lorrarex.alarm.util

import unnamed.m02

/**
 * 闹钟组同步DTO
 * 仅包含核心字段：uid、name、createdAt
 */
data class AlarmGroupSyncDto(
    @m02("uid") val uid: Long,
    @m02("name") val name: String,
    @m02("createdAt") val createdAt: Long
)

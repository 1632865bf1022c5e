package com.lorrarex.alarm.util

import unnamed.m02

/**
 * Only id is required; backupType falls back to "manual" and savedAt to an empty string.
 */
data class SyncVersion(
    @m02("id") val id: Long,
    @m02("platform") val platform: String? = null,
    @m02("backup_type") val backupType: String = "manual",
    @m02("saved_at") val savedAt: String = ""
)

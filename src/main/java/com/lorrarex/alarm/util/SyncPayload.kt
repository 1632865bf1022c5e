package com.lorrarex.alarm.util

import unnamed.m02

/**
 * Only data is required; backupType defaults to null when omitted.
 */
data class SyncPayload(
    @m02("data") val data: String,
    @m02("backupType") val backupType: String? = null
)

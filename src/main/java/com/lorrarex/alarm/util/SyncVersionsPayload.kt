package com.lorrarex.alarm.util

import unnamed.m02

/**
 * versions defaults to an empty list, so an omitted value gives zero entries rather than null.
 */
data class SyncVersionsPayload(
    @m02("versions") val versions: List<SyncVersion> = emptyList()
)

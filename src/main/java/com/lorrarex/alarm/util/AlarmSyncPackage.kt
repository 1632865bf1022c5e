package com.lorrarex.alarm.util

import unnamed.m02

/**
 * 闹钟同步数据包
 */
data class AlarmSyncPackage(
    @m02("version") val version: Int = 1,
    @m02("alarms") val alarms: List<AlarmSyncDto>,
    @m02("restSchedules") val restSchedules: List<RestScheduleSyncDto>? = emptyList(),
    @m02("voiceSentences") val voiceSentences: List<VoiceSentenceSyncDto>? = emptyList(),
    @m02("alarmGroups") val alarmGroups: List<AlarmGroupSyncDto>? = emptyList()
)

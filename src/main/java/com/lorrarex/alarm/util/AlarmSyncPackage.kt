package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

/**
 * 闹钟同步数据包
 */
data class AlarmSyncPackage(
    @SerializedName("version") val version: Int = 1,
    @SerializedName("alarms") val alarms: List<AlarmSyncDto>,
    @SerializedName("restSchedules") val restSchedules: List<RestScheduleSyncDto>? = emptyList(),
    @SerializedName("voiceSentences") val voiceSentences: List<VoiceSentenceSyncDto>? = emptyList(),
    @SerializedName("alarmGroups") val alarmGroups: List<AlarmGroupSyncDto>? = emptyList()
)

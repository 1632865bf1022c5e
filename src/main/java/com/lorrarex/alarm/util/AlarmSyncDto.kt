package com.lorrarex.alarm.util

import unnamed.m02

/**
 * Every nullable property defaults to null and may be left out when constructing, while the
 * non-null ones have no default and must always be passed. Each annotation repeats its property's
 * name as a string, so renaming a property alone leaves the two apart. Being a data class,
 * equality compares every field, createdAt included.
 */
data class AlarmSyncDto(
    @m02("uid") val uid: Long,
    @m02("hour") val hour: Int,
    @m02("minute") val minute: Int,
    @m02("second") val second: Int? = null,
    @m02("deleteAfterDismiss") val deleteAfterDismiss: Boolean? = null,
    @m02("label") val label: String? = null,
    @m02("alarmType") val alarmType: String? = null,
    @m02("repeatType") val repeatType: String? = null,
    @m02("repeatDays") val repeatDays: String? = null,
    @m02("isEnabled") val isEnabled: Boolean,
    @m02("snoozeEnabled") val snoozeEnabled: Boolean,
    @m02("snoozeIntervalMin") val snoozeIntervalMin: Int,
    @m02("maxSnoozeCount") val maxSnoozeCount: Int,
    @m02("ringtoneUri") val ringtoneUri: String? = null,
    @m02("customRingtoneName") val customRingtoneName: String? = null,
    @m02("voiceSentenceUid") val voiceSentenceUid: String? = null,
    @m02("vibrate") val vibrate: Boolean,
    @m02("volume") val volume: Int,
    @m02("fadeInVolume") val fadeInVolume: Boolean? = null,
    @m02("useLunar") val useLunar: Boolean,
    @m02("lunarMonth") val lunarMonth: Int,
    @m02("lunarDay") val lunarDay: Int,
    @m02("anniversaryStartYear") val anniversaryStartYear: Int? = null,
    @m02("bimonthlyStartYear") val bimonthlyStartYear: Int? = null,
    @m02("specificDate") val specificDate: Long,
    @m02("shiftConfig") val shiftConfig: String? = null,
    @m02("multipleTimes") val multipleTimes: String? = null,
    @m02("skipHoliday") val skipHoliday: Boolean,
    @m02("backgroundResId") val backgroundResId: Int,
    @m02("note") val note: String? = null,
    @m02("historyAutoDeleteEnabled") val historyAutoDeleteEnabled: Boolean? = null,
    @m02("historyAutoDeleteHours") val historyAutoDeleteHours: Int? = null,
    @m02("restScheduleUid") val restScheduleUid: String? = null,
    @m02("groupUid") val groupUid: String? = null,
    @m02("createdAt") val createdAt: Long
)

/*
 * Holds one alarm's full settings as an immutable record that Gson maps to and from JSON.
 * Scheduling details such as repeat days, shift configuration and multiple times are carried as
 * plain strings, so whoever reads the record has to parse them. Nullable fields default to null,
 * so Kotlin callers may leave them out when constructing it.
 */
package com.lorrarex.alarm.util

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName value pins the JSON key to the property's current spelling, so renaming a
 * property in code leaves the wire key unchanged. The time is split into hour, minute and an
 * optional second, while specificDate and createdAt are plain Long values.
 */
data class AlarmSyncDto(
    @SerializedName("uid") val uid: Long,
    @SerializedName("hour") val hour: Int,
    @SerializedName("minute") val minute: Int,
    @SerializedName("second") val second: Int? = null,
    @SerializedName("deleteAfterDismiss") val deleteAfterDismiss: Boolean? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("alarmType") val alarmType: String? = null,
    @SerializedName("repeatType") val repeatType: String? = null,
    @SerializedName("repeatDays") val repeatDays: String? = null,
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("snoozeEnabled") val snoozeEnabled: Boolean,
    @SerializedName("snoozeIntervalMin") val snoozeIntervalMin: Int,
    @SerializedName("maxSnoozeCount") val maxSnoozeCount: Int,
    @SerializedName("ringtoneUri") val ringtoneUri: String? = null,
    @SerializedName("customRingtoneName") val customRingtoneName: String? = null,
    @SerializedName("voiceSentenceUid") val voiceSentenceUid: String? = null,
    @SerializedName("vibrate") val vibrate: Boolean,
    @SerializedName("volume") val volume: Int,
    @SerializedName("fadeInVolume") val fadeInVolume: Boolean? = null,
    @SerializedName("useLunar") val useLunar: Boolean,
    @SerializedName("lunarMonth") val lunarMonth: Int,
    @SerializedName("lunarDay") val lunarDay: Int,
    @SerializedName("anniversaryStartYear") val anniversaryStartYear: Int? = null,
    @SerializedName("bimonthlyStartYear") val bimonthlyStartYear: Int? = null,
    @SerializedName("specificDate") val specificDate: Long,
    @SerializedName("shiftConfig") val shiftConfig: String? = null,
    @SerializedName("multipleTimes") val multipleTimes: String? = null,
    @SerializedName("skipHoliday") val skipHoliday: Boolean,
    @SerializedName("backgroundResId") val backgroundResId: Int,
    @SerializedName("note") val note: String? = null,
    @SerializedName("historyAutoDeleteEnabled") val historyAutoDeleteEnabled: Boolean? = null,
    @SerializedName("historyAutoDeleteHours") val historyAutoDeleteHours: Int? = null,
    @SerializedName("restScheduleUid") val restScheduleUid: String? = null,
    @SerializedName("groupUid") val groupUid: String? = null,
    @SerializedName("createdAt") val createdAt: Long
)

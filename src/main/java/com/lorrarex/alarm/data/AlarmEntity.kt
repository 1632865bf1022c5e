/*
 * Holds one alarm's full settings as an immutable data class: its time, repeat rule, snooze
 * limits, sound, lunar and date options, rest schedule and history cleanup. Every field except
 * hour and minute has a default, so an alarm can be built from a time alone and changed through
 * the generated copy method.
 */
package com.lorrarex.alarm.data

/**
 * The createdAt default calls System.currentTimeMillis() on each construction. Two alarms built
 * from the same arguments can therefore get different createdAt values and compare unequal unless
 * createdAt is passed in. The generated copy method keeps the existing value.
 */
data class AlarmEntity(
    val id: Int = 0,
    val hour: Int,
    val minute: Int,
    val second: Int = 0,
    val deleteAfterDismiss: Boolean = false,
    val label: String = "",
    val alarmType: AlarmType = AlarmType.NORMAL,
    val repeatType: RepeatType = RepeatType.DAILY,
    val repeatDays: String = "",
    val isEnabled: Boolean = true,
    val snoozeEnabled: Boolean = true,
    val snoozeIntervalMin: Int = 5,
    val maxSnoozeCount: Int = 15,
    val currentSnoozeCount: Int = 0,
    val ringtoneUri: String = "",
    val customRingtoneName: String = "",
    val voiceSentenceId: Int = 0,
    val vibrate: Boolean = true,
    val volume: Int = -1,
    val useLunar: Boolean = false,
    val lunarMonth: Int = 0,
    val lunarDay: Int = 0,
    val anniversaryStartYear: Int? = null,
    val bimonthlyStartYear: Int? = null,
    val specificDate: Long = 0,
    val shiftConfig: String = "",
    val multipleTimes: String = "",
    val skipHoliday: Boolean = false,
    val backgroundResId: Int = 0,
    val note: String = "",
    val historyAutoDeleteEnabled: Boolean = false,
    val historyAutoDeleteHours: Int = 24,
    val fadeInVolume: Boolean = false,
    val skipNextFiringDate: Long = 0,
    val restScheduleId: Int = 0,
    val restScheduleDates: String = "",
    val restScheduleEnabled: Boolean = false,
    val groupUid: Long = 0,
    val createdAt: Long = System.currentTimeMillis()
)

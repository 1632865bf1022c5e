/*
 * Loads one stored alarm by id, copies its fields into the host activity's editing state, then
 * refreshes that activity's widgets from the copied values. Database reads run on the IO
 * dispatcher and everything else runs in the caller's context, which touches views, so the caller
 * needs to be on the main thread. Repeat-specific settings are parsed from comma-separated strings
 * or a JSON-like config text, each value clamped to a range with a fallback default. All state
 * fields are assigned before the UI update calls, which read them back. If no alarm matches the
 * id, nothing on the activity changes.
 */
package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.ui.AddEditAlarmActivity
import com.lorrarex.alarm.util.VoiceSentenceRepository
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 编辑模式下从数据库读取闹钟并填充 UI 状态。
 */
class AddEditAlarmLoader(

    private val hostActivity: AddEditAlarmActivity,

    private val alarmId: Int

) {


    /**
     * Returns early, leaving the activity untouched, when the DAO yields null for alarmId, so
     * canDelete is not set in that case.
     */
    suspend fun load() {

        val app = hostActivity.application as LorraRexApp

        val db = app.database

        val entity = withContext(Dispatchers.IO) {

            db.alarmDao().getAlarmById(alarmId)

        } ?: return


        hostActivity.alarmEntity = entity

        hostActivity.hour = entity.hour

        hostActivity.minute = entity.minute

        // Only one-shot alarms keep their seconds, so a stored 75 clamps to 59; repeating alarms
        // always load second 0.
        val loadedSecond = if (entity.repeatType == RepeatType.ONCE) {

            entity.second.coerceIn(0, 59)

        } else {

            0

        }

        hostActivity.selectedSecond = loadedSecond

        hostActivity.binding.pickerSecond.setSelectedIndex(loadedSecond)

        // The flag only survives for ONCE alarms, so a repeating alarm with it stored as true
        // loads as false.
        hostActivity.deleteAfterDismiss =

            entity.repeatType == RepeatType.ONCE && entity.deleteAfterDismiss

        hostActivity.alarmType = entity.alarmType

        hostActivity.repeatType = entity.repeatType

        hostActivity.ringtoneVolume = entity.voiceSentenceId

        hostActivity.ringtoneUri = entity.ringtoneUri

        // A voice sentence id of zero or below means none is attached, so the second query is
        // skipped.
        val voice = if (entity.voiceSentenceId <= 0) {

            null

        } else {

            withContext(Dispatchers.IO) {

                db.voiceSentenceDao().getById(entity.voiceSentenceId)

            }

        }

        // A found voice sentence wins, then the "silent" URI marker, then the custom name, with
        // the default label when that name is empty.
        hostActivity.ringtoneTitle = when {

            voice != null -> VoiceSentenceRepository.displayTitle(hostActivity, voice)

            entity.ringtoneUri == "silent" ->

                hostActivity.getString(R.string.ringtone_silent)

            else -> entity.customRingtoneName.ifEmpty {

                hostActivity.getString(R.string.ringtone_default)

            }

        }

        hostActivity.vibrate = entity.vibrate

        // defaultVolume only takes values in 0..100, such as 80; an out-of-range value leaves it
        // as it was, while volumePercent still receives the stored value.
        if (entity.volume in 0..100) {

            hostActivity.defaultVolume = entity.volume

        }

        hostActivity.volumePercent = entity.volume

        hostActivity.fadeInVolume = entity.fadeInVolume

        hostActivity.snoozeEnabled = entity.snoozeEnabled

        hostActivity.maxSnoozeCount = AddEditAlarmActivity.normalizeMaxSnooze(entity.maxSnoozeCount)

        hostActivity.snoozeIntervalMinutes = entity.snoozeIntervalMin

        hostActivity.historyAutoDelete = entity.historyAutoDeleteEnabled

        hostActivity.historyAutoDeleteHours = entity.historyAutoDeleteHours.coerceIn(0, 24)

        hostActivity.lunarMode = entity.useLunar

        // Anniversary start years must lie in 1..current year and bimonthly ones in 1900..2100;
        // null or out-of-range values fall back to the current year.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        hostActivity.startYear = entity.anniversaryStartYear

            ?.takeIf { it in 1..currentYear }

            ?: currentYear

        hostActivity.bimonthlyStartYear = entity.bimonthlyStartYear

            ?.takeIf { it in 1900..2100 }

            ?: currentYear

        // Runs after both start years are set, because it reads them.
        hostActivity.updateStartYearText()

        hostActivity.skipHoliday = entity.skipHoliday

        when (entity.repeatType) {

            RepeatType.ONCE -> {

                if (entity.specificDate > 0L) {

                    hostActivity.dateMillis = entity.specificDate

                }

            }

            // For example, "1, 3,x" gives {1, 3}; unparsable parts are dropped and duplicates
            // collapse in the set.
            RepeatType.CUSTOM_WEEK -> {

                hostActivity.selectedWeekdays = entity.repeatDays.split(",")

                    .mapNotNull { it.trim().toIntOrNull() }

                    .toMutableSet()

            }

            RepeatType.WEEKLY -> {

                // WEEKLY stores "week,day", so "2,5" means the second Friday of the month and
                // "-1,5" the last one. A single value is taken as the day, in week 1.
                val parts = entity.repeatDays.split(",")

                // Unparsable parts fall back to 1, so "x,5" loads as week 1, day 5.
                if (parts.size >= 2) {

                    hostActivity.weeklyWeekOfMonth = parts[0].trim().toIntOrNull() ?: 1

                    hostActivity.weeklyDayOfWeek = parts[1].trim().toIntOrNull() ?: 1

                } else {

                    hostActivity.weeklyWeekOfMonth = 1

                    hostActivity.weeklyDayOfWeek = parts[0].trim().toIntOrNull() ?: 1

                }

            }

            RepeatType.MONTHLY -> {

                // Lunar monthly alarms keep their day in lunarDay; otherwise repeatDays holds it,
                // so "45" clamps to 31 and empty text gives 1.
                hostActivity.monthlyDay = if (entity.useLunar && entity.lunarDay > 0) {

                    entity.lunarDay

                } else {

                    entity.repeatDays.trim().toIntOrNull()?.coerceIn(1, 31) ?: 1

                }

            }

            // For non-lunar alarms, repeatDays reads "month,day[,interval]". For example, "3,15,4"
            // gives month 3 and day 15, plus an interval of 4 for BIMONTHLY, stored in the lunar
            // fields even though the values are solar.
            RepeatType.BIMONTHLY, RepeatType.YEARLY, RepeatType.BIYEARLY -> {

                if (entity.useLunar && entity.lunarMonth > 0 && entity.lunarDay > 0) {

                    hostActivity.lunarMonth = entity.lunarMonth

                    hostActivity.lunarDay = entity.lunarDay

                } else {

                    val parts = entity.repeatDays.split(",")

                    hostActivity.lunarMonth = parts.getOrNull(0)?.trim()?.toIntOrNull()

                        ?.coerceIn(1, 12) ?: 1

                    hostActivity.lunarDay = parts.getOrNull(1)?.trim()?.toIntOrNull()

                        ?.coerceIn(1, 31) ?: 1

                }

                // The interval is always the third field of repeatDays, even when month and day
                // came from the lunar columns; a missing field gives 2 and "1" clamps to 2.
                if (entity.repeatType == RepeatType.BIMONTHLY) {

                    hostActivity.bimonthlyInterval = entity.repeatDays.split(",")

                        .getOrNull(2)?.trim()?.toIntOrNull()?.coerceIn(2, 12) ?: 2

                }

            }

            RepeatType.MULTIPLE_DAILY -> {

                // multipleTimes reads "count,intervalMinutes", so "20,0" loads as 12 alarms 1
                // minute apart; missing values give 3 and 240.
                val parts = entity.multipleTimes.split(",")

                hostActivity.multipleCount = parts.getOrNull(0)?.trim()?.toIntOrNull()?.coerceIn(2, 12) ?: 3

                hostActivity.multipleIntervalMinutes = parts.getOrNull(1)?.trim()?.toIntOrNull()

                    ?.let { if (it < 1) 1 else it } ?: 240

            }

            RepeatType.WORK_SHIFT -> {

                // workDays and restDays are pulled from the shiftConfig text and clamped to 1..14,
                // defaulting to 3 and 1.
                hostActivity.shiftWorkDays =

                    AddEditAlarmActivity.extractJsonInt(entity.shiftConfig, "workDays")

                        ?.coerceIn(1, 14) ?: 3

                hostActivity.shiftRestDays =

                    AddEditAlarmActivity.extractJsonInt(entity.shiftConfig, "restDays")

                        ?.coerceIn(1, 14) ?: 1

                // Only a literal true or false in any letter case is matched; a missing key leaves
                // specific times off.
                hostActivity.shiftSpecificTimes = Regex(

                    "\"specificTimes\"\\s*:\\s*(true|false)",

                    RegexOption.IGNORE_CASE

                ).find(entity.shiftConfig)?.groupValues?.getOrNull(1)

                    ?.lowercase() == "true"

                // Cleared first so the parsed times replace, rather than append to, earlier
                // entries.
                hostActivity.shiftWorkTimes.clear()

                // Captures the text between the brackets, so [480, 1260] gives minutes 480 and
                // 1260; each clamps to 0..1439, the last minute of a day.
                val timesStr = Regex("\"workTimes\"\\s*:\\s*\\[([^]]*)]")

                    .find(entity.shiftConfig)?.groupValues?.getOrNull(1) ?: ""

                val timeList = timesStr.split(',').mapNotNull { it.trim().toIntOrNull() }

                hostActivity.shiftWorkTimes.addAll(timeList.map { it.coerceIn(0, 23 * 60 + 59) })

                val startDate = Regex("\"startDate\"\\s*:\\s*(\\d+)")

                    .find(entity.shiftConfig)?.groupValues?.getOrNull(1)?.toLongOrNull()

                    ?.takeIf { it > 0 }

                if (startDate != null) {

                    // Values under 100_000_000_000 are treated as seconds, so 5_000 becomes
                    // 5_000_000 ms; larger values are already milliseconds.
                    hostActivity.startDateMillis = if (startDate < 100_000_000_000L) {

                        startDate * 1000L

                    } else {

                        startDate

                    }

                }

            }

            RepeatType.EVERY_N_DAYS -> {

                // repeatDays reads "interval,anchorMillis"; an interval of 0 clamps to 1, and a
                // missing or nonpositive anchor leaves dateMillis as it was.
                val parts = entity.repeatDays.split(",")

                hostActivity.everyNDaysInterval = parts.getOrNull(0)?.trim()?.toIntOrNull()

                    ?.coerceIn(1, 365) ?: 1

                parts.getOrNull(1)?.trim()?.toLongOrNull()?.takeIf { it > 0L }?.let {

                    hostActivity.dateMillis = it

                }

            }

            else -> Unit

        }

        hostActivity.binding.etLabel.setText(entity.label)

        hostActivity.binding.etNote.setText(entity.note)

        hostActivity.updateRingtoneUi()

        hostActivity.binding.switchVibrate.isChecked = hostActivity.vibrate

        hostActivity.updateVolumeUi()

        hostActivity.binding.switchFadeInVolume.isChecked = hostActivity.fadeInVolume

        hostActivity.binding.switchSnooze.isChecked = hostActivity.snoozeEnabled

        hostActivity.binding.switchHistoryAutoDelete.isChecked = hostActivity.historyAutoDelete

        // Lunar mode is dropped for repeat types outside lunarCapableRepeats before clampLunarDays
        // and the lunar switch read it.
        if (entity.repeatType !in hostActivity.lunarCapableRepeats) {

            hostActivity.lunarMode = false

        }

        hostActivity.clampLunarDays()

        hostActivity.binding.switchLunar.isChecked = hostActivity.lunarMode

        hostActivity.binding.switchSkipHoliday.isChecked = hostActivity.skipHoliday

        hostActivity.binding.wheelHour.setSelectedIndex(hostActivity.hour)

        hostActivity.binding.wheelMinute.setSelectedIndex(hostActivity.minute)

        hostActivity.updateDateText()

        hostActivity.binding.tvMonthDay.text = hostActivity.formatLunarDay(hostActivity.monthlyDay) + " ›"

        hostActivity.binding.tvSelectMonth.text = hostActivity.formatLunarMonth(hostActivity.lunarMonth) + " ›"

        hostActivity.binding.tvSelectDay.text = hostActivity.formatLunarDay(hostActivity.lunarDay) + " ›"

        hostActivity.updateAnniversaryDateText()

        hostActivity.binding.tvBimonthlyInterval.text =

            hostActivity.getString(R.string.bimonthly_interval_format, hostActivity.bimonthlyInterval) + " ›"

        hostActivity.updateDayHints()

        hostActivity.binding.tvMultipleCount.text = hostActivity.getString(

            R.string.week_count_format,

            hostActivity.multipleCount

        )

        hostActivity.binding.tvMultipleInterval.text = hostActivity.formatInterval(hostActivity.multipleIntervalMinutes)

        hostActivity.binding.tvShiftWork.text = hostActivity.getString(R.string.days_format, hostActivity.shiftWorkDays)

        hostActivity.binding.tvShiftRest.text = hostActivity.getString(R.string.days_format, hostActivity.shiftRestDays)

        hostActivity.binding.switchShiftSpecificTimes.isChecked = hostActivity.shiftSpecificTimes

        // Derived from the loaded time, so 07:30 gives 7 * 60 + 30 = 450.
        hostActivity.snoozeRequestCode = hostActivity.hour * 60 + hostActivity.minute

        hostActivity.updateOnceOptions()

        hostActivity.setupWeekdayChips()

        hostActivity.setupWeeklyChips()

        hostActivity.updateAlarmTypeText()

        hostActivity.refreshRepeatUi()

        hostActivity.updateSnoozeUi()

        hostActivity.updateHistoryViews()

        // Set only after a successful load; invalidateOptionsMenu asks Android to rebuild the
        // options menu so it can reflect this.
        hostActivity.canDelete = true

        hostActivity.invalidateOptionsMenu()

    }

}

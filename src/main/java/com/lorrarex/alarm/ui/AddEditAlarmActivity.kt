/*
 * Lets the user create or edit a single alarm. Field initializers and the init block seed
 * defaults. onCreate builds the view binding by hand, attaches listener objects constructed with
 * this activity and a mode number, and then either loads an alarm by id or applies an initial
 * date. The update methods read shared mutable fields to redraw the form, and refreshRepeatUi is
 * the central pass: it shows only the sections for the current repeat type, clamps days, redraws
 * dates and validates. Previews run through mediaPlayer, ringtone and a self-stopping runnable on
 * mainHandler, while saveAlarm encodes everything onto an AlarmEntity and hands it to
 * SaveAlarmTask.
 */
package com.lorrarex.alarm.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.icu.util.ChineseCalendar
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.net.toUri
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmType
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.util.VoiceTtsManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch
import unnamed.ActivityResultHandler
import unnamed.AddEditAlarmBinding
import unnamed.AddEditCheckedListener
import unnamed.AddEditRunnable
import unnamed.AddEditTask
import unnamed.AddEditAlarmCallback
import unnamed.AlarmTexts
import unnamed.AlarmViewModel
import unnamed.AppPrefs
import unnamed.BillingUtils
import unnamed.AppInfoHelper
import com.lorrarex.alarm.util.HolidayManager
import unnamed.LoadAlarmTask
import unnamed.LunarUtils
import unnamed.MemberLockLabel
import unnamed.PickerClickListener
import unnamed.SaveAlarmTask
import unnamed.ShiftTimeClickListener
import unnamed.AlarmActionTask
import unnamed.ToggleListener
import unnamed.VolumeSeekBarListener
import unnamed.WindowEdgeHelper
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale

class AddEditAlarmActivity : AppCompatActivity() {

    companion object {
        /**
         * Builds the labels "1".."N" for a zero-based Calendar month. The day is forced to 1 after
         * the year and month so the lenient calendar cannot roll into the next month when today is
         * the 31st. A leap-year February (month 1) gives 29 labels and April (month 3) gives 30.
         */
        @JvmStatic
        fun gregorianDayLabels(year: Int, month: Int): ArrayList<String> {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            return (1..maxDay).mapTo(ArrayList(maxDay)) { it.toString() }
        }

        /**
         * Refills dayWheel for the chosen year and month, reading the year as index + 1, so index
         * 0 is year 1. The previous day index is clamped into the new list: day 31 (index 30)
         * becomes day 30 (index 29) when the month switches to April.
         */
        @JvmStatic
        fun updateGregorianDayWheel(yearWheel: WheelPickerView, monthWheel: WheelPickerView, dayWheel: WheelPickerView) {
            val year = yearWheel.currentIndex + 1
            val monthIndex = monthWheel.currentIndex
            val dayIndex = dayWheel.currentIndex
            val days = gregorianDayLabels(year, monthIndex)
            dayWheel.setItems(dayIndex.coerceIn(0, days.size - 1), days)
        }

        /** Lunar (ICU extended) year that contains June 1st of the given Gregorian year, or null if ICU fails. */
        @JvmStatic
        fun lunarMonthOnJuneFirst(year: Int): Int? {
            val lunarDate = try {
                val chinese = ChineseCalendar()
                val calendar = Calendar.getInstance()
                calendar.set(year, Calendar.JUNE, 1)
                chinese.time = calendar.time
                Triple(
                    chinese.get(android.icu.util.Calendar.EXTENDED_YEAR),
                    chinese.get(android.icu.util.Calendar.MONTH) + 1,
                    chinese.get(android.icu.util.Calendar.DATE)
                )
            } catch (e: Exception) {
                null
            }
            return lunarDate?.first
        }

        /**
         * The three-argument set fixes year, month and day 1 together before the month's length is
         * read. month is zero-based as in Calendar.
         */
        @JvmStatic
        fun dayLabelsForYear(year: Int, month: Int): ArrayList<String> {
            val calendar = Calendar.getInstance()
            calendar.set(year, month, 1)
            val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            return (1..maxDay).mapTo(ArrayList(maxDay)) { it.toString() }
        }

        /**
         * Same refresh as updateGregorianDayWheel, but the year wheel is offset by baseYear, so
         * index 0 means baseYear. The current day index is kept unless the new month is shorter,
         * in which case it drops to the last day.
         */
        @JvmStatic
        fun updateDayWheelForYear(baseYear: Int, yearWheel: WheelPickerView, monthWheel: WheelPickerView, dayWheel: WheelPickerView) {
            val days = dayLabelsForYear(yearWheel.currentIndex + baseYear, monthWheel.currentIndex)
            dayWheel.setItems(dayWheel.currentIndex.coerceIn(0, days.size - 1), days)
        }

        /** Reads an integer value for [key] from a flat JSON string. */
        @JvmStatic
        fun extractJsonInt(json: String, key: String): Int? {
            // Finds the first "key": digits pair and allows whitespace around the colon. Only
            // unsigned integers match, so a negative or quoted value yields null, and toIntOrNull
            // also gives null when the digits overflow Int. Example: key workDays in
            // {"workDays":3,...} gives 3.
            val match = Regex("\"" + key + "\"\\s*:\\s*(\\d+)").find(json, 0)
            return match?.groupValues?.get(1)?.toIntOrNull()
        }

        /**
         * Rounds a count up to the nearest allowed step of 1, 3, 5, 10 or 15. Zero or negatives
         * give 1, 4 gives 5, 7 gives 10, and anything above 10 gives 15. updateSnoozeUi and
         * saveAlarm both pass counts through it.
         */
        @JvmStatic
        fun normalizeMaxSnooze(count: Int): Int {
            if (count <= 1) return 1
            if (count <= 3) return 3
            if (count <= 5) return 5
            if (count <= 10) return 10
            return 15
        }

        /**
         * Same month-length calculation as dayLabelsForYear, called from
         * updateDayWheelForStartYear.
         */
        @JvmStatic
        fun dayLabelsForStartYear(year: Int, month: Int): ArrayList<String> {
            val calendar = Calendar.getInstance()
            calendar.set(year, month, 1)
            val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            return (1..maxDay).mapTo(ArrayList(maxDay)) { it.toString() }
        }

        /**
         * Day wheel refresh for the start-year pickers: year is baseYear + wheel index, and the
         * day index is clamped into the new month's length.
         */
        @JvmStatic
        fun updateDayWheelForStartYear(baseYear: Int, yearWheel: WheelPickerView, monthWheel: WheelPickerView, dayWheel: WheelPickerView) {
            val days = dayLabelsForStartYear(yearWheel.currentIndex + baseYear, monthWheel.currentIndex)
            dayWheel.setItems(dayWheel.currentIndex.coerceIn(0, days.size - 1), days)
        }
    }

    /**
     * At most one of mediaPlayer and ringtone is non-null at a time, because startMediaPlayer
     * clears ringtone and playDefaultRingtone releases mediaPlayer before each creates its own
     * source.
     */
    var mediaPlayer: MediaPlayer? = null
    var ringtone: Ringtone? = null
    /**
     * True while a preview source exists. playPreview sets it, stopPreview clears it, and
     * updatePreviewButton uses it to choose the play or stop icon.
     */
    @JvmField var previewing = false
    var historyAutoDelete = false
    /**
     * When set, month and day fields are treated as lunar values. Days clamp to 30, hints use the
     * lunar threshold, labels switch, and saveAlarm writes lunarMonth and lunarDay into the
     * entity.
     */
    @JvmField var lunarMode = false
    var skipHoliday = false
    lateinit var binding: AddEditAlarmBinding
    /**
     * For WORK_SHIFT, chooses the per-work-day times in shiftWorkTimes over the single wheel time.
     * While it is set, updateTimeWheelsEnabled dims and disables the hour and minute wheels.
     */
    @JvmField var shiftSpecificTimes = false
    /**
     * The alarm being edited, or null for a new one. saveAlarm copies onto it, keeps its
     * shiftConfig and specificDate when the new repeat type does not produce them, and uses its
     * nullness as the isNew flag.
     */
    var alarmEntity: AlarmEntity? = null
    var pendingPickerIndex = 0
    /**
     * Seconds apply to ONCE alarms only. refreshRepeatUi resets the value to 0 for any other
     * repeat type, and saveAlarm stores 0 in that case.
     */
    @JvmField var selectedSecond = 0
    var deleteAfterDismiss = false
    /**
     * Raised only around updateOnceOptions' programmatic isChecked change on
     * switchDeleteAfterDismiss. That change can then be told apart from a user toggle.
     */
    var suppressSwitchListener = false
    @JvmField var previewAnimator: ValueAnimator? = null
    var lunarHintShown = false
    /**
     * Set just before SaveAlarmTask is launched. saveAlarm returns at once while it is true.
     */
    var saving = false
    /**
     * Read when the options menu is built, to decide whether the delete item is visible.
     */
    var canDelete = false
    /**
     * A positive value is saved as voiceSentenceId. It also makes the voice icon visible, keeps
     * the preview button enabled even for the "silent" URI, and routes playPreview to AddEditTask
     * mode 2.
     */
    @JvmField var ringtoneVolume = 0

    val viewModel: AlarmViewModel by viewModels()
    /**
     * onDestroy removes this from binding.root's queue, so it only stays cancellable if it is
     * posted through that view.
     */
    @JvmField val layoutRunnable = AddEditRunnable(this, 0)

    /**
     * Wheel time in 24-hour form. The init block seeds it one minute ahead of construction time.
     */
    @JvmField var hour = 0
    @JvmField var minute = 0
    /**
     * dateMillis is local midnight of the ONCE date and also the EVERY_N_DAYS start.
     * startDateMillis is the WORK_SHIFT cycle start. Both begin at the same midnight.
     */
    @JvmField var dateMillis = 0L
    @JvmField var startDateMillis = 0L

    /**
     * Seeds the wheels with the next minute and both dates with that minute's midnight, so the day
     * can roll over. At 23:59:30 the wheels show 00:00 and the dates move to the next day's
     * midnight.
     */
    init {
        val now = Calendar.getInstance()
        now.add(Calendar.MINUTE, 1)
        hour = now.get(Calendar.HOUR_OF_DAY)
        minute = now.get(Calendar.MINUTE)
        val midnight = Calendar.getInstance()
        midnight.timeInMillis = now.timeInMillis
        midnight.set(Calendar.HOUR_OF_DAY, 0)
        midnight.set(Calendar.MINUTE, 0)
        midnight.set(Calendar.SECOND, 0)
        midnight.set(Calendar.MILLISECOND, 0)
        dateMillis = midnight.timeInMillis
        startDateMillis = midnight.timeInMillis
    }

    /** The wheel time in minutes when it last changed; per-shift times equal to it follow the wheels. */
    @JvmField var snoozeRequestCode = hour * 60 + minute

    @JvmField var alarmType = AlarmType.NORMAL
    @JvmField var repeatType = RepeatType.ONCE
    /**
     * startYear is shown for birthday and anniversary dates and saved as anniversaryStartYear.
     * bimonthlyStartYear is saved only for BIMONTHLY. Both default to the current year.
     */
    @JvmField var startYear = Calendar.getInstance().get(Calendar.YEAR)
    @JvmField var bimonthlyStartYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Empty means the system default alarm sound and the literal "silent" means no sound.
     * playPreview parses any other value as a URI.
     */
    @JvmField var ringtoneUri = ""
    @JvmField var ringtoneTitle = ""
    var vibrate = true
    /**
     * -1 means follow the system volume; otherwise the value is a percentage clamped to 0..100 on
     * use. updateVolumeUi parks the slider at 80 while following the system, and playPreview then
     * plays at full gain.
     */
    var volumePercent = -1
    var defaultVolume = 80
    var fadeInVolume = true
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on mainHandler five seconds after a preview starts. stopPreview and each new
     * playPreview remove it first, so at most one stop is pending.
     */
    val previewStopRunnable = AddEditRunnable(this, 1)
    var snoozeEnabled = true
    /**
     * Kept on the 1/3/5/10/15 steps, because updateSnoozeUi normalizes it whenever the snooze
     * section redraws.
     */
    @JvmField var maxSnoozeCount = 15
    @JvmField var snoozeIntervalMinutes = 5
    /**
     * Hours before history auto-deletion. saveAlarm clamps it to 0..24.
     */
    @JvmField var historyAutoDeleteHours = 1
    /**
     * Day numbers from 1 (Monday) to 7 (Sunday), matching setupWeekdayChips. CUSTOM_WEEK saving
     * requires at least one day and writes them sorted, so insertion order does not reach storage.
     */
    @JvmField var selectedWeekdays: MutableSet<Int> = LinkedHashSet()
    /**
     * Registered as field initializers, which run during construction and so before the activity
     * is STARTED, as the Activity Result API requires. Each launcher passes a different mode
     * number to ActivityResultHandler.
     */
    @JvmField val ringtonePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    @JvmField val customSoundLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
    @JvmField val voiceRingtoneLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2))
    /**
     * Week of month for WEEKLY: 1..4, or -1 as offered by setupWeeklyChips. weeklyDayOfWeek uses 1
     * = Monday through 7 = Sunday.
     */
    @JvmField var weeklyWeekOfMonth = 1
    @JvmField var weeklyDayOfWeek = 1
    /**
     * Day of month for MONTHLY. In lunar mode it is clamped to 1..30 and is also saved as the
     * entity's lunarDay.
     */
    @JvmField var monthlyDay = 1
    /**
     * Hold the month and day for BIMONTHLY, YEARLY, BIYEARLY and the anniversary date in both
     * calendars. repeatDays always carries them, but only lunar mode copies them into the entity's
     * lunar fields.
     */
    @JvmField var lunarMonth = 1
    @JvmField var lunarDay = 1
    /**
     * Saved as the third part of BIMONTHLY repeatDays, for example "3,15,2".
     */
    @JvmField var bimonthlyInterval = 2
    /**
     * MULTIPLE_DAILY fires multipleCount times, spaced multipleIntervalMinutes apart, starting at
     * the wheel time. The pair is saved as "count,interval", for example "3,240".
     */
    @JvmField var multipleCount = 3
    @JvmField var multipleIntervalMinutes = 240
    /**
     * Work and rest lengths of the shift cycle. saveAlarm clamps each to 1..14 before writing the
     * JSON config.
     */
    @JvmField var shiftWorkDays = 3
    @JvmField var shiftRestDays = 1
    @JvmField val shiftWorkTimes = ArrayList<Int>() // minutes from midnight for each work day
    @JvmField var everyNDaysInterval = 1   // every N days, default 1
    /**
     * RepeatType entries minus WEEKEND and BIYEARLY, kept in declaration order.
     */
    @JvmField val repeatTypeOptions: List<RepeatType> = RepeatType.entries.filter {
        it != RepeatType.WEEKEND && it != RepeatType.BIYEARLY
    }
    /**
     * Repeat types for which refreshRepeatUi may show the lunar switch. Choosing any other type
     * forces lunarMode off.
     */
    val lunarCapableRepeats: Set<RepeatType> = setOf(
        RepeatType.ONCE, RepeatType.MONTHLY, RepeatType.BIMONTHLY, RepeatType.YEARLY
    )

    /**
     * Twelve names indexed by month - 1. Every lookup uses getOrElse, so an out-of-range month
     * falls back to a number or a format string.
     */
    @JvmField val lunarMonthNames: List<String> = listOf(
        "正月", "二月", "三月", "四月", "五月", "六月",
        "七月", "八月", "九月", "十月", "冬月", "腊月"
    )

    /**
     * Uppercase region codes compared with the holiday region setting. Users in these regions are
     * offered the lunar option even when their language is not zh.
     */
    val lunarRegionCodes: Set<String> = setOf("CN", "TW", "HK", "MO", "SG", "MY", "ID")

    /**
     * Lays out one equally weighted wheel per column and preselects each column's clamped index;
     * an empty item list makes coerceIn throw, so every column needs items. On confirm, onConfirm
     * gets the current indices in column order. Cancel closes without a callback, and the
     * background drawable is applied after show().
     */
    fun showWheelDialog(title: String, columns: List<Pair<List<String>, Int>>, onConfirm: (List<Int>) -> Unit) {
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.setPadding(dp(12), dp(8), dp(12), dp(8))
        val wheels = ArrayList<WheelPickerView>(columns.size)
        for ((items, selected) in columns) {
            val wheel = WheelPickerView(this, null)
            wheel.layoutParams = LinearLayout.LayoutParams(0, dp(180), 1.0f)
            wheel.setItems(selected.coerceIn(0, items.size - 1), items)
            layout.addView(wheel)
            wheels.add(wheel)
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setView(layout)
        builder.setPositiveButton(getString(R.string.btn_confirm)) { _, _ ->
            onConfirm(wheels.map { it.currentIndex })
        }
        builder.setNegativeButton(getString(R.string.btn_cancel), null)
        val dialog = builder.create()
        dialog.show()
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_context_menu)
    }

    /**
     * Cancels the pending auto-stop, then stops every source (voice, ringtone, media player)
     * whichever one is active. With nothing playing it just resets the flag and the button.
     * onPause, onDestroy and a failing playPreview all call it.
     */
    fun stopPreview() {
        mainHandler.removeCallbacks(previewStopRunnable)
        VoiceTtsManager.stop()
        ringtone?.stop()
        ringtone = null
        mediaPlayer?.release()
        mediaPlayer = null
        previewing = false
        updatePreviewButton()
    }

    /**
     * Lunar mode prints a month name and a LunarUtils day name. Gregorian mode zero-pads instead,
     * so month 3 and day 7 appear as YYYY-03-07 followed by the arrow.
     */
    fun updateAnniversaryDateText() {
        val isBirthday = alarmType == AlarmType.BIRTHDAY
        binding.tvAnniversaryDateLabel.setText(
            if (isBirthday) R.string.birthday_date_label else R.string.anniversary_date_label
        )
        val text = if (lunarMode) {
            val monthName = lunarMonthNames.getOrElse(lunarMonth - 1) { lunarMonth.toString() }
            startYear.toString() + "-" + monthName + "-" + LunarUtils.dayName(lunarDay)
        } else {
            String.format(Locale.getDefault(), "%04d-%02d-%02d", startYear, lunarMonth, lunarDay)
        }
        binding.tvAnniversaryDateValue.text = "$text ›"
    }

    /**
     * The wheels go inactive only for WORK_SHIFT with per-day times, where shiftWorkTimes replaces
     * them; alpha 0.45 marks them as dimmed.
     */
    fun updateTimeWheelsEnabled() {
        val enabled = !(repeatType == RepeatType.WORK_SHIFT && shiftSpecificTimes)
        binding.wheelHour.isEnabled = enabled
        binding.wheelMinute.isEnabled = enabled
        val alpha = if (enabled) 1.0f else 0.45f
        binding.wheelHour.alpha = alpha
        binding.wheelMinute.alpha = alpha
    }

    /**
     * Shows the monthly hint for a day of 29 or later (30 or later in lunar mode). The
     * month-and-day hint uses the same thresholds for BIMONTHLY, YEARLY and BIYEARLY. MONTHLY day
     * 29 shows the hint in Gregorian mode but not in lunar mode.
     */
    fun updateDayHints() {
        val showMonthlyHint = repeatType == RepeatType.MONTHLY &&
            (if (lunarMode) monthlyDay >= 30 else monthlyDay >= 29)
        val showMonthDayHint = setOf(RepeatType.BIMONTHLY, RepeatType.YEARLY, RepeatType.BIYEARLY).contains(repeatType) &&
            (if (lunarMode) lunarDay >= 30 else lunarDay >= 29)
        binding.tvMonthlyDayHint.visibility = if (showMonthlyHint) View.VISIBLE else View.GONE
        binding.tvMdDayHint.visibility = if (showMonthDayHint) View.VISIBLE else View.GONE
    }

    /**
     * Only ONCE gets the seconds wheel, its separator, the delete-after-dismiss row and 32 dp side
     * padding on the time wheels. The switch reflects deleteAfterDismiss only for ONCE. Its label
     * carries a member lock while premium is inactive.
     */
    fun updateOnceOptions() {
        val isOnce = repeatType == RepeatType.ONCE
        val padding = if (isOnce) (32.0f * resources.displayMetrics.density).toInt() else 0
        binding.layoutTimeWheels.setPadding(padding, 0, padding, 0)
        val secondVisibility = if (isOnce) View.VISIBLE else View.GONE
        binding.pickerSecond.visibility = secondVisibility
        binding.secondSeparator.visibility = secondVisibility
        binding.layoutDeleteAfterDismiss.visibility = if (isOnce) View.VISIBLE else View.GONE
        suppressSwitchListener = true
        binding.switchDeleteAfterDismiss.isChecked = isOnce && deleteAfterDismiss
        suppressSwitchListener = false
        MemberLockLabel.setText(
            binding.switchDeleteAfterDismiss,
            getString(R.string.delete_after_dismiss),
            !AppPrefs.isPremiumActive(this)
        )
    }

    /**
     * Does nothing unless the type is EVERY_N_DAYS. The three examples are the start day plus 0, N
     * and 2N days via Calendar.add, so they roll across month ends: N = 3 from the 30th of a
     * 31-day month lists the 30th, then the 2nd and 5th.
     */
    fun updateEveryNDaysUi() {
        if (repeatType != RepeatType.EVERY_N_DAYS) return
        binding.tvEveryNDaysInterval.text = getString(R.string.every_n_days_format, everyNDaysInterval)
        binding.tvEveryNDaysStart.text =
            SimpleDateFormat("yyyy-MM-dd EEE", Locale.getDefault()).format(Date(dateMillis))
        val format: DateFormat = SimpleDateFormat("M/d", Locale.getDefault())
        val examples = (0..2).map { step ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateMillis
            calendar.add(Calendar.DAY_OF_MONTH, step * everyNDaysInterval)
            format.format(calendar.time)
        }
        binding.tvEveryNDaysExamples.text =
            getString(R.string.every_n_days_examples, examples[0], examples[1], examples[2])
    }

    /**
     * Re-runs updateOnceOptions so its lock label reflects current premium state, then shows the
     * hours row only while auto-delete is on. The lock icon is always hidden. A status line
     * appears when auto-delete is on without premium, worded differently when BillingUtils reports
     * a subscription.
     */
    fun updateHistoryViews() {
        updateOnceOptions()
        binding.layoutHistoryAutoDeleteHours.visibility = if (historyAutoDelete) View.VISIBLE else View.GONE
        MemberLockLabel.setText(
            binding.tvHistoryAutoDeleteHours,
            getString(R.string.history_auto_delete_hours_format, historyAutoDeleteHours),
            historyAutoDelete && !AppPrefs.isPremiumActive(this)
        )
        binding.ivHistoryAutoDeleteLock.visibility = View.GONE
        var status = ""
        if (historyAutoDelete && !AppPrefs.isPremiumActive(this)) {
            status = if (BillingUtils.hasSubscription(this)) {
                getString(R.string.member_status_subscribe_limited)
            } else {
                getString(R.string.member_status_invalid_settings)
            }
        }
        binding.tvHistoryAutoDeleteMemberStatus.visibility = if (status.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvHistoryAutoDeleteMemberStatus.text = status
    }

    /**
     * Refreshes the examples first and passes at once for other repeat types. For MULTIPLE_DAILY,
     * a non-positive interval fails; otherwise start + (count - 1) * interval, in minutes, must
     * not exceed 1440. Example: 20:00 (1200) with count 3 and interval 240 gives 1680 and fails,
     * while from 08:00 it gives 960 and passes.
     */
    fun validateMultipleDaily(): Boolean {
        updateExamples()
        if (repeatType != RepeatType.MULTIPLE_DAILY) {
            binding.tvMultipleValidation.visibility = View.GONE
            return true
        }
        val interval = multipleIntervalMinutes.takeIf { it > 0 }
        val error = if (interval != null && interval > 0) {
            // Long arithmetic keeps a large count times interval from overflowing Int before the
            // comparison.
            val startMinutes = hour * 60L + minute
            if ((multipleCount - 1L) * interval + startMinutes > 1440L) {
                getString(R.string.multiple_daily_span_invalid)
            } else {
                null
            }
        } else {
            getString(R.string.multiple_daily_interval_invalid)
        }
        binding.tvMultipleValidation.text = error ?: ""
        binding.tvMultipleValidation.visibility = if (error != null) View.VISIBLE else View.GONE
        return error == null
    }

    /**
     * Central redraw after repeatType, alarmType or lunarMode changes. Leaving ONCE discards the
     * chosen second and the delete-after-dismiss choice before updateOnceOptions redraws those
     * views.
     */
    fun refreshRepeatUi() {
        if (repeatType != RepeatType.ONCE) {
            selectedSecond = 0
            binding.pickerSecond.setSelectedIndex(0)
            deleteAfterDismiss = false
        }
        updateOnceOptions()
        binding.spinnerRepeat.text = repeatTypeLabel(repeatType)
        // Skip-holiday is offered only for CUSTOM_WEEK, WEEKLY and MULTIPLE_DAILY, the same set
        // for which saveAlarm keeps the flag. The switch still mirrors skipHoliday for other
        // types.
        binding.layoutRepeatSkipHoliday.visibility =
            if (setOf(RepeatType.CUSTOM_WEEK, RepeatType.WEEKLY, RepeatType.MULTIPLE_DAILY).contains(repeatType)) View.VISIBLE else View.GONE
        binding.switchSkipHoliday.isChecked = skipHoliday
        binding.layoutRepeatOnce.visibility = if (repeatType == RepeatType.ONCE) View.VISIBLE else View.GONE
        binding.chipGroupDays.visibility = if (repeatType == RepeatType.CUSTOM_WEEK) View.VISIBLE else View.GONE
        binding.layoutRepeatWeekly.visibility = if (repeatType == RepeatType.WEEKLY) View.VISIBLE else View.GONE
        binding.layoutRepeatMonthly.visibility = if (repeatType == RepeatType.MONTHLY) View.VISIBLE else View.GONE
        binding.layoutRepeatMonthAndDay.visibility =
            if (listOf(RepeatType.BIMONTHLY, RepeatType.YEARLY, RepeatType.BIYEARLY).contains(repeatType)) View.VISIBLE else View.GONE
        // A YEARLY birthday or anniversary uses the single anniversary-date row in place of the
        // separate month and day selectors. The start-year row stays hidden in every case here.
        val showAnniversary = repeatType == RepeatType.YEARLY &&
            setOf(AlarmType.BIRTHDAY, AlarmType.ANNIVERSARY).contains(alarmType)
        binding.layoutAnniversaryStartYear.visibility = View.GONE
        binding.layoutAnniversaryDate.visibility = if (showAnniversary) View.VISIBLE else View.GONE
        binding.layoutSelectMonth.visibility = if (showAnniversary) View.GONE else View.VISIBLE
        binding.layoutSelectDay.visibility = if (showAnniversary) View.GONE else View.VISIBLE
        binding.layoutBimonthlyInterval.visibility = if (repeatType == RepeatType.BIMONTHLY) View.VISIBLE else View.GONE
        binding.layoutBimonthlyStartYear.visibility = if (repeatType == RepeatType.BIMONTHLY) View.VISIBLE else View.GONE
        if (repeatType == RepeatType.BIMONTHLY) {
            binding.tvBimonthlyInterval.text =
                getString(R.string.bimonthly_interval_format, bimonthlyInterval) + " ›"
        }
        binding.layoutRepeatMultiple.visibility = if (repeatType == RepeatType.MULTIPLE_DAILY) View.VISIBLE else View.GONE
        binding.layoutRepeatEveryNDays.visibility = if (repeatType == RepeatType.EVERY_N_DAYS) View.VISIBLE else View.GONE
        binding.layoutRepeatShift.visibility = if (repeatType == RepeatType.WORK_SHIFT) View.VISIBLE else View.GONE
        binding.tvMultipleInterval.text = formatInterval(multipleIntervalMinutes)
        updateShiftStartText()
        binding.switchShiftSpecificTimes.isChecked = shiftSpecificTimes
        updateTimeWheelsEnabled()
        buildShiftTimeRows()
        binding.tvMonthAndDayLabel.text = when {
            repeatType == RepeatType.BIMONTHLY && lunarMode -> getString(R.string.label_bimonthly_start_lunar)
            repeatType == RepeatType.BIMONTHLY -> getString(R.string.label_bimonthly_start)
            lunarMode -> getString(R.string.label_lunar_month)
            else -> getString(R.string.label_month)
        }
        updateAnniversaryDateText()
        // Once lunar mode is on, the switch stays visible so it can be turned off. Otherwise it is
        // offered when the app or system language is zh or the holiday region is in
        // lunarRegionCodes.
        val lunarSupported = lunarCapableRepeats.contains(repeatType)
        var lunarVisibility = View.GONE
        if (lunarSupported) {
            if (!lunarMode) {
                // Lunar option is offered to Chinese-language users and lunar-calendar regions
                val appLanguage = resources.configuration.locales[0]?.language
                val systemLanguage = Resources.getSystem().configuration.locales[0]?.language
                val region = AppPrefs.getHolidayRegion(this).uppercase(Locale.US)
                if (appLanguage == "zh" || systemLanguage == "zh" || lunarRegionCodes.contains(region)) {
                    lunarVisibility = View.VISIBLE
                }
            } else {
                lunarVisibility = View.VISIBLE
            }
        }
        binding.layoutLunar.visibility = lunarVisibility
        // A repeat type outside lunarCapableRepeats cannot keep lunar mode. The flag and switch
        // are cleared before the clamp, hints and date text below read them.
        if (!lunarSupported && lunarMode) {
            lunarMode = false
            binding.switchLunar.isChecked = false
        }
        // Days are clamped before hints and texts are computed, so those show the stored values.
        // For example, a lunar day of 31 is already 30 when updateDayHints runs.
        clampLunarDays()
        updateDayHints()
        updateDateText()
        updateEveryNDaysUi()
        updateExamples()
        validateMultipleDaily()
    }

    /**
     * Writes example text only for MULTIPLE_DAILY and WORK_SHIFT. Other types leave those views
     * untouched.
     */
    fun updateExamples() {
        when (repeatType) {
            RepeatType.MULTIPLE_DAILY -> {
                val start = Calendar.getInstance()
                start.set(Calendar.HOUR_OF_DAY, hour)
                start.set(Calendar.MINUTE, minute)
                start.set(Calendar.SECOND, 0)
                start.set(Calendar.MILLISECOND, 0)
                // Shows at most three examples, counted from today at the wheel time, and
                // Calendar.add lets later ones pass midnight. For 08:00 with count 5 and interval
                // 240, it lists 08:00, 12:00 and 16:00 in the user's time format.
                val count = if (multipleCount >= 1) multipleCount else 1
                val examples = (0 until (if (count > 3) 3 else count)).map { index ->
                    val time = Calendar.getInstance()
                    time.timeInMillis = start.timeInMillis
                    time.add(Calendar.MINUTE, index * multipleIntervalMinutes)
                    AppPrefs.formatTimeMillis(this, time.timeInMillis)
                }
                binding.tvMultipleExamples.text =
                    getString(R.string.multiple_daily_examples, examples.joinToString(", "))
            }
            RepeatType.WORK_SHIFT -> {
                // cycleDays is at least 2 and exampleDays at least 1, so the modulo never divides
                // by zero and the list is never empty. With 3 work and 1 rest days, four examples
                // read work, work, work, rest from startDateMillis.
                val cycleDays = if (shiftWorkDays + shiftRestDays >= 2) shiftWorkDays + shiftRestDays else 2
                val format: DateFormat = SimpleDateFormat("M/d", Locale.getDefault())
                val exampleDays = if (shiftWorkDays + shiftRestDays >= 1) shiftWorkDays + shiftRestDays else 1
                // The position lookup into shiftWorkTimes below needs one entry per work day, so
                // the list is resized first.
                if (shiftSpecificTimes) {
                    rebuildShiftTimes()
                }
                val examples = (0 until exampleDays).map { index ->
                    val day = Calendar.getInstance()
                    day.timeInMillis = startDateMillis
                    day.add(Calendar.DAY_OF_MONTH, index)
                    val position = index % cycleDays
                    val label = if (position < shiftWorkDays) {
                        getString(R.string.shift_work_label)
                    } else {
                        getString(R.string.shift_rest_label)
                    }
                    val time = if (shiftSpecificTimes && position < shiftWorkDays) {
                        val minutes = shiftWorkTimes[position]
                        " " + AppPrefs.formatTimeLocalized(minutes / 60, minutes % 60, this)
                    } else {
                        ""
                    }
                    format.format(day.time) + time + " (" + label + ")"
                }
                binding.tvShiftExamples.text = getString(R.string.shift_examples, examples.joinToString(", "))
            }
            else -> {}
        }
    }

    /**
     * Falls back to the default-ringtone label when no title is stored. Shows the voice icon for a
     * positive ringtoneVolume.
     */
    fun updateRingtoneUi() {
        binding.tvRingtone.text = ringtoneTitle.ifEmpty { getString(R.string.ringtone_default) }
        binding.ivVoiceRingtone.visibility = if (ringtoneVolume > 0) View.VISIBLE else View.GONE
        updatePreviewButton()
    }

    /**
     * The button is disabled only for the "silent" URI without a voice ringtone. The stop icon
     * needs both enabled and previewing, so a disabled button always shows the play icon.
     */
    fun updatePreviewButton() {
        val isSilent = ringtoneUri == "silent"
        val enabled = !(isSilent && ringtoneVolume <= 0)
        binding.btnPreviewRingtone.isEnabled = enabled
        binding.btnPreviewRingtone.alpha = if (enabled) 1.0f else 0.38f
        val playing = enabled && previewing
        binding.btnPreviewRingtone.setImageResource(
            if (playing) R.drawable.ic_stop_circle else R.drawable.ic_play_circle
        )
        binding.btnPreviewRingtone.contentDescription =
            getString(if (playing) R.string.ringtone_stop else R.string.ringtone_preview)
    }

    fun updateShiftStartText() {
        binding.tvShiftStart.text =
            SimpleDateFormat("yyyy-MM-dd EEE", Locale.getDefault()).format(Date(startDateMillis))
    }

    /**
     * Normalizes maxSnoozeCount in place, so the stored value already matches the displayed one
     * before saving. The count text is nested inside a second format string.
     */
    fun updateSnoozeUi() {
        binding.layoutSnoozeOptions.visibility = if (snoozeEnabled) View.VISIBLE else View.GONE
        binding.tvSnoozeInterval.text = getString(R.string.snooze_interval_format, snoozeIntervalMinutes)
        maxSnoozeCount = normalizeMaxSnooze(maxSnoozeCount)
        val countText = getString(R.string.max_snooze_count_format, maxSnoozeCount)
        binding.tvMaxSnooze.text = getString(R.string.max_snooze_format, countText)
    }

    fun updateStartYearText() {
        binding.tvAnniversaryStartYear.text = "$startYear ›"
        binding.tvBimonthlyStartYear.text = "$bimonthlyStartYear ›"
    }

    fun updateAlarmTypeText() {
        binding.spinnerType.text = AlarmTexts.alarmTypeLabel(alarmType, this)
    }

    /**
     * A value of -1 checks follow-system, hides the slider and parks it at 80; any other value is
     * clamped to 0..100. Progress is assigned only when it differs from the current value.
     */
    fun updateVolumeUi() {
        val followSystem = volumePercent == -1
        binding.switchFollowSystemVolume.isChecked = followSystem
        binding.layoutVolume.visibility = if (followSystem) View.GONE else View.VISIBLE
        val percent = if (followSystem) 80 else volumePercent.coerceIn(0, 100)
        if (binding.seekVolume.progress != percent) {
            binding.seekVolume.progress = percent
        }
        binding.tvVolume.text = getString(R.string.volume_percent_format, percent)
    }

    /**
     * Converts dp to pixels by truncation: 12 dp at density 2.75 gives 33 px.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Both color lists put the checked state first, because ColorStateList picks the first
     * matching state and the empty state set matches everything. The stroke is one dp wide and the
     * check icon is hidden, so the colors alone show selection.
     */
    fun createChip(text: String): Chip {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val background = ColorStateList(states, intArrayOf(-2692353, -986896))
        val textColor = ColorStateList(states, intArrayOf(-15108398, -8947849))
        val stroke = ColorStateList(states, intArrayOf(-7288071, 0))
        val chip = Chip(this)
        chip.text = text
        chip.setCheckable(true)
        chip.setChipBackgroundColor(background)
        chip.setTextColor(textColor)
        chip.setChipStrokeColor(stroke)
        chip.setChipStrokeWidth(chip.resources.displayMetrics.density)
        chip.setCheckedIconVisible(false)
        return chip
    }

    /**
     * Lunar month names are used only when lunar mode is on and the app locale's language is zh.
     * In every other case, including lunar mode in other languages, the Gregorian month format is
     * used.
     */
    fun formatLunarMonth(month: Int): String {
        if (!lunarMode || resources.configuration.locales[0].language != "zh") {
            return getString(R.string.gregorian_month_format, month)
        }
        return lunarMonthNames.getOrElse(month - 1) { getString(R.string.lunar_month_format, month) }
    }

    fun formatLunarDay(day: Int): String {
        if (!lunarMode) return getString(R.string.gregorian_day_format, day)
        val isChinese = resources.configuration.locales[0].language == "zh"
        if (!isChinese) return getString(R.string.gregorian_day_format, day)

        // Index 0 is empty, so digits[n] is the numeral for n from 1 to 10.
        val digits = listOf("", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

        // Days 1..10 take a prefix, and 20 and 30 have fixed spellings. Days 11..19 and 21..29
        // join a tens part with digits[day - 10] or digits[day - 20]; 15, for instance, takes the
        // 11..19 branch with digits[5]. Anything outside 1..30 falls back to the Gregorian format.
        return when (day) {
            in 1..10 -> "初" + digits[day]
            20 -> "二十"
            30 -> "三十"
            in 11..19 -> "十" + digits[day - 10]
            in 21..29 -> "二十" + digits[day - 20]
            else -> getString(R.string.gregorian_day_format, day)
        }
    }

    /**
     * Whole hours print with the hours format and everything else with minutes. 240 gives hours
     * with 4, 90 stays as 90 minutes, and 0 uses the minutes format.
     */
    fun formatInterval(minutes: Int): String {
        if (minutes > 0 && minutes % 60 == 0) {
            return getString(R.string.hours_format, minutes / 60)
        }
        return getString(R.string.minutes_format, minutes)
    }

    /**
     * Lunar months have at most 30 days, so in lunar mode a day of 31 carried over from Gregorian
     * mode becomes 30. Gregorian values are left alone.
     */
    fun clampLunarDays() {
        if (lunarMode) {
            if (repeatType == RepeatType.MONTHLY) {
                monthlyDay = monthlyDay.coerceIn(1, 30)
            }
            if (setOf(RepeatType.BIMONTHLY, RepeatType.YEARLY, RepeatType.BIYEARLY).contains(repeatType)) {
                lunarDay = lunarDay.coerceIn(1, 30)
            }
        }
    }

    /**
     * Resizes shiftWorkTimes to exactly shiftWorkDays, padding with the current wheel time and
     * trimming from the end, then clamps every entry to 0..1439. Three work days and [420] become
     * [420, t, t], where t = hour * 60 + minute.
     */
    fun rebuildShiftTimes() {
        val defaultMinutes = hour * 60 + minute
        while (shiftWorkTimes.size < shiftWorkDays) {
            shiftWorkTimes.add(defaultMinutes)
        }
        while (shiftWorkTimes.size > shiftWorkDays) {
            shiftWorkTimes.removeAt(shiftWorkTimes.size - 1)
        }
        for (index in 0 until shiftWorkTimes.size) {
            shiftWorkTimes[index] = shiftWorkTimes[index].coerceIn(0, 1439)
        }
    }

    /**
     * Inflates the layout and builds AddEditAlarmBinding by hand. Each requireView throws a
     * NullPointerException naming the missing resource, so the layout must contain every listed
     * id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_add_edit_alarm, null, false)
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnPreviewRingtone = requireView<ImageButton>(R.id.btnPreviewRingtone)
        val btnSave = requireView<Button>(R.id.btnSave)
        val chipGroupDays = requireView<ChipGroup>(R.id.chipGroupDays)
        val chipGroupWeekly = requireView<ChipGroup>(R.id.chipGroupWeekly)
        val chipGroupWeeklyWeek = requireView<ChipGroup>(R.id.chipGroupWeeklyWeek)
        val etLabel = requireView<TextInputEditText>(R.id.etLabel)
        val etNote = requireView<TextInputEditText>(R.id.etNote)
        val ivHistoryAutoDeleteLock = requireView<ImageView>(R.id.ivHistoryAutoDeleteLock)
        val ivVoiceRingtone = requireView<ImageView>(R.id.ivVoiceRingtone)
        val layoutAnniversaryDate = requireView<LinearLayout>(R.id.layoutAnniversaryDate)
        val layoutAnniversaryStartYear = requireView<LinearLayout>(R.id.layoutAnniversaryStartYear)
        val layoutBimonthlyInterval = requireView<LinearLayout>(R.id.layoutBimonthlyInterval)
        val layoutBimonthlyStartYear = requireView<LinearLayout>(R.id.layoutBimonthlyStartYear)
        val layoutDeleteAfterDismiss = requireView<LinearLayout>(R.id.layoutDeleteAfterDismiss)
        val layoutHistoryAutoDeleteHours = requireView<LinearLayout>(R.id.layoutHistoryAutoDeleteHours)
        val layoutHistoryAutoDeleteHoursRow = requireView<LinearLayout>(R.id.layoutHistoryAutoDeleteHoursRow)
        val layoutLunar = requireView<LinearLayout>(R.id.layoutLunar)
        val layoutRepeatEveryNDays = requireView<LinearLayout>(R.id.layoutRepeatEveryNDays)
        val layoutRepeatMonthAndDay = requireView<LinearLayout>(R.id.layoutRepeatMonthAndDay)
        val layoutRepeatMonthly = requireView<LinearLayout>(R.id.layoutRepeatMonthly)
        val layoutRepeatMultiple = requireView<LinearLayout>(R.id.layoutRepeatMultiple)
        val layoutRepeatOnce = requireView<LinearLayout>(R.id.layoutRepeatOnce)
        val layoutRepeatShift = requireView<LinearLayout>(R.id.layoutRepeatShift)
        val layoutRepeatSkipHoliday = requireView<LinearLayout>(R.id.layoutRepeatSkipHoliday)
        val layoutRepeatWeekly = requireView<LinearLayout>(R.id.layoutRepeatWeekly)
        val layoutRingtone = requireView<LinearLayout>(R.id.layoutRingtone)
        val layoutSelectDay = requireView<LinearLayout>(R.id.layoutSelectDay)
        val layoutSelectMonth = requireView<LinearLayout>(R.id.layoutSelectMonth)
        val layoutShiftSpecificTimes = requireView<LinearLayout>(R.id.layoutShiftSpecificTimes)
        val layoutSnoozeOptions = requireView<LinearLayout>(R.id.layoutSnoozeOptions)
        val layoutTimeWheels = requireView<LinearLayout>(R.id.layoutTimeWheels)
        val layoutVolume = requireView<LinearLayout>(R.id.layoutVolume)
        val pickerSecond = requireView<WheelPickerView>(R.id.pickerSecond)
        val rowEveryNDaysInterval = requireView<LinearLayout>(R.id.rowEveryNDaysInterval)
        val rowEveryNDaysStart = requireView<LinearLayout>(R.id.rowEveryNDaysStart)
        requireView<LinearLayout>(R.id.rowShiftSpecificTimes)
        requireView<LinearLayout>(R.id.rowShiftStart)
        val scrollAddEdit = requireView<NestedScrollView>(R.id.scrollAddEdit)
        val secondSeparator = requireView<TextView>(R.id.secondSeparator)
        val seekVolume = requireView<SeekBar>(R.id.seekVolume)
        val spinnerRepeat = requireView<TextView>(R.id.spinnerRepeat)
        val spinnerType = requireView<TextView>(R.id.spinnerType)
        val switchDeleteAfterDismiss = requireView<SwitchMaterial>(R.id.switchDeleteAfterDismiss)
        val switchFadeInVolume = requireView<SwitchMaterial>(R.id.switchFadeInVolume)
        val switchFollowSystemVolume = requireView<SwitchMaterial>(R.id.switchFollowSystemVolume)
        val switchHistoryAutoDelete = requireView<SwitchMaterial>(R.id.switchHistoryAutoDelete)
        val switchLunar = requireView<SwitchMaterial>(R.id.switchLunar)
        val switchShiftSpecificTimes = requireView<SwitchMaterial>(R.id.switchShiftSpecificTimes)
        val switchSkipHoliday = requireView<SwitchMaterial>(R.id.switchSkipHoliday)
        val switchSnooze = requireView<SwitchMaterial>(R.id.switchSnooze)
        val switchVibrate = requireView<SwitchMaterial>(R.id.switchVibrate)
        val toolbar = requireView<Toolbar>(R.id.toolbar)
        val tvAnniversaryDateLabel = requireView<TextView>(R.id.tvAnniversaryDateLabel)
        val tvAnniversaryDateValue = requireView<TextView>(R.id.tvAnniversaryDateValue)
        val tvAnniversaryStartYear = requireView<TextView>(R.id.tvAnniversaryStartYear)
        val tvBimonthlyInterval = requireView<TextView>(R.id.tvBimonthlyInterval)
        val tvBimonthlyStartYear = requireView<TextView>(R.id.tvBimonthlyStartYear)
        val tvEveryNDaysExamples = requireView<TextView>(R.id.tvEveryNDaysExamples)
        val tvEveryNDaysInterval = requireView<TextView>(R.id.tvEveryNDaysInterval)
        val tvEveryNDaysStart = requireView<TextView>(R.id.tvEveryNDaysStart)
        val tvHistoryAutoDeleteHours = requireView<TextView>(R.id.tvHistoryAutoDeleteHours)
        val tvHistoryAutoDeleteMemberStatus = requireView<TextView>(R.id.tvHistoryAutoDeleteMemberStatus)
        val tvMaxSnooze = requireView<TextView>(R.id.tvMaxSnooze)
        val tvMdDayHint = requireView<TextView>(R.id.tvMdDayHint)
        val tvMonthAndDayLabel = requireView<TextView>(R.id.tvMonthAndDayLabel)
        val tvMonthDay = requireView<TextView>(R.id.tvMonthDay)
        val tvMonthlyDayHint = requireView<TextView>(R.id.tvMonthlyDayHint)
        val tvMultipleCount = requireView<TextView>(R.id.tvMultipleCount)
        val tvMultipleExamples = requireView<TextView>(R.id.tvMultipleExamples)
        val tvMultipleInterval = requireView<TextView>(R.id.tvMultipleInterval)
        val tvMultipleValidation = requireView<TextView>(R.id.tvMultipleValidation)
        val tvOnceDate = requireView<TextView>(R.id.tvOnceDate)
        val tvRingtone = requireView<TextView>(R.id.tvRingtone)
        val tvSelectDay = requireView<TextView>(R.id.tvSelectDay)
        val tvSelectMonth = requireView<TextView>(R.id.tvSelectMonth)
        val tvShiftExamples = requireView<TextView>(R.id.tvShiftExamples)
        val tvShiftRest = requireView<TextView>(R.id.tvShiftRest)
        val tvShiftStart = requireView<TextView>(R.id.tvShiftStart)
        val tvShiftWork = requireView<TextView>(R.id.tvShiftWork)
        val tvSnoozeInterval = requireView<TextView>(R.id.tvSnoozeInterval)
        val tvVolume = requireView<TextView>(R.id.tvVolume)
        val wheelHour = requireView<WheelPickerView>(R.id.wheelHour)
        val wheelMinute = requireView<WheelPickerView>(R.id.wheelMinute)
        // Arguments are positional, so their order must match AddEditAlarmBinding's constructor.
        // The cast requires the layout's top view to be a CoordinatorLayout.
        binding = AddEditAlarmBinding(
            view as CoordinatorLayout,
            btnPreviewRingtone, btnSave, chipGroupDays, chipGroupWeekly, chipGroupWeeklyWeek,
            etLabel, etNote, ivHistoryAutoDeleteLock, ivVoiceRingtone, layoutAnniversaryDate,
            layoutAnniversaryStartYear, layoutBimonthlyInterval, layoutBimonthlyStartYear, layoutDeleteAfterDismiss,
            layoutHistoryAutoDeleteHours, layoutHistoryAutoDeleteHoursRow, layoutLunar, layoutRepeatEveryNDays,
            layoutRepeatMonthAndDay, layoutRepeatMonthly, layoutRepeatMultiple, layoutRepeatOnce,
            layoutRepeatShift, layoutRepeatSkipHoliday, layoutRepeatWeekly, layoutRingtone,
            layoutSelectDay, layoutSelectMonth, layoutShiftSpecificTimes, layoutSnoozeOptions,
            layoutTimeWheels, layoutVolume, pickerSecond, rowEveryNDaysInterval,
            rowEveryNDaysStart, scrollAddEdit, secondSeparator, seekVolume, spinnerRepeat,
            spinnerType, switchDeleteAfterDismiss, switchFadeInVolume, switchFollowSystemVolume,
            switchHistoryAutoDelete, switchLunar, switchShiftSpecificTimes,
            switchSkipHoliday, switchSnooze, switchVibrate,
            toolbar, tvAnniversaryDateLabel, tvAnniversaryDateValue, tvAnniversaryStartYear, tvBimonthlyInterval,
            tvBimonthlyStartYear, tvEveryNDaysExamples, tvEveryNDaysInterval, tvEveryNDaysStart, tvHistoryAutoDeleteHours,
            tvHistoryAutoDeleteMemberStatus, tvMaxSnooze, tvMdDayHint, tvMonthAndDayLabel, tvMonthDay,
            tvMonthlyDayHint, tvMultipleCount, tvMultipleExamples, tvMultipleInterval, tvMultipleValidation,
            tvOnceDate, tvRingtone, tvSelectDay, tvSelectMonth, tvShiftExamples,
            tvShiftRest, tvShiftStart, tvShiftWork, tvSnoozeInterval, tvVolume,
            wheelHour, wheelMinute
        )
        setContentView(binding.root)
        WindowEdgeHelper.setupEdgeToEdge(this, binding.root, binding.toolbar, binding.scrollAddEdit, emptyList<View>())
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs AddEditTask mode 0 only when holidays are enabled. Because it runs in
        // lifecycleScope, it is cancelled when the activity is destroyed.
        if (AppPrefs.isHolidayEnabled(this)) {
            lifecycleScope.launch(block = AddEditTask(this, null, 0))
        }

        // The seconds wheel shows 00..59 and cycles. Its items are set from selectedSecond before
        // the change callback is attached.
        binding.pickerSecond.setUnitText(getString(R.string.wheel_second_unit))
        binding.pickerSecond.setItems(selectedSecond, (0..59).map { String.format("%02d", it) })
        binding.pickerSecond.setCyclic(true)
        binding.pickerSecond.setOnValueChanged(AddEditAlarmCallback(this, 0))

        // String.format without a Locale formats with the default locale. The hour and minute
        // wheels start at the init-block time.
        val hours = (0..23).map { String.format("%02d", it) }
        val minutes = (0..59).map { String.format("%02d", it) }
        binding.wheelHour.setUnitText(getString(R.string.wheel_hour_unit))
        binding.wheelHour.setCyclic(true)
        binding.wheelHour.setItems(hour, hours)
        binding.wheelHour.setOnValueChanged(AddEditAlarmCallback(this, 1))
        binding.wheelMinute.setUnitText(getString(R.string.wheel_minute_unit))
        binding.wheelMinute.setCyclic(true)
        binding.wheelMinute.setItems(minute, minutes)
        binding.wheelMinute.setOnValueChanged(AddEditAlarmCallback(this, 2))
        updateStartYearText()

        ringtoneTitle = getString(R.string.ringtone_default)
        // An alarm_id above 0 loads that alarm asynchronously and titles the screen for editing. A
        // missing extra, or any value of 0 or below, is treated as a new alarm.
        val editAlarmId = intent.getIntExtra("alarm_id", -1)
        if (editAlarmId > 0) {
            lifecycleScope.launch(block = LoadAlarmTask(this, editAlarmId, null))
            supportActionBar?.title = getString(R.string.title_edit_alarm)
        } else {
            // A positive initial_date is cut to local midnight and becomes both the ONCE date and
            // the shift start.
            val initialDate = intent.getLongExtra("initial_date", 0L)
            if (initialDate > 0L) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = initialDate
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                dateMillis = cal.timeInMillis
                startDateMillis = dateMillis
            }
            supportActionBar?.title = getString(R.string.title_add_alarm)
        }

        // PickerClickListener modes 0..24 are each used exactly once below, as are
        // AddEditCheckedListener modes 0..8. Each number ties a view to one branch inside those
        // classes, so moving a number moves that behavior.
        binding.spinnerType.setOnClickListener(PickerClickListener(this, 24))
        binding.spinnerRepeat.setOnClickListener(PickerClickListener(this, 9))
        binding.layoutRepeatOnce.setOnClickListener(PickerClickListener(this, 15))
        binding.rowEveryNDaysInterval.setOnClickListener(PickerClickListener(this, 17))
        binding.rowEveryNDaysStart.setOnClickListener(PickerClickListener(this, 18))
        // Chips are built here, so their checked states come from selectedWeekdays,
        // weeklyWeekOfMonth and weeklyDayOfWeek as they stand at this point.
        setupWeekdayChips()
        setupWeeklyChips()
        binding.layoutRepeatMonthly.setOnClickListener(PickerClickListener(this, 19))
        binding.tvSelectMonth.setOnClickListener(PickerClickListener(this, 20))
        binding.tvSelectDay.setOnClickListener(PickerClickListener(this, 21))
        binding.layoutAnniversaryDate.setOnClickListener(PickerClickListener(this, 22))
        binding.layoutAnniversaryStartYear.setOnClickListener(PickerClickListener(this, 23))
        binding.layoutBimonthlyStartYear.setOnClickListener(PickerClickListener(this, 0))
        binding.tvBimonthlyInterval.setOnClickListener(PickerClickListener(this, 1))
        binding.tvMultipleCount.setOnClickListener(PickerClickListener(this, 2))
        binding.tvMultipleInterval.setOnClickListener(PickerClickListener(this, 3))
        binding.tvShiftWork.setOnClickListener(PickerClickListener(this, 4))
        binding.tvShiftRest.setOnClickListener(PickerClickListener(this, 5))
        binding.tvShiftStart.setOnClickListener(PickerClickListener(this, 6))
        binding.switchShiftSpecificTimes.setOnCheckedChangeListener(AddEditCheckedListener(this, 0))
        binding.layoutRingtone.setOnClickListener(PickerClickListener(this, 7))
        binding.btnPreviewRingtone.setOnClickListener(PickerClickListener(this, 8))
        binding.switchVibrate.setOnCheckedChangeListener(AddEditCheckedListener(this, 1))
        binding.switchFollowSystemVolume.setOnCheckedChangeListener(AddEditCheckedListener(this, 2))
        binding.seekVolume.setOnSeekBarChangeListener(VolumeSeekBarListener(this))
        binding.switchFadeInVolume.setOnCheckedChangeListener(AddEditCheckedListener(this, 3))
        binding.switchSnooze.setOnCheckedChangeListener(AddEditCheckedListener(this, 4))
        binding.tvSnoozeInterval.setOnClickListener(PickerClickListener(this, 10))
        binding.tvMaxSnooze.setOnClickListener(PickerClickListener(this, 11))
        binding.switchHistoryAutoDelete.setOnCheckedChangeListener(AddEditCheckedListener(this, 5))
        binding.tvHistoryAutoDeleteHours.setOnClickListener(PickerClickListener(this, 12))
        binding.layoutHistoryAutoDeleteHoursRow.setOnClickListener(PickerClickListener(this, 13))
        binding.tvHistoryAutoDeleteMemberStatus.setOnClickListener(PickerClickListener(this, 14))
        binding.switchDeleteAfterDismiss.setOnCheckedChangeListener(AddEditCheckedListener(this, 6))
        binding.switchLunar.setOnCheckedChangeListener(AddEditCheckedListener(this, 7))
        binding.switchSkipHoliday.setOnCheckedChangeListener(AddEditCheckedListener(this, 8))
        binding.btnSave.setOnClickListener(PickerClickListener(this, 16))

        // Draws every section once from the fields as they stand at this point.
        updateAlarmTypeText()
        refreshRepeatUi()
        updateRingtoneUi()
        updateVolumeUi()
        updateSnoozeUi()
        updateHistoryViews()
    }

    /**
     * Delete is shown only when canDelete is true. mutate() gives each icon its own drawable
     * state, so tinting it does not change other users of the same drawable.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_edit_alarm, menu)
        menu.findItem(R.id.action_delete_alarm)?.isVisible = canDelete
        menu.findItem(R.id.action_delete_alarm)?.icon?.mutate()?.setTint(0xFFFFFFFF.toInt())
        menu.findItem(R.id.action_save_alarm)?.icon?.mutate()?.setTint(0xFFFFFFFF.toInt())
        return true
    }

    /**
     * Stops audio, drops the pending layout runnable and clears the animator. Listeners are
     * removed before cancel(), because ValueAnimator.cancel notifies listeners of both cancel and
     * end.
     */
    override fun onDestroy() {
        stopPreview()
        binding.root.removeCallbacks(layoutRunnable)
        previewAnimator?.removeAllListeners()
        previewAnimator?.cancel()
        previewAnimator = null
        super.onDestroy()
    }

    /**
     * Delete does nothing until alarmEntity is set. Otherwise a dialog names the alarm by its
     * label, or by its type label when the label is empty, and passes AlarmActionTask mode 1 with
     * that alarm.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete_alarm -> {
                val alarm = alarmEntity ?: return true
                val labelText = alarm.label.ifEmpty { AlarmTexts.alarmTypeLabel(alarm.alarmType, this) }
                AppInfoHelper.showDialog(
                    this,
                    getString(R.string.dialog_delete_alarm_title),
                    getString(R.string.dialog_delete_alarm_msg, labelText),
                    getString(R.string.btn_delete),
                    getString(R.string.btn_cancel),
                    null,
                    AlarmActionTask(this, alarm, 1),
                    null,
                    800
                )
                true
            }
            R.id.action_save_alarm -> {
                saveAlarm()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Leaving the screen stops any preview sound along with its pending auto-stop.
     */
    override fun onPause() {
        stopPreview()
        super.onPause()
    }

    /**
     * History views are redrawn on every resume so premium status is read again. lunarHintShown
     * lets AddEditTask mode 3 launch at most once per activity instance, and only without premium
     * and with a non-blank sync code.
     */
    override fun onResume() {
        super.onResume()
        updateHistoryViews()
        if (!lunarHintShown && !AppPrefs.isPremiumActive(this)) {
            val syncCode = AppPrefs.getSyncCode(this)
            if (syncCode != null && !syncCode.isBlank()) {
                lunarHintShown = true
                lifecycleScope.launch(block = AddEditTask(this, null, 3))
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Creates a looping alarm-usage player only when none exists, first stopping any default
     * ringtone. prepare() is synchronous, so the caller waits until the source is ready. On
     * failure the half-built player is released and the exception rethrown for playPreview; an
     * existing player just gets the new gain on both channels.
     */
    @Throws(IOException::class)
    fun startMediaPlayer(uri: Uri, gain: Float) {
        if (mediaPlayer == null) {
            ringtone?.stop()
            ringtone = null
            val player = MediaPlayer()
            mediaPlayer = try {
                player.apply {
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    setDataSource(this@AddEditAlarmActivity, uri)
                    isLooping = true
                    prepare()
                    setVolume(gain, gain)
                    start()
                }
            } catch (e: Exception) {
                player.release()
                throw e
            }
        }
        mediaPlayer?.setVolume(gain, gain)
    }

    /**
     * "silent" plays nothing, and a voice ringtone is handed to AddEditTask mode 2. Otherwise the
     * gain is 1.0 when following the system volume, else percent / 100 (80 gives 0.8). Any pending
     * auto-stop is removed first, so pressing preview again restarts the five-second window.
     */
    fun playPreview() {
        if (ringtoneUri == "silent") return
        if (ringtoneVolume > 0) {
            lifecycleScope.launch(block = AddEditTask(this, null, 2))
            return
        }
        val percent = volumePercent
        val volume = if (percent == -1) 1.0f else percent.coerceIn(0, 100) / 100.0f
        mainHandler.removeCallbacks(previewStopRunnable)
        try {
            // An empty URI selects the system default alarm sound.
            if (ringtoneUri.isEmpty()) {
                playDefaultRingtone(volume)
            } else {
                startMediaPlayer(ringtoneUri.toUri(), volume)
            }
            // previewing is derived from whether a source now exists, because playDefaultRingtone
            // returns without one when no default alarm URI is set.
            previewing = mediaPlayer != null || ringtone != null
            if (previewing) {
                // Previews stop by themselves after five seconds
                mainHandler.postDelayed(previewStopRunnable, 5000L)
            }
            updatePreviewButton()
        } catch (e: Exception) {
            stopPreview()
        }
    }

    /**
     * Releases any media player before creating the ringtone, so only one source plays. Ringtone
     * looping and volume exist only from API 28 (P); on older versions the gain is ignored and the
     * sound plays once. play() is skipped while the ringtone is already playing.
     */
    fun playDefaultRingtone(gain: Float) {
        var current = ringtone
        if (current == null) {
            mediaPlayer?.release()
            mediaPlayer = null
            val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) ?: return
            current = RingtoneManager.getRingtone(this, defaultUri)?.apply {
                audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    isLooping = true
                }
            }
            ringtone = current
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && current != null) {
            current.volume = gain
        }
        val active = ringtone
        if (active == null || !active.isPlaying) {
            ringtone?.play()
        }
    }

    /**
     * Calendar months are zero-based, so LunarUtils receives MONTH + 1. The fixed prefix is
     * stripped from its result before the text goes into the header format.
     */
    fun updateDateText() {
        val dateText = SimpleDateFormat("yyyy-MM-dd EEE", Locale.getDefault()).format(Date(dateMillis))
        if (lunarMode) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateMillis
            val lunarText = LunarUtils.formatLunarDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            ).removePrefix("农历")
            val header = getString(R.string.header_lunar_month_format, lunarText)
            binding.tvOnceDate.text = "$dateText · $header ›"
            return
        }
        binding.tvOnceDate.text = "$dateText ›"
    }

    /**
     * Always clears the container and rebuilds it from scratch, so it can run after any change.
     * Each row shows the 1-based day number and its time, and captures its index and minutes in a
     * ShiftTimeClickListener. The ripple background comes from the theme's
     * selectableItemBackground.
     */
    fun buildShiftTimeRows() {
        val container = binding.layoutShiftSpecificTimes
        container.removeAllViews()
        val show = repeatType == RepeatType.WORK_SHIFT && shiftSpecificTimes
        container.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            rebuildShiftTimes()
            shiftWorkTimes.forEachIndexed { index, minutes ->
                val row = LinearLayout(this)
                row.orientation = LinearLayout.HORIZONTAL
                row.gravity = Gravity.CENTER_VERTICAL
                row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40))
                row.setPadding(0, 0, 0, 0)
                val outValue = TypedValue()
                theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                row.setBackgroundResource(outValue.resourceId)
                val label = TextView(this)
                label.text = getString(R.string.shift_specific_day_format, index + 1)
                label.textSize = 14.0f
                label.setTextColor(getColor(R.color.text_secondary))
                label.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
                row.addView(label)
                val value = TextView(this)
                value.text = AppPrefs.formatTimeLocalized(minutes / 60, minutes % 60, this)
                value.textSize = 15.0f
                value.setTextColor(getColor(R.color.primary))
                row.addView(value)
                row.setOnClickListener(ShiftTimeClickListener(index, minutes, this))
                container.addView(row)
            }
        }
    }

    /**
     * Only WEEKDAYS has a special label, chosen by whether HolidayManager has data for the current
     * calendar year. Every other type uses AlarmTexts.
     */
    fun repeatTypeLabel(type: RepeatType): String {
        if (type != RepeatType.WEEKDAYS) {
            return AlarmTexts.repeatTypeLabel(type, this)
        }
        if (HolidayManager.hasYear(this, Calendar.getInstance().get(Calendar.YEAR))) {
            return getString(R.string.repeat_type_weekdays_holiday)
        }
        return getString(R.string.repeat_type_weekdays_plain)
    }

    /**
     * saving blocks re-entry while a save runs. CUSTOM_WEEK with no days selected shows a toast
     * and saves nothing.
     */
    fun saveAlarm() {
        if (saving) return
        if (repeatType == RepeatType.CUSTOM_WEEK && selectedWeekdays.isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_select_day), Toast.LENGTH_SHORT).show()
            return
        }
        // Encodes repeat fields as comma-separated text. CUSTOM_WEEK stores sorted days such as
        // "1,3,5", WEEKLY "-1,5" for week -1 and day 5, MONTHLY the day, and BIMONTHLY
        // "month,day,interval" such as "3,15,2". YEARLY and BIYEARLY store "month,day",
        // EVERY_N_DAYS the interval and start millis, and all other types an empty string.
        val repeatDays = when (repeatType) {
            RepeatType.CUSTOM_WEEK -> selectedWeekdays.sorted().joinToString(",")
            RepeatType.WEEKLY -> "$weeklyWeekOfMonth,$weeklyDayOfWeek"
            RepeatType.MONTHLY -> monthlyDay.toString()
            RepeatType.BIMONTHLY -> "$lunarMonth,$lunarDay,$bimonthlyInterval"
            RepeatType.YEARLY, RepeatType.BIYEARLY -> "$lunarMonth,$lunarDay"
            RepeatType.EVERY_N_DAYS -> "$everyNDaysInterval,$dateMillis"
            else -> ""
        }
        val multipleConfig = when (repeatType) {
            RepeatType.MULTIPLE_DAILY -> {
                // An invalid MULTIPLE_DAILY span aborts the save, after validateMultipleDaily has
                // already displayed the message.
                if (!validateMultipleDaily()) return
                "$multipleCount,$multipleIntervalMinutes"
            }
            else -> ""
        }
        var shiftConfig = ""
        when (repeatType) {
            RepeatType.WORK_SHIFT -> {
                // Days are clamped to 1..14 and the start is stored in seconds. With per-day times
                // on, the first workDays entries of the resized list fill workTimes; otherwise the
                // array is empty. 3 work and 1 rest days with times 420, 480, 540 give
                // {"workDays":3,"restDays":1,"startDate":S,"specificTimes":true,"workTimes":[420,480,540]}.
                val workDays = shiftWorkDays.coerceIn(1, 14)
                val restDays = shiftRestDays.coerceIn(1, 14)
                val startSeconds = startDateMillis / 1000L
                rebuildShiftTimes()
                if (shiftSpecificTimes) {
                    shiftConfig = shiftWorkTimes.take(workDays).joinToString(",")
                }
                shiftConfig = "{\"workDays\":" + workDays + ",\"restDays\":" + restDays + ",\"startDate\":" + startSeconds +
                    ",\"specificTimes\":" + shiftSpecificTimes + ",\"workTimes\":[" + shiftConfig + "]}"
            }
            else -> {
                // Other repeat types keep the loaded alarm's shift config, or an empty string for
                // a new alarm.
                val existing = alarmEntity
                if (existing != null) {
                    val config = existing.shiftConfig
                    if (config != null) {
                        shiftConfig = config
                    }
                }
            }
        }
        // ONCE combines the chosen midnight with the wheel time and second. Other types keep the
        // loaded specificDate, or 0.
        val specificDate = if (repeatType == RepeatType.ONCE) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = dateMillis
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, selectedSecond)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.timeInMillis
        } else {
            alarmEntity?.specificDate ?: 0L
        }
        // A ONCE time at or before now opens an information dialog, and nothing is saved.
        if (repeatType == RepeatType.ONCE && specificDate <= System.currentTimeMillis()) {
            AppInfoHelper.showDialog(
                this,
                getString(R.string.dialog_expired_once_title),
                getString(R.string.dialog_expired_once_save_msg),
                getString(R.string.btn_confirm),
                null,
                null,
                null,
                null,
                1008
            )
            return
        }
        // Lunar fields are written only in lunar mode. The month is kept for BIMONTHLY and YEARLY,
        // and the day for those plus MONTHLY, clamped to 1..30. Every other combination saves 0.
        val lunarMonthValue = if (lunarMode) {
            when (repeatType) {
                RepeatType.BIMONTHLY, RepeatType.YEARLY -> lunarMonth
                else -> 0
            }
        } else {
            0
        }
        val lunarDayValue = if (lunarMode) {
            when (repeatType) {
                RepeatType.MONTHLY -> monthlyDay.coerceIn(1, 30)
                RepeatType.BIMONTHLY, RepeatType.YEARLY -> lunarDay
                else -> 0
            }
        } else {
            0
        }
        // Start years are kept only where they apply and saved as null otherwise.
        val anniversaryStartYear = if (repeatType == RepeatType.YEARLY &&
            setOf(AlarmType.BIRTHDAY, AlarmType.ANNIVERSARY).contains(alarmType)
        ) startYear else null
        val bimonthlyYear = if (repeatType == RepeatType.BIMONTHLY) bimonthlyStartYear else null
        // Types outside CUSTOM_WEEK, WEEKLY and MULTIPLE_DAILY always save skipHoliday as false,
        // whatever the switch shows.
        val skipHolidayValue = skipHoliday &&
            setOf(RepeatType.CUSTOM_WEEK, RepeatType.WEEKLY, RepeatType.MULTIPLE_DAILY).contains(repeatType)
        // Fields not named in copy come from the loaded alarm, or from a fresh AlarmEntity with
        // hour and minute 0 for a new one. Saving always enables the alarm and resets
        // currentSnoozeCount to 0.
        val base = alarmEntity ?: AlarmEntity(hour = 0, minute = 0)
        val label = binding.etLabel.text.toString().trim()
        val note = binding.etNote.text.toString().trim()
        val entity = base.copy(
            hour = hour,
            minute = minute,
            second = if (repeatType == RepeatType.ONCE) selectedSecond else 0,
            deleteAfterDismiss = repeatType == RepeatType.ONCE && deleteAfterDismiss,
            label = label,
            alarmType = alarmType,
            repeatType = repeatType,
            repeatDays = repeatDays,
            isEnabled = true,
            snoozeEnabled = snoozeEnabled,
            snoozeIntervalMin = snoozeIntervalMinutes,
            maxSnoozeCount = normalizeMaxSnooze(maxSnoozeCount),
            currentSnoozeCount = 0,
            ringtoneUri = ringtoneUri,
            customRingtoneName = ringtoneTitle,
            voiceSentenceId = ringtoneVolume,
            vibrate = vibrate,
            volume = volumePercent,
            useLunar = lunarMode,
            lunarMonth = lunarMonthValue,
            lunarDay = lunarDayValue,
            anniversaryStartYear = anniversaryStartYear,
            bimonthlyStartYear = bimonthlyYear,
            specificDate = specificDate,
            shiftConfig = shiftConfig,
            multipleTimes = multipleConfig,
            skipHoliday = skipHolidayValue,
            note = note,
            historyAutoDeleteEnabled = historyAutoDelete,
            historyAutoDeleteHours = historyAutoDeleteHours.coerceIn(0, 24),
            fadeInVolume = fadeInVolume
        )
        // isNew is taken before SaveAlarmTask runs. The save button is disabled together with
        // raising the saving flag.
        val isNew = alarmEntity == null
        saving = true
        binding.btnSave.isEnabled = false
        lifecycleScope.launch(block = SaveAlarmTask(isNew, this, entity, null))
    }

    /**
     * Day numbers are position + 1, so Monday is 1 and Sunday 7, matching selectedWeekdays.
     * ToggleListener mode 0 receives that number.
     */
    fun setupWeekdayChips() {
        val names = listOf(
            getString(R.string.week_day_mon),
            getString(R.string.week_day_tue),
            getString(R.string.week_day_wed),
            getString(R.string.week_day_thu),
            getString(R.string.week_day_fri),
            getString(R.string.week_day_sat),
            getString(R.string.week_day_sun)
        )
        binding.chipGroupDays.removeAllViews()
        names.forEachIndexed { index, name ->
            val day = index + 1
            val chip = createChip(name)
            chip.isChecked = selectedWeekdays.contains(day)
            chip.setOnCheckedChangeListener(ToggleListener(this, day, 0))
            binding.chipGroupDays.addView(chip)
        }
    }

    /**
     * weekValues is indexed by position in the string array, so weekly_week_chips must have at
     * most five entries, in the same order.
     */
    fun setupWeeklyChips() {
        val weekLabels = resources.getStringArray(R.array.weekly_week_chips)
        // -1 stands for the last week of the month
        val weekValues = listOf(1, 2, 3, 4, -1)
        binding.chipGroupWeeklyWeek.removeAllViews()
        weekLabels.forEachIndexed { index, label ->
            val value = weekValues[index]
            val chip = createChip(label)
            chip.isChecked = weeklyWeekOfMonth == value
            chip.setOnCheckedChangeListener(ToggleListener(this, value, 1))
            binding.chipGroupWeeklyWeek.addView(chip)
        }
        // In Sunday-first locales Sunday's chip is placed first, but the stored value is still 7
        // for Sunday and 1 for Monday. Only the display order changes.
        val dayOrder = if (Calendar.getInstance().firstDayOfWeek == Calendar.SUNDAY) {
            listOf(7, 1, 2, 3, 4, 5, 6)
        } else {
            listOf(1, 2, 3, 4, 5, 6, 7)
        }
        val dayNames = listOf(
            getString(R.string.week_day_mon),
            getString(R.string.week_day_tue),
            getString(R.string.week_day_wed),
            getString(R.string.week_day_thu),
            getString(R.string.week_day_fri),
            getString(R.string.week_day_sat),
            getString(R.string.week_day_sun)
        )
        binding.chipGroupWeekly.removeAllViews()
        for (day in dayOrder) {
            val chip = createChip(dayNames[day - 1])
            chip.isChecked = weeklyDayOfWeek == day
            chip.setOnCheckedChangeListener(ToggleListener(this, day, 2))
            binding.chipGroupWeekly.addView(chip)
        }
    }
}

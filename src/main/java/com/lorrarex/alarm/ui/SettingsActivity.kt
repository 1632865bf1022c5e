package com.lorrarex.alarm.ui

import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.util.HolidayManager
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppPrefs
import unnamed.HolidayUpdateJob
import unnamed.RestScheduleSaveJob
import unnamed.SettingsBinding
import unnamed.SettingsSwitchListener
import unnamed.ThemeMode

/** Settings: switches (SettingsSwitchListener kinds 0..8 and ring timeout), night mode, ringtone for all alarms, holiday years, rest schedules, about. */
class SettingsActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun currentYear(): Int = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
    }

    lateinit var binding: SettingsBinding
    private val prefs get() = getSharedPreferences("lorrarex_prefs", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppPrefs.applyDefaultNightMode(this)
        setContentView(R.layout.settings)
        binding = SettingsBinding(findViewById(R.id.settingsRoot)!!)
        val switches = listOf(
            R.id.enhancedBannerSwitch to ("enhanced_banner_notifications" to false),
            R.id.missedRetrySwitch to ("missed_retry_enabled" to true),
            R.id.hourlyChimeSwitch to ("hourly_chime_enabled" to false),
            R.id.hideRecentSwitch to ("hide_recent_tasks" to false),
            R.id.holidaySwitch to ("holiday_enabled" to true),
            R.id.orientationLockSwitch to ("orientation_lock" to false),
            R.id.urgencyDotSwitch to ("urgency_dot_enabled" to true),
            R.id.timeFormatSwitch to ("time_format_24h" to true),
            R.id.ringAnimationSwitch to ("ring_animation_enabled" to true),
            R.id.ringTimeoutSwitch to ("ring_timeout_enabled" to true),
        )
        switches.forEachIndexed { kind, (id, pref) ->
            val switch = findViewById<SwitchMaterial>(id)!!
            switch.isChecked = prefs.getBoolean(pref.first, pref.second)
            switch.setOnCheckedChangeListener(SettingsSwitchListener(this, kind.toByte()))
        }
        showHourlyChimeOptions(AppPrefs.isHourlyChimeEnabled(this))
        showRingTimeoutOptions(AppPrefs.isRingTimeoutEnabled(this))
        showMissedRetryOptions(prefs.getBoolean("missed_retry_enabled", true))
        binding.holidayOptions.alpha = if (AppPrefs.isHolidayEnabled(this)) 1f else 0.4f
        findViewById<View>(R.id.themeRow)!!.setOnClickListener { chooseTheme() }
        findViewById<View>(R.id.ringtoneRow)!!.setOnClickListener { chooseRingtone() }
        findViewById<View>(R.id.restScheduleRow)!!.setOnClickListener { startActivity(Intent(this, RestScheduleActivity::class.java)) }
        findViewById<View>(R.id.aboutRow)!!.setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
        updateThemeLabel()
        for ((button, status, year) in listOf(
            Triple(R.id.holidayUpdateThisYear, R.id.holidayStatusThisYear, currentYear()),
            Triple(R.id.holidayUpdateNextYear, R.id.holidayStatusNextYear, currentYear() + 1),
        )) {
            val updateButton = findViewById<Button>(button)!!
            val statusView = findViewById<TextView>(status)!!
            updateButton.setOnClickListener {
                updateButton.isEnabled = false
                lifecycleScope.launch { HolidayUpdateJob(this@SettingsActivity, year, updateButton, statusView, 1).invoke(this) }
            }
        }
        refreshHolidaySection()
    }

    /** Stored days of that year for the region, or that nothing is stored. */
    fun holidayStatusText(year: Int): String {
        val days = HolidayManager.getYearHolidays(this, year)
        return if (days == null) getString(R.string.settings_holiday_not_loaded, year)
        else getString(R.string.settings_holiday_status_format, year, days.count { it.value })
    }

    fun refreshHolidaySection() {
        findViewById<TextView>(R.id.holidayRegionValue)!!.text = AppPrefs.getHolidayRegion(this)
        findViewById<TextView>(R.id.holidayStatusThisYear)!!.text = holidayStatusText(currentYear())
        findViewById<TextView>(R.id.holidayStatusNextYear)!!.text = holidayStatusText(currentYear() + 1)
    }

    fun updateThemeLabel() {
        val labels = intArrayOf(R.string.settings_theme_mode_auto, R.string.settings_theme_mode_light, R.string.settings_theme_mode_dark)
        findViewById<TextView>(R.id.themeValue)!!.setText(labels[AppPrefs.getThemeMode(this).ordinal])
    }

    private fun chooseTheme() {
        val modes = ThemeMode.values()
        val labels = arrayOf(getString(R.string.settings_theme_mode_auto), getString(R.string.settings_theme_mode_light), getString(R.string.settings_theme_mode_dark))
        AlertDialog.Builder(this).setTitle(R.string.settings_theme_mode_title)
            .setSingleChoiceItems(labels, AppPrefs.getThemeMode(this).ordinal) { dialog, which ->
                // Stored by enum name; AppPrefs maps it to the AppCompat night mode.
                prefs.edit().putString("theme_mode", modes[which].name).apply()
                dialog.dismiss()
                updateThemeLabel()
                AppPrefs.applyDefaultNightMode(this)
            }.show()
    }

    /** Silent or the system's default alarm sound, written into every alarm. */
    private fun chooseRingtone() {
        val names = arrayOf(getString(R.string.ringtone_silent), getString(R.string.ringtone_default))
        val uris = arrayOf("", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString())
        AlertDialog.Builder(this).setTitle(R.string.settings_ringtone_all)
            .setItems(names) { _, which ->
                lifecycleScope.launch {
                    val count = AlarmDatabase.getDatabase(applicationContext).alarmDao().getAllAlarmsSync().size
                    RestScheduleSaveJob(this@SettingsActivity, count, names[which], uris[which]).invoke(this)
                }
            }.show()
    }

    suspend fun confirmReplaceRingtone(): Boolean = suspendCancellableCoroutine { cont ->
        val dialog = AlertDialog.Builder(this).setMessage(R.string.settings_replace_ringtone_confirm)
            .setPositiveButton(R.string.btn_confirm) { _, _ -> if (cont.isActive) cont.resume(true) }
            .setNegativeButton(R.string.btn_cancel) { _, _ -> if (cont.isActive) cont.resume(false) }
            .setOnCancelListener { if (cont.isActive) cont.resume(false) }
            .show()
        cont.invokeOnCancellation { dialog.dismiss() }
    }

    suspend fun applyRingtoneToAlarms(uri: String, name: String) {
        AlarmDatabase.getDatabase(applicationContext).alarmDao().updateAllRingtones(uri, name)
    }

    fun showHourlyChimeOptions(show: Boolean) {
        findViewById<View>(R.id.hourlyChimeOptions)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showRingTimeoutOptions(show: Boolean) {
        binding.ringOptionsView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showMissedRetryOptions(show: Boolean) {
        findViewById<View>(R.id.missedRetryOptions)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the stored ring timeout and missed-retry minutes. */
    fun refreshRingSettings() {
        findViewById<TextView>(R.id.ringTimeoutValue)!!.text = getString(R.string.settings_minutes_format, AppPrefs.getRingTimeoutMinutes(this))
        findViewById<TextView>(R.id.missedRetryValue)!!.text = getString(R.string.settings_minutes_format, AppPrefs.getMissedRetryMinutes(this))
    }

    override fun onResume() {
        super.onResume()
        refreshRingSettings()
    }
}

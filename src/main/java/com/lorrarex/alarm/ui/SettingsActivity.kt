/*
 * Binds the settings screen to the stored preferences and to helper objects. Each switch is read
 * from its preference key and gets a SettingsSwitchListener whose kind is its list position. Each
 * row gets a SettingsClickListener or SettingsClickListener2 with a numeric code. The other public
 * methods are callbacks those listeners and jobs can use: they show or hide option groups, refresh
 * summaries, enable the membership actions, report outcomes and suspend on the ringtone
 * confirmation dialog. onResume re-reads the ring values and the lock-screen warning and starts
 * the purchase and licence checks.
 */
package com.lorrarex.alarm.ui

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.util.HolidayManager
import com.revenuecat.purchases.CustomerInfo
import java.text.DateFormat
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppPrefs
import unnamed.DiagnosticLog
import unnamed.HolidayUpdateJob
import unnamed.RestScheduleSaveJob
import unnamed.SettingsBinding
import unnamed.SettingsClickListener
import unnamed.SettingsClickListener2
import unnamed.SettingsCoroutine
import unnamed.SettingsSwitchListener
import unnamed.SubscriptionState
import unnamed.WeatherRepository
import unnamed.countAlarms
import unnamed.loadPurchases
import unnamed.syncLicenseStatus

/**
 * Settings: switches (SettingsSwitchListener kinds 0..8 and ring timeout), night mode, the rows of
 * SettingsClickListener (ringtone for all alarms, membership, rest schedules, voice sentences,
 * system permissions, diagnostics, about, feedback), holiday region and years.
 */
class SettingsActivity : AppCompatActivity() {
    companion object {
        const val REQUEST_CODE = 0
        const val EXTRA_SCROLL_TO_SUBSCRIPTION = "com.lorrarex.alarm.extra.SCROLL_TO_SUBSCRIPTION"
        /**
         * Lives in the companion, so a delay set here is shared by every instance of this screen
         * and outlives the activity. It starts at 1.
         */
        private var testDelay = 1

        @JvmStatic
        fun currentYear(): Int = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)

        @JvmStatic
        fun testDelayMinutes(): Int = testDelay
    }

    /**
     * Set in onCreate. Reading it before then throws.
     */
    lateinit var binding: SettingsBinding

    /** Alarm id of the diagnostic test alarm; no saved alarm gets an id this high. */
    @JvmField
    val testAlarmId = 999_999

    @JvmField
    var loadingPurchases = false

    @JvmField
    var pendingRefresh = false

    /** Home header styles offered, as indices into R.array.header_style_names (0: no header). */
    @JvmField
    val headerStyleValues = IntArray(11) { it }

    /**
     * Registered as a property initializer, before the activity starts, as the activity result API
     * requires. A result with no picked URI, such as a cancel, is ignored. When no ringtone title
     * can be read, the URI text serves as the name.
     */
    val ringtonePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("DEPRECATION")
        val uri = result.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) ?: return@registerForActivityResult
        applyRingtoneChoice(RingtoneManager.getRingtone(this, uri)?.getTitle(this) ?: uri.toString(), uri.toString())
    }

    val audioPicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) return@registerForActivityResult
        // Keeps read access to the chosen document across restarts where the provider allows it.
        // runCatching swallows a refused persistable grant, and the choice is still applied.
        runCatching { contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        applyRingtoneChoice(uri.lastPathSegment ?: uri.toString(), uri.toString())
    }
    /**
     * Mode 0 is the app-private mode. The keys in the switch list below are read from this file.
     */
    private val prefs get() = getSharedPreferences("lorrarex_prefs", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppPrefs.applyDefaultNightMode(this)
        setContentView(R.layout.settings)
        binding = SettingsBinding(findViewById(R.id.settingsRoot)!!)
        // Each entry pairs a switch with its preference key and default. The list position, 0 to
        // 9, becomes the kind passed to SettingsSwitchListener, so reordering entries changes
        // which handling a switch gets.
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
            // The default is used only when the key was never written. On a fresh install, for
            // example, missed retry shows on and the hourly chime shows off.
            switch.isChecked = prefs.getBoolean(pref.first, pref.second)
            switch.setOnCheckedChangeListener(SettingsSwitchListener(this, kind.toByte()))
        }
        showHourlyChimeOptions(AppPrefs.isHourlyChimeEnabled(this))
        showRingTimeoutOptions(AppPrefs.isRingTimeoutEnabled(this))
        showMissedRetryOptions(prefs.getBoolean("missed_retry_enabled", true))
        // The holiday options stay laid out but are dimmed to 40% opacity while holidays are off.
        binding.holidayOptions.alpha = if (AppPrefs.isHolidayEnabled(this)) 1f else 0.4f
        // Follows the same pattern as the action list below, but for SettingsClickListener2: the
        // number paired with each view becomes the byte code that listener receives.
        for ((id, mode) in listOf(
            R.id.themeRow to 0, R.id.listStyleRow to 1, R.id.headerStyleRow to 3, R.id.chimeToneRow to 4,
            R.id.chimeVolumeRow to 5, R.id.bgOptionsRow to 6, R.id.ringTimeoutMinus to 7,
        )) findViewById<View>(id)!!.setOnClickListener(SettingsClickListener2(this, mode.toByte()))
        // Each row runs the SettingsClickListener action of that number.
        for ((id, action) in listOf(
            R.id.ringTimeoutPlus to 0, R.id.upgradeRow to 1, R.id.restoreRow to 2, R.id.subscriptionRow to 3,
            R.id.aboutRow to 4, R.id.feedbackRow to 5, R.id.rateRow to 6, R.id.voiceRow to 7, R.id.diagTestRow to 8,
            R.id.restScheduleRow to 9, R.id.guideRow to 10, R.id.diagLogRow to 11, R.id.diagWeatherRow to 12,
            R.id.autostartRow to 13, R.id.missedRetryMinus to 14, R.id.missedRetryPlus to 15, R.id.ringtoneRow to 17,
            R.id.exactAlarmRow to 19, R.id.batteryRow to 20, R.id.notificationRow to 21, R.id.overlayRow to 22, R.id.lockScreenRow to 23,
            R.id.appDetailsRow to 24, R.id.fullScreenRow to 25, R.id.holidayRegionValue to 27,
        )) findViewById<View>(id)!!.setOnClickListener(SettingsClickListener(this, action.toByte()))
        updateThemeLabel()
        // The this-year and next-year rows share one setup. Each has its own status text, and its
        // year is fixed when the screen is created, so a screen left open across New Year keeps
        // the old years.
        for ((button, status, year) in listOf(
            Triple(R.id.holidayUpdateThisYear, R.id.holidayStatusThisYear, currentYear()),
            Triple(R.id.holidayUpdateNextYear, R.id.holidayStatusNextYear, currentYear() + 1),
        )) {
            val updateButton = findViewById<Button>(button)!!
            val statusView = findViewById<TextView>(status)!!
            updateButton.setOnClickListener {
                // Disabled before the job starts so repeated taps don't launch parallel jobs for
                // the same year. HolidayUpdateJob receives the button and the status view.
                updateButton.isEnabled = false
                lifecycleScope.launch { HolidayUpdateJob(this@SettingsActivity, year, updateButton, statusView, 1).invoke(this) }
            }
        }
        refreshHolidaySection()
        refreshPurchaseState()
        // The scroll is posted so it runs after layout, when row.top has its final value.
        // binding.root's parent must be a ScrollView, or the cast throws.
        if (intent.getBooleanExtra(EXTRA_SCROLL_TO_SUBSCRIPTION, false)) {
            val row = findViewById<View>(R.id.subscriptionRow)!!
            row.post { (binding.root.parent as ScrollView).smoothScrollTo(0, row.top) }
        }
    }

    /** Stored days of that year for the region, or that nothing is stored. */
    fun holidayStatusText(year: Int): String {
        // A null result means nothing is stored for that year. Otherwise the count covers only
        // entries whose value is true, so a map with 12 true and 3 false entries reports 12.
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
        // The theme mode's ordinal indexes labels, so the enum order must match auto, light, dark.
        // A fourth value would index out of bounds.
        findViewById<TextView>(R.id.themeValue)!!.setText(labels[AppPrefs.getThemeMode(this).ordinal])
    }

    /** Writes the chosen ringtone into every alarm, after the user confirms. */
    fun applyRingtoneChoice(name: String, uri: String) {
        // Runs in the lifecycle scope, so leaving the screen cancels the job.
        lifecycleScope.launch { RestScheduleSaveJob(this@SettingsActivity, countAlarms(this@SettingsActivity), name, uri).invoke(this) }
    }

    fun canPickRingtone(): Boolean = !isFinishing && !isDestroyed

    /**
     * Suspends until the user answers. Confirm resumes with true; cancel, back or an outside tap
     * resumes with false. The isActive checks prevent a second resume, and cancelling the
     * coroutine dismisses the dialog.
     */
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

    /** Turns the chime off through its switch, which cancels the chime's alarm. */
    fun setHourlyChimeEnabled(enabled: Boolean) {
        // Changing isChecked fires the switch's SettingsSwitchListener, so a change here runs the
        // same handling as a tap. Setting the value it already has fires nothing.
        binding.hourlyChimeSwitch.isChecked = enabled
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

    /** Keeps the missed-alarm retry above the ring timeout, as the retry steppers require. */
    fun rescheduleRingTimeout() {
        // The retry must come at least one minute after the timeout, capped at 60. With timeout 5
        // and retry 3, the retry becomes 6. With timeout 60 the floor is 61, so 60 is stored.
        val floor = AppPrefs.getRingTimeoutMinutes(this) + 1
        if (AppPrefs.getMissedRetryMinutes(this) < floor) AppPrefs.setMissedRetryMinutes(this, floor.coerceAtMost(60))
        refreshRingSettings()
    }

    fun setHolidayRowVisible(visible: Boolean) {
        binding.holidayOptions.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSubscriptionState(expanded: Boolean) = showHourlyChimeOptions(expanded)

    fun setTestDelayMinutes(minutes: Int) {
        // Writes the companion value, so testDelayMinutes and every instance see the new delay.
        testDelay = minutes
    }

    /** The membership line: plan and expiry for a member, otherwise the stored status. */
    fun refreshPurchaseState() {
        // A lifetime plan takes precedence over a yearly one. An active plan with no known expiry
        // shows the generic active line. The stored status is consulted only when no plan is
        // active.
        val expiresAt = AppPrefs.getMemberExpiresAt(this)
        findViewById<TextView>(R.id.subscriptionValue)!!.text = when {
            AppPrefs.isLifetimePremium(this) -> getString(R.string.subscription_manage_lifetime_subtitle)
            AppPrefs.isPremiumActive(this) && expiresAt != null ->
                getString(R.string.subscription_manage_yearly_subtitle_format, DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(expiresAt)))
            AppPrefs.isPremiumActive(this) -> getString(R.string.subscription_manage_yearly_active)
            AppPrefs.getMemberStatus(this) == SubscriptionState.EXPIRED -> getString(R.string.subscription_manage_expired)
            AppPrefs.getMemberStatus(this) == SubscriptionState.INVALID -> getString(R.string.subscription_manage_invalid)
            else -> getString(R.string.subscription_manage_unknown)
        }
    }

    fun setStatusMessage(message: String?) {
        val status = findViewById<TextView>(R.id.subscriptionStatus)!!
        status.text = message
        status.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** False while a membership check, restore or purchase runs. */
    fun setActionsEnabled(enabled: Boolean) {
        // Covers the manage, restore and upgrade rows together.
        for (id in intArrayOf(R.id.subscriptionRow, R.id.restoreRow, R.id.upgradeRow)) findViewById<View>(id)!!.isEnabled = enabled
    }

    /** After a restore or purchase: whether the store reported the membership. */
    fun showPurchaseStatus(info: CustomerInfo, restored: Boolean) {
        // Only an entitlement that is present and active counts; a missing key gives false.
        val member = info.entitlements.all["lorrarex_pro"]?.isActive == true
        setStatusMessage(getString(if (member) R.string.rc_status_restore_complete else R.string.rc_status_restore_none))
        refreshPurchaseState()
    }

    /** Sign in with a sync code (About's dialog), then verify it with the licence server. */
    fun showLoginDialog() {
        AboutActivity.showSyncCodeDialog(this) {
            // The status and disabled actions are set before the coroutine launches, so the check
            // shows on screen at once.
            setStatusMessage(getString(R.string.rc_status_verifying))
            setActionsEnabled(false)
            lifecycleScope.launch { SettingsCoroutine(this@SettingsActivity, null, 3).invoke(this) }
        }
    }

    /** The diagnostics' weather test: fetches the weather now, logs and shows the result. */
    fun runWeatherTest() {
        lifecycleScope.launch {
            val weather = WeatherRepository.fetchWeatherText(this@SettingsActivity)
            // A null result is logged as none and shown as the failure message.
            DiagnosticLog.instance.appendLog(this@SettingsActivity, "WEATHER_TEST result=${weather ?: "none"}")
            Toast.makeText(this@SettingsActivity, weather ?: getString(R.string.settings_diag_weather_failed), Toast.LENGTH_LONG).show()
        }
    }

    /** The store's own subscription management page. */
    fun reloadSettings() {
        // Opens the store page for this app's package name with ACTION_VIEW.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=$packageName")))
    }

    /** Re-reads every summary on the screen from the stored settings. */
    fun refreshSettings() {
        refreshRingSettings()
        updateThemeLabel()
        refreshHolidaySection()
        refreshPurchaseState()
    }

    override fun onResume() {
        super.onResume()
        refreshRingSettings()
        // The warning shows only when lockScreenVisible reports false.
        findViewById<View>(R.id.lockScreenWarn)!!.visibility =
            if (MainActivity.lockScreenVisible(this) == false) View.VISIBLE else View.GONE
        // Only the first resume while the flag is clear starts loadPurchases. The licence sync
        // runs on every resume.
        if (!loadingPurchases) {
            loadingPurchases = true
            lifecycleScope.launch { loadPurchases(this@SettingsActivity) }
        }
        lifecycleScope.launch { syncLicenseStatus() }
    }
}

/*
 * Covers SettingsActivity row by row on a fresh database: theme, the retry and ring-timeout
 * steppers, the hourly chime, the default ringtone, links to other screens, the lock-screen
 * warning, a one-minute test alarm, the diagnostic log and the holiday settings. Dialog choices go
 * through ScreensTestSupport.pick, which taps the nearest clickable ancestor of a text. Effects
 * that land later are awaited with waitFor. Results are read from shared preferences,
 * Robolectric's AlarmManager shadow and the intents of started activities. The holiday fetch talks
 * to a StandInServer.
 */
package com.lorrarex.alarm.ui

import android.app.AlarmManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.receiver.HourlyChimeReceiver
import com.lorrarex.alarm.service.AlarmService
import com.lorrarex.alarm.ui.ScreensTestSupport.pick
import com.lorrarex.alarm.ui.ScreensTestSupport.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = ScreensTestSupport.app()
    /**
     * A getter, so each use returns the shadow of the current test application's AlarmManager.
     */
    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun db() {
        ScreensTestSupport.freshDatabase()
        // Exact alarms are allowed, so the chime and the test alarm can be scheduled.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Each call builds a new activity through create, start and resume.
     */
    private fun start() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun nightModeIsStoredAndApplied() {
        val a = start()
        a.findViewById<View>(R.id.themeRow)!!.performClick()
        pick(app.getString(R.string.settings_theme_mode_dark))
        assertEquals("DARK", app.getSharedPreferences("lorrarex_prefs", 0).getString("theme_mode", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The default night mode is static for the whole process, so it is reset to keep later
        // tests unaffected.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun missedRetryStepperStaysAboveTheRingTimeout() {
        // The retry starts at 11 and the timeout at 10. Minus on retry must stay at 11, not drop
        // to the timeout. Plus on the timeout (now 11) pushes the retry to 12. Minus then brings
        // the timeout back to 10.
        app.getSharedPreferences("lorrarex_prefs", 0).edit().putInt("ring_timeout_minutes", 10).putInt("missed_retry_minutes", 11).commit()
        val a = start()
        val retry = a.findViewById<android.widget.TextView>(R.id.missedRetryValue)!!
        a.findViewById<View>(R.id.missedRetryMinus)!!.performClick()
        assertEquals(app.getString(R.string.settings_minutes_format, 11), retry.text.toString())
        a.findViewById<View>(R.id.ringTimeoutPlus)!!.performClick()
        assertEquals(app.getString(R.string.settings_minutes_format, 12), retry.text.toString())
        a.findViewById<View>(R.id.ringTimeoutMinus)!!.performClick()
        assertEquals(app.getString(R.string.settings_minutes_format, 10), a.findViewById<android.widget.TextView>(R.id.ringTimeoutValue)!!.text.toString())
    }

    @Test
    fun hourlyChimeOnArmsTheReceiverAndOffCancelsIt() {
        val a = start()
        val chime = a.findViewById<SwitchMaterial>(R.id.hourlyChimeSwitch)!!
        // Setting isChecked fires the switch's listener, which schedules the chime.
        chime.isChecked = true
        fun chimeAlarms() = alarmManager.scheduledAlarms.filter {
            shadowOf(it.operation).savedIntent.component?.className == HourlyChimeReceiver::class.java.name
        }
        val set = chimeAlarms().single()
        // The first chime must fall on a whole minute, so triggerAtMs is divisible by 60000.
        assertEquals(0L, set.triggerAtMs % 60_000L)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.hourlyChimeOptions)!!.visibility)
        chime.isChecked = false
        assertTrue(chimeAlarms().isEmpty())
        // The default of true means a missing key fails. Only an explicitly stored false passes.
        assertTrue(!app.getSharedPreferences("lorrarex_prefs", 0).getBoolean("hourly_chime_enabled", true))
    }

    @Test
    fun defaultRingtoneRowUpdatesEveryAlarmAndRowsOpenTheirScreens() {
        val dao = AlarmDatabase.getDatabase(app).alarmDao()
        // One alarm uses the default ringtone and one has ringtoneUri "x", so the update must
        // reach both kinds.
        runBlocking { dao.insertAlarm(AlarmEntity(hour = 6, minute = 0)); dao.insertAlarm(AlarmEntity(hour = 8, minute = 0, ringtoneUri = "x")) }
        val a = start()
        a.findViewById<View>(R.id.ringtoneRow)!!.performClick()
        pick(app.getString(R.string.ringtone_silent))
        // Choosing silent leads to a confirmation dialog. The wait lasts until it shows with a
        // positive button.
        waitFor { (ShadowDialog.getLatestDialog() as AlertDialog).let { it.isShowing && it.getButton(AlertDialog.BUTTON_POSITIVE) != null } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Silent is stored as an empty URI together with the silent label as the ringtone name.
        waitFor { runBlocking { dao.getAllAlarmsSync().all { it.ringtoneUri == "" && it.customRingtoneName == app.getString(R.string.ringtone_silent) } } }

        a.findViewById<View>(R.id.restScheduleRow)!!.performClick()
        // Runs any posted work before the started-activity intent is read.
        ShadowLooper.idleMainLooper()
        assertEquals(RestScheduleActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.aboutRow)!!.performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.voiceRow)!!.performClick()
        assertEquals(VoiceBroadcastActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun lockScreenRowWarnsWhileAlarmsAreHiddenThereAndOpensTheNotificationSettings() {
        val notifications = app.getSystemService(android.app.NotificationManager::class.java)!!
        notifications.createNotificationChannel(android.app.NotificationChannel(com.lorrarex.alarm.LorraRexApp.CH_ALARM, "Alarms",
            android.app.NotificationManager.IMPORTANCE_HIGH))
        // As the user hides the alarm channel on the lock screen in the system settings.
        notifications.getNotificationChannel(com.lorrarex.alarm.LorraRexApp.CH_ALARM).lockscreenVisibility = android.app.Notification.VISIBILITY_SECRET
        val a = start()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.lockScreenWarn)!!.visibility)
        a.findViewById<View>(R.id.lockScreenRow)!!.performClick()
        val opened = shadowOf(a).nextStartedActivity
        // The row opens the system's app notification settings for this package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", opened.action)
        assertEquals(app.packageName, opened.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test
    fun testAlarmInOneMinuteFiresThroughTheAlarmService() {
        // The test alarm rings through MediaPlayer, whose shadow needs media info to play.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val a = start()
        a.findViewById<View>(R.id.diagTestRow)!!.performClick()
        pick(app.getString(R.string.settings_diag_test_1min))
        // single() requires exactly one scheduled alarm carrying the activity's testAlarmId.
        val test = alarmManager.scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.getIntExtra(AlarmService.EXTRA_ALARM_ID, -1) == a.testAlarmId
        }
        // Accepts any trigger from 50 to 60 seconds ahead of the time of this check.
        assertTrue(test.triggerAtMs - System.currentTimeMillis() in 50_000L..60_000L)

        alarmManager.fireAlarm(test)
        ShadowLooper.idleMainLooper()
        val start = shadowOf(app).nextStartedService
        assertEquals(AlarmService::class.java.name, start.component?.className)
        // The service is built from the recorded start intent, because Robolectric records the
        // start rather than running it. The finally block destroys it even if an assertion fails.
        val controller = Robolectric.buildService(AlarmService::class.java, start).create().startCommand(0, 1)
        try {
            waitFor { controller.get().activeAlarms.containsKey(a.testAlarmId) }
            assertTrue(AlarmService.isRinging())
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun diagnosticLogIsShownNewestFirstCopiedAndCleared() {
        val a = start()
        val log = app.getSharedPreferences("lorrarex_diag", 0)
        // The log is stored oldest first, separated by newlines. It is shown reversed, and copying
        // keeps the stored order.
        log.edit().putString("diag_log", "first\nsecond").commit()
        fun openLog(): AlertDialog {
            a.findViewById<View>(R.id.diagLogRow)!!.performClick()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        // Returns the text of the first selectable TextView in the dialog, which holds the log
        // body.
        fun shown(dialog: AlertDialog) = ScreensTestSupport.views(dialog.window!!.decorView)
            .filterIsInstance<android.widget.TextView>().first { it.isTextSelectable }.text.toString()

        val dialog = openLog()
        assertEquals("second\nfirst", shown(dialog))
        // The neutral button copies the log to the clipboard. The negative button, below, clears
        // it.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()
        val clip = a.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("first\nsecond", clip.getItemAt(0).text.toString())

        openLog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(log.getString("diag_log", null))
        // Once cleared, the key is gone and the dialog shows the settings_diag_empty text instead.
        assertEquals(app.getString(R.string.settings_diag_empty), shown(openLog()))
    }

    @Test
    fun holidayRegionIsPickedFromTheListOrAsACheckedCode() {
        val a = start()
        val region = a.findViewById<android.widget.TextView>(R.id.holidayRegionValue)!!
        // Takes the last country whose code differs from the current region, so the pick visibly
        // changes the value.
        val (code, name) = unnamed.AppPrefs.HOLIDAY_COUNTRIES.last { it.first != unnamed.AppPrefs.getHolidayRegion(app) }
        region.performClick()
        pick(name)
        assertEquals(code, region.text.toString())

        region.performClick()
        pick(app.getString(R.string.settings_holiday_region_custom))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val edit = ScreensTestSupport.views(dialog.window!!.decorView).filterIsInstance<android.widget.EditText>().single()
        // A code containing a digit is refused, and the dialog stays open.
        edit.setText("F1")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
        // Spaces are trimmed and the case is raised, so " fr " becomes FR and the dialog closes.
        edit.setText(" fr ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("FR", region.text.toString())
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun holidayUpdateFetchesTheYearFromTheStandInAndShowsIt() {
        StandInServer().use { server ->
            server.pointApp(app)
            // The region is stored before the activity is built, so the screen reports on DE.
            app.getSharedPreferences("lorrarex_prefs", 0).edit().putString("holiday_region", "DE").commit()
            val a = start()
            val status = a.findViewById<android.widget.TextView>(R.id.holidayStatusThisYear)!!
            // Before any fetch, the label must already show holidayStatusText for the current
            // year.
            assertEquals(a.holidayStatusText(SettingsActivity.currentYear()), status.text.toString())
            a.findViewById<android.widget.Button>(R.id.holidayUpdateThisYear)!!.performClick()
            // Two waits in order: first the year's data must be stored, then the label must show
            // it.
            waitFor { com.lorrarex.alarm.util.HolidayManager.hasYear(app, SettingsActivity.currentYear()) }
            waitFor { status.text.toString() == a.holidayStatusText(SettingsActivity.currentYear()) }
            assertTrue(status.text.toString() != app.getString(R.string.settings_holiday_not_loaded, SettingsActivity.currentYear()))
            // The fetched data must mark this month and day of the current year as HOLIDAY.
            assertEquals(com.lorrarex.alarm.util.HolidayManager.DayType.HOLIDAY,
                com.lorrarex.alarm.util.HolidayManager.getDayType(app, SettingsActivity.currentYear(), 10, 3))
        }
    }
}

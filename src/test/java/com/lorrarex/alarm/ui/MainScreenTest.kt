/*
 * Starts the home screen as the launcher does and checks its behaviour: alarm rows with their
 * switch, long-press menu and skip, the floating button's speed dial and long-press restore, menu
 * and agenda navigation, the update check, launch actions, the consent gate, the stop-ringing
 * button, quick alarms and the alert-mode button. Alarms are saved and scheduled before launch,
 * and results are read back from the database and the shadow AlarmManager. Helpers walk the view
 * tree for visible texts and clickable views.
 */
package com.lorrarex.alarm.ui

import android.app.AlarmManager
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ServiceTestSupport.io
import com.lorrarex.alarm.ServiceTestSupport.awaitStartupReconcile
import com.lorrarex.alarm.ServiceTestSupport.startClean
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.service.AlarmService
import com.lorrarex.alarm.ui.ScreensTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.Calendar
import unnamed.AlarmReconciler
import unnamed.AlarmScheduler

/** The home screen as the launcher starts it: the list, its row actions, the FAB, menu and start-up gates. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MainScreenTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A JUnit rule, so each test gets its own StandInServer.
     */
    @get:org.junit.Rule val server = StandInServer()
    private lateinit var db: AlarmDatabase

    @Before
    fun setUp() {
        // Allowing exact alarms lets scheduling reach the shadow AlarmManager that scheduled()
        // reads.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        startClean(app)
        // Runs before any activity is built in the test, so the view-model factory is created with
        // this test's Application.
        freshViewModelFactory()
        db = AlarmDatabase.getDatabase(app)
    }

    companion object {
        /** The view-model factory keeps the first test's Application in a static; each test has its own. */
        fun freshViewModelFactory() =
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * commit stores the acceptance synchronously; without it the first start shows the consent
     * dialog, which the declined-consent test relies on.
     */
    private fun consent() = app.getSharedPreferences("startup_consent", 0).edit().putBoolean("privacy_accepted", true).commit()

    private fun saveAlarm(hour: Int, minute: Int, label: String, second: Int = 0): AlarmEntity {
        val draft = AlarmEntity(hour = hour, minute = minute, second = second, label = label, repeatType = RepeatType.DAILY)
        // The row id insertAlarm returns is copied in as the alarm's id, so the returned entity
        // matches the stored one.
        val alarm = draft.copy(id = io { db.alarmDao().insertAlarm(draft) }.toInt())
        // refreshAlarm must report success, so every saved alarm starts out scheduled.
        assertTrue(io { AlarmScheduler.refreshAlarm(alarm, app) })
        return alarm
    }

    /** Starts the screen and waits for the reconcile its first start in this process runs, so it cannot race a test. */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): ActivityController<MainActivity> {
        awaitStartupReconcile(app)
        val prefs = app.getSharedPreferences("lorrarex_prefs", 0)
        val before = prefs.getLong("alarm_reconcile_completed_ms", 0)
        // appStarted still false means this launch runs the first-start reconcile, and only then
        // is there a new completion time to wait for.
        val reconciles = !AlarmReconciler.appStarted.get()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Polls until the completion timestamp differs from the value read before setup; when
        // appStarted was already set, no wait happens.
        if (reconciles) waitFor { prefs.getLong("alarm_reconcile_completed_ms", 0) != before }
        return controller
    }

    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    private fun scheduled(alarmId: Int) = alarmManager.scheduledAlarms.firstOrNull {
        // Matches on the alarm id extra of each PendingIntent's saved intent; null when nothing is
        // scheduled for the id.
        shadowOf(it.operation).savedIntent.getIntExtra(AlarmService.EXTRA_ALARM_ID, -1) == alarmId
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE hides its whole subtree from the result.
        view.visibility != View.VISIBLE -> emptyList()
        // Buttons are TextViews, so their labels are collected too.
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> find(view: View, type: Class<T>, match: (T) -> Boolean = { true }): T? {
        // Pre-order search: the view itself is tested before its children, and the first match
        // wins.
        if (type.isInstance(view) && match(type.cast(view)!!)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, match)?.let { return it }
        return null
    }

    private fun list(activity: MainActivity) = activity.requireViewById<RecyclerView>(R.id.recyclerView)

    /** The list's row (its RecyclerView child) that shows [label]. */
    private fun row(activity: MainActivity, label: String): View {
        // A whole text of a row must equal the label; rows bind asynchronously, hence the poll.
        waitFor { val l = list(activity); (0 until l.childCount).any { texts(l.getChildAt(it)).contains(label) } }
        val l = list(activity)
        return (0 until l.childCount).map { l.getChildAt(it) }.first { texts(it).contains(label) }
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Taps the clickable view labelled [textRes] (a dialog's or the speed dial's button). */
    private fun tap(root: View, textRes: Int) {
        val text = app.getString(textRes)
        // The clickable view must show exactly one visible text equal to the label, so a container
        // holding only that label also qualifies; !! fails the test when none is found.
        find(root, View::class.java) { it.hasOnClickListeners() && texts(it) == listOf(text) }!!.performClick()
        // Idling runs what the click posted to the main looper before the caller checks results.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun twoAlarmsShowBothRowsWithTimesAndLabels() {
        consent()
        saveAlarm(7, 30, "Wake up")
        saveAlarm(21, 5, "Pills")
        val activity = launch().get()
        // 07:30 is hour 7 and minute 30 padded to two digits; Alarm and Daily are the row's other
        // texts for this DAILY alarm.
        assertTrue(texts(row(activity, "Wake up")).containsAll(listOf("07:30", "Alarm", "Daily")))
        assertTrue(texts(row(activity, "Pills")).contains("21:05"))
    }

    @Test
    fun flippingTheSwitchDisablesTheAlarmAndCancelsItsFiring() {
        consent()
        val alarm = saveAlarm(7, 30, "Wake up")
        // The alarm is scheduled before the screen opens, so the later null check shows the switch
        // cancelled it.
        assertNotNull(scheduled(alarm.id))
        val activity = launch().get()
        find(row(activity, "Wake up"), SwitchMaterial::class.java)!!.performClick()
        waitFor { io { db.alarmDao().getAlarmById(alarm.id) }?.isEnabled == false }
        waitFor { scheduled(alarm.id) == null }
    }

    @Test
    fun longPressDeleteRemovesTheAlarmAndFabLongPressRestoresIt() {
        consent()
        val alarm = saveAlarm(7, 30, "Wake up")
        val activity = launch().get()
        row(activity, "Wake up").performLongClick()
        // The long press opens a popup window whose delete item leads to a confirmation dialog.
        shadowOf(app).latestPopupWindow.contentView.requireViewById<View>(R.id.itemMenuDelete).performClick()
        tap(latestDialog().window!!.decorView, R.string.btn_delete)
        waitFor { io { db.alarmDao().getAlarmById(alarm.id) } == null }
        waitFor { scheduled(alarm.id) == null }

        // The FAB's long press: held past the long-press timeout without moving.
        val fab = activity.requireViewById<View>(R.id.fab)
        val down = SystemClock.uptimeMillis()
        fab.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Advancing the main looper past the long-press timeout, with 50 ms to spare, makes the
        // held press count as long without any ACTION_UP.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50L, java.util.concurrent.TimeUnit.MILLISECONDS)
        tap(latestDialog().window!!.decorView, R.string.btn_confirm)
        waitFor { io { db.alarmDao().getAllAlarmsSync() }.any { it.label == "Wake up" && it.hour == 7 } }
        // single() requires the restore to bring back exactly one alarm, whose id is then checked
        // for scheduling.
        val restored = io { db.alarmDao().getAllAlarmsSync() }.single()
        waitFor { scheduled(restored.id) != null }
    }

    @Test
    fun skipOnceMovesTheNextFiringByADay() {
        consent()
        val alarm = saveAlarm(7, 30, "Wake up")
        val before = scheduled(alarm.id)!!.triggerAtTime
        val activity = launch().get()
        row(activity, "Wake up").performLongClick()
        shadowOf(app).latestPopupWindow.contentView.requireViewById<View>(R.id.itemMenuSkip).performClick()
        waitFor { io { db.alarmDao().getAlarmById(alarm.id) }!!.skipNextFiringDate > 0 }
        // Skipping once moves the trigger by exactly 24 hours from the firing saveAlarm scheduled.
        waitFor { scheduled(alarm.id)?.triggerAtTime == before + 24 * 3600_000L }
    }

    @Test
    fun fabAddEntryOpensTheEditorAndTheMenuOpensHistoryAndSettings() {
        consent()
        val controller = launch()
        val activity = controller.get()
        activity.requireViewById<View>(R.id.fab).performClick()
        tap(activity.window.decorView, R.string.speed_dial_add_alarm)
        // Advances the main looper one second so work posted after the tap runs before the started
        // activity is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val shadow = shadowOf(activity)
        // The editor is started for a result, while history and settings below use plain starts.
        assertEquals(AddEditAlarmActivity::class.java.name, shadow.nextStartedActivityForResult.intent.component!!.className)

        shadow.clickMenuItem(R.id.action_history)
        assertEquals(AlarmHistoryActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        shadow.clickMenuItem(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun theFirstSectionsAgendaLinkOpensTheDateAgenda() {
        consent()
        saveAlarm(7, 30, "Wake up")
        val activity = launch().get()
        // Waiting for the row ensures the list, including the first section's link, is bound.
        row(activity, "Wake up")
        // The link's text is the agenda string followed by a single right-pointing angle quotation
        // mark.
        val agenda = app.getString(R.string.home_date_agenda) + "\u203a"
        find(list(activity), TextView::class.java) { it.text.toString() == agenda }!!.performClick()
        assertEquals(DateAgendaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theUpdateCheckOffersANewerVersionButNotTheSkippedOne() {
        consent()
        // use closes this second server when the block ends, even on failure.
        StandInServer().use { server ->
            server.pointApp(app)
            val fetched = app.getSharedPreferences("app_expiration", 0)
            // Shown dialogs containing the update title text; counting them tells whether a second
            // offer appeared.
            fun updateDialogs() = ShadowDialog.getShownDialogs().filter { texts(it.window!!.decorView).contains(app.getString(R.string.update_available_title)) }
            // The stand-in offers one version above the installed code (1).
            val controller = launch()
            waitFor { updateDialogs().size == 1 }
            tap(updateDialogs().single().window!!.decorView, R.string.update_skip_version)
            // Skipping stores the offered version code, 2, as skipped_version_code.
            assertEquals(2, app.getSharedPreferences("lorrarex_prefs", 0).getInt("skipped_version_code", 0))

            // The next check (six hours on) gets version 2 again and stays quiet.
            app.getSharedPreferences("lorrarex_prefs", 0).edit().putLong("last_update_check_at_ms", 0).commit()
            // Clearing the fetched state makes the return of remote_expire_at after resume a sign
            // that the new check ran.
            fetched.edit().clear().commit()
            controller.pause().resume()
            waitFor { fetched.contains("remote_expire_at") }
            // The sleep and idle give a second offer time to appear before counting; one dialog
            // means only the first was shown.
            Thread.sleep(200)
            ShadowLooper.idleMainLooper()
            assertEquals(1, updateDialogs().size)
        }
    }

    @Test
    fun addAlarmLaunchActionOpensTheEditor() {
        consent()
        val action = Intent("com.lorrarex.alarm.action.ADD_ALARM").setPackage(app.packageName)
        // The action resolves to MainActivity, so the screen can be started through it.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(action, 0)!!.activityInfo.name)
        val activity = launch(action).get()
        assertEquals(AddEditAlarmActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun consentDeclinedOnAFreshInstallKeepsTheAppBehindTheConsentDialog() {
        // No consent() here, so the start-up consent dialog is shown.
        val activity = launch(Intent("com.lorrarex.alarm.action.ADD_ALARM").setPackage(app.packageName)).get()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        // No launch action runs behind the dialog.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertFalse(app.getSharedPreferences("startup_consent", 0).getBoolean("privacy_accepted", false))

        // The next start asks again.
        launch()
        // A different dialog that is showing proves the second launch asked again instead of
        // reusing the first.
        assertNotSame(dialog, latestDialog())
        assertTrue(latestDialog().isShowing)
    }

    @Test
    fun whileAnAlarmRingsTheStopButtonShowsAndStopsIt() {
        consent()
        // Every media file reports a 60-second duration and no preparation delay, so playback does
        // not end during the test.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Three minutes ahead, so the alarm is scheduled in the future and then fired by hand.
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, 3) }
        val alarm = saveAlarm(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), "Gym")
        // AlarmManager fires it and the receiver starts the service, which rings.
        alarmManager.fireAlarm(scheduled(alarm.id)!!)
        // Runs the delivery so nextStartedService holds the service start request.
        ShadowLooper.idleMainLooper()
        // The service is built from that recorded intent and given start id 1.
        val service = Robolectric.buildService(AlarmService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        try {
            waitFor { AlarmService.isRinging() }
            val activity = launch().get()
            val stop = activity.requireViewById<View>(R.id.btnStopRinging)
            assertEquals(View.VISIBLE, stop.visibility)
            stop.performClick()
            // The stop request reaches the service as Android would hand it on.
            val request = generateSequence { shadowOf(app).nextStartedService }.first { it.action == AlarmService.ACTION_STOP_ALL }
            // Delivered with start id 2 to the same service instance, which must stop ringing and
            // hide the button.
            service.withIntent(request).startCommand(0, 2)
            waitFor { !AlarmService.isRinging() && stop.visibility == View.GONE }
        } finally {
            // Destroying the service in finally keeps a ringing instance from outliving the test.
            service.destroy()
        }
    }

    @Test
    fun quickAlarmFromTheSpeedDialStoresAOneTimeAlarmMinutesAhead() {
        consent()
        val activity = launch().get()
        activity.requireViewById<View>(R.id.fab).performClick()
        tap(activity.window.decorView, R.string.speed_dial_quick_alarm)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val before = System.currentTimeMillis()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { io { db.alarmDao().getAllAlarmsSync() }.isNotEmpty() }
        val alarm = io { db.alarmDao().getAllAlarmsSync() }.single()
        assertEquals(RepeatType.ONCE, alarm.repeatType)
        assertEquals(app.getString(R.string.quick_alarm_title), alarm.label)
        // The default duration is 5 minutes, counted from when the dialog opened.
        assertTrue(alarm.specificDate in before + 4 * 60_000L..before + 5 * 60_000L)
        waitFor { scheduled(alarm.id)?.triggerAtTime == alarm.specificDate }
    }

    @Test
    fun muteButtonCyclesTheAlertModeNormalVibrateSilent() {
        consent()
        val activity = launch().get()
        val button = activity.requireViewById<View>(R.id.btnMuteToggle)
        val prefs = app.getSharedPreferences("lorrarex_prefs", 0)
        // Each click moves NORMAL to VIBRATE, then SILENT, then back to NORMAL; alarm_muted is
        // true only in SILENT.
        for (mode in listOf("VIBRATE", "SILENT", "NORMAL")) {
            button.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(mode, prefs.getString("alarm_alert_mode", null))
            assertEquals(mode == "SILENT", prefs.getBoolean("alarm_muted", false))
        }
    }

    @Test
    fun switchingOnAOneTimeAlarmWhoseTimeHasPassedShowsWhyAndLeavesItOff() {
        consent()
        val past = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        // Yesterday's date with isEnabled false: a one-time alarm whose moment has passed.
        val draft = AlarmEntity(hour = 7, minute = 30, label = "Flight", repeatType = RepeatType.ONCE,
            specificDate = past.timeInMillis, isEnabled = false)
        val id = io { db.alarmDao().insertAlarm(draft) }.toInt()
        val activity = launch().get()
        find(row(activity, "Flight"), SwitchMaterial::class.java)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Switching it on shows the expired-once dialog; the alarm stays disabled and nothing is
        // scheduled for it.
        assertTrue(texts(latestDialog().window!!.decorView).contains(app.getString(R.string.dialog_expired_once_title)))
        assertFalse(io { db.alarmDao().getAlarmById(id) }!!.isEnabled)
        assertNull(scheduled(id))
    }
}

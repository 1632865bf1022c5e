/*
 * Robolectric tests of how the app handles boot, package replacement, time-zone change,
 * exact-alarm permission change, download completion, the midnight refresh, the reconcile and
 * history clean-up workers, and the status notification. Each test starts from startClean, inserts
 * alarms through the DAO on an IO thread with io, and triggers a receiver or worker directly. It
 * then waits for the named unique work with awaitUniqueWork and reads the shadow AlarmManager,
 * NotificationManager, history table and prefs. The database singleton is reset after each test,
 * so the next test opens its own file.
 */
package com.lorrarex.alarm.receiver

import android.app.AlarmManager
import android.app.DownloadManager
import android.os.Build
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.ListenableWorker.Result
import com.lorrarex.alarm.ServiceTestSupport.runWorker
import androidx.work.WorkInfo
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.ServiceTestSupport.awaitUniqueWork
import com.lorrarex.alarm.ServiceTestSupport.freshWorkManager
import com.lorrarex.alarm.ServiceTestSupport.io
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.TestDatabase
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ReconcileScheduler
import unnamed.StatusNotificationHelper

/** Boot, clock and time-zone changes, the reconcile and clean-up workers, the status notification. */
@RunWith(RobolectricTestRunner::class)
class SystemEventsTest {
    private val app = RuntimeEnvironment.getApplication() as LorraRexApp
    private val db get() = AlarmDatabase.getDatabase(app)
    private val prefs get() = app.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
    /**
     * A getter, so each read takes a fresh snapshot of the shadow AlarmManager's pending alarms.
     */
    private val scheduled get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    /** The alarms' own fire broadcasts (not the midnight or holiday refreshes). */
    private val fires get() = scheduled.filter { shadowOf(it.operation).savedIntent.component!!.className == AlarmReceiver::class.java.name }

    @Before
    fun startClean() = com.lorrarex.alarm.ServiceTestSupport.startClean(app)

    @After
    fun closeDatabase() = TestDatabase.reset()

    /**
     * insertAlarm runs on an IO thread via io; the returned row id is narrowed to Int to compare
     * with the alarm_id extras.
     */
    private fun insert(alarm: AlarmEntity): Int = io { db.alarmDao().insertAlarm(alarm) }.toInt()

    /**
     * Local time at hour:minute:00.000 on today plus days; for example, today(12, 0, -3) is noon
     * three days ago.
     */
    private fun today(hour: Int, minute: Int, days: Int = 0): Long = Calendar.getInstance().apply {
        add(Calendar.DATE, days); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @Test
    fun afterBootAlarmsAreSetAgainAndFiringsMissedWhileOffAreRecorded() {
        // Twelve hours from now, so the daily alarm's last miss is too old for a missed retry.
        val daily = insert(AlarmEntity(hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24, minute = 0))
        // A one-time alarm dated yesterday at 7:00 and a last shutdown at noon three days ago, so
        // boot finds firings between shutdown and now that never rang.
        val once = insert(AlarmEntity(hour = 7, minute = 0, repeatType = RepeatType.ONCE, specificDate = today(0, 0, -1)))
        prefs.edit().putLong("last_shutdown_ms", today(12, 0, -3)).commit()
        val wm = freshWorkManager(app)

        // onReceive only enqueues the unique work boot_reschedule; the assertions wait for it to
        // succeed first.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        assertEquals(WorkInfo.State.SUCCEEDED, awaitUniqueWork(wm, "boot_reschedule").state)
        val history = io { db.historyDao().getAllList() }
        // Yesterday's one-time alarm and the daily firings of the last two days went by unheard.
        assertEquals(1, history.count { it.alarmId == once && it.status == "MISSED" })
        // At least two rather than an exact count, because how many daily firings fall between
        // noon three days ago and now depends on the hour the test runs.
        assertTrue(history.count { it.alarmId == daily && it.status == "MISSED" } >= 2)
        // Once its miss is recorded, the one-time alarm is off and only the daily alarm keeps a
        // fire broadcast; a notification with id 9528 is posted and last_shutdown_ms is removed.
        assertFalse(io { db.alarmDao().getAlarmById(once) }!!.isEnabled)
        assertEquals(listOf(daily), fires.map { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) })
        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(9528))
        assertTrue(!prefs.contains("last_shutdown_ms"))
    }

    @Test
    fun timeZoneChangeSetsTheAlarmForTheNewLocalTime() {
        val id = insert(AlarmEntity(hour = 7, minute = 0))
        // refreshAlarm arms the alarm under the current zone before the zone moves.
        io { unnamed.AlarmScheduler.refreshAlarm(AlarmEntity(id = id, hour = 7, minute = 0), app) }
        // Scheduled an hour ago: a reconcile now does not take it for a delivery in progress.
        prefs.edit().putLong("alarm_scheduled_at_$id", System.currentTimeMillis() - 3_600_000L).commit()
        val original = TimeZone.getDefault()
        val wm = freshWorkManager(app)
        try {
            // Switches to Tokyo, or to UTC when the default zone already has Tokyo's +9 hour raw
            // offset, so the offset always changes.
            TimeZone.setDefault(TimeZone.getTimeZone(if (original.rawOffset == 9 * 3_600_000) "UTC" else "Asia/Tokyo"))

            AlarmSystemChangeReceiver().onReceive(app, Intent(Intent.ACTION_TIMEZONE_CHANGED))

            assertEquals(WorkInfo.State.SUCCEEDED, awaitUniqueWork(wm, ReconcileScheduler.WORK_NAME).state)
            // Exactly one fire alarm is expected, at 7:00 today in the new zone, or 7:00 tomorrow
            // if that moment has passed.
            assertEquals(listOf(today(7, 0).let { if (it <= System.currentTimeMillis()) today(7, 0, 1) else it }), fires.map { it.triggerAtMs })
        } finally {
            TimeZone.setDefault(original)
        }
    }

    @Test
    fun reconcileWorkerRestoresAMissingAlarm() {
        val id = insert(AlarmEntity(hour = 9, minute = 15))
        val wm = freshWorkManager(app)

        // The reason string passed to enqueue is stored under alarm_reconcile_reason, and this run
        // gives the unscheduled alarm its fire broadcast.
        ReconcileScheduler.enqueue(app, "periodic_12h")

        assertEquals(WorkInfo.State.SUCCEEDED, awaitUniqueWork(wm, ReconcileScheduler.WORK_NAME).state)
        assertEquals(listOf(id), fires.map { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) })
        assertEquals("periodic_12h", prefs.getString("alarm_reconcile_reason", null))
    }

    @Test
    fun historyCleanupDeletesOnlyExpiredRowsAndOnlyWithPremium() {
        val now = System.currentTimeMillis()
        io {
            // Three rows: a is past its cleanupAt, b expires in an hour, and c has none set.
            db.historyDao().insert(AlarmHistoryEntity(alarmId = 1, label = "a", alarmTypeName = "NORMAL", scheduledTime = now, cleanupAt = now - 1000))
            db.historyDao().insert(AlarmHistoryEntity(alarmId = 1, label = "b", alarmTypeName = "NORMAL", scheduledTime = now, cleanupAt = now + 3_600_000))
            db.historyDao().insert(AlarmHistoryEntity(alarmId = 1, label = "c", alarmTypeName = "NORMAL", scheduledTime = now))
        }
        // Without premium (history auto-delete is a premium feature) the expired row stays.
        assertEquals(Result.success(), runWorker { AlarmHistoryCleanupWorker(app, it) })
        assertEquals(3, io { db.historyDao().getAllList() }.size)

        // With premium_features_allowed set in the secure prefs, the same worker removes row a
        // only.
        unnamed.AppPrefs.getSecurePrefs(app).edit().putBoolean("premium_features_allowed", true).commit()
        runWorker { AlarmHistoryCleanupWorker(app, it) }
        assertEquals(listOf("b", "c"), io { db.historyDao().getAllList() }.map { it.label }.sorted())
    }

    @Test
    fun statusNotificationShowsTheNextAlarmAndGoesWhenNoneIsEnabled() {
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        val alarm = AlarmEntity(id = 4, hour = 6, minute = 10, label = "Gym")

        // Given one enabled alarm, the helper posts the notification with the label as its text
        // and 06:10 in its title.
        StatusNotificationHelper.refreshStatusNotification(app, listOf(alarm))
        val shown = nm.getNotification(StatusNotificationHelper.NOTIFICATION_ID)
        assertEquals("Gym", shadowOf(shown).contentText)
        assertTrue(shadowOf(shown).contentTitle.toString().contains("06:10"))

        // Re-armed for the next local midnight, when the day shown changes.
        val midnight = scheduled.single { shadowOf(it.operation).savedIntent.component!!.className == MidnightRefreshReceiver::class.java.name }
        assertEquals(today(0, 0, 1), midnight.triggerAtMs)

        // With the only alarm disabled, the notification is removed.
        StatusNotificationHelper.refreshStatusNotification(app, listOf(alarm.copy(isEnabled = false)))
        assertNull(nm.getNotification(StatusNotificationHelper.NOTIFICATION_ID))
    }

    @Test
    fun exactAlarmGrantOnApi32IsStoredAndReconciles() {
        val id = insert(AlarmEntity(hour = 5, minute = 20))
        val wm = freshWorkManager(app)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is forced to 32 by reflection, so code reading Build.VERSION.SDK_INT sees API
        // 32; finally restores it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            ShadowAlarmManager.setCanScheduleExactAlarms(true)

            // The grant stores exact_alarm_granted and starts a reconcile with reason
            // exact_permission_granted, which arms the alarm.
            ExactAlarmPermissionReceiver().onReceive(app, Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED))

            assertTrue(prefs.getBoolean("exact_alarm_granted", false))
            assertEquals(WorkInfo.State.SUCCEEDED, awaitUniqueWork(wm, ReconcileScheduler.WORK_NAME).state)
            assertEquals("exact_permission_granted", prefs.getString("alarm_reconcile_reason", null))
            assertEquals(listOf(id), fires.map { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) })
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun finishedUpdateDownloadIsHandledOnceAndAForeignOneIgnored() {
        prefs.edit().putLong("pending_download_id", 5L).commit()

        // A completion for id 6 is not the pending download 5, so the stored id stays; the
        // completion for 5 clears it back to the -1 default.
        DownloadCompleteReceiver().onReceive(app, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 6L))
        assertEquals(5L, prefs.getLong("pending_download_id", -1L))

        DownloadCompleteReceiver().onReceive(app, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 5L))
        assertEquals(-1L, prefs.getLong("pending_download_id", -1L))
        // DownloadManager knows no such download: reported as failed.
        assertEquals(app.getString(com.lorrarex.alarm.R.string.update_download_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun afterAnAppUpdateAlarmsAreOnlyRescheduled() {
        val once = insert(AlarmEntity(hour = 7, minute = 0, repeatType = RepeatType.ONCE, specificDate = today(0, 0, -1)))
        val daily = insert(AlarmEntity(hour = 7, minute = 0))
        prefs.edit().putLong("last_shutdown_ms", today(12, 0, -3)).commit()
        val wm = freshWorkManager(app)

        // ACTION_MY_PACKAGE_REPLACED goes to the same BootReceiver but runs
        // pkg_replaced_reschedule; with the boot test's setup it records no history and leaves the
        // past one-time alarm enabled.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

        assertEquals(WorkInfo.State.SUCCEEDED, awaitUniqueWork(wm, "pkg_replaced_reschedule").state)
        // No missed-firing scan after an update: no history, the one-time alarm is left as it is.
        assertTrue(io { db.historyDao().getAllList() }.isEmpty())
        assertTrue(io { db.alarmDao().getAlarmById(once) }!!.isEnabled)
        assertEquals(listOf(daily), fires.map { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) })
        assertEquals("package_replaced", prefs.getString("alarm_reconcile_reason", null))
    }

    @Test
    fun midnightRefreshShowsTheNextAlarm() {
        insert(AlarmEntity(hour = 6, minute = 10, label = "Gym"))

        // The notification appears asynchronously, so the loop idles the main looper and polls up
        // to 800 times every 25 ms (about 20 seconds), returning as soon as it is posted.
        app.sendBroadcast(Intent(app, MidnightRefreshReceiver::class.java))
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        repeat(800) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            if (nm.getNotification(StatusNotificationHelper.NOTIFICATION_ID) != null) return
            Thread.sleep(25)
        }
        throw AssertionError("no status notification after the midnight refresh")
    }
}

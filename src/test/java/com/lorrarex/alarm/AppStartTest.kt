/*
 * Checks what LorraRexApp's start-up leaves behind: consent prefs, notification channels, periodic
 * work, scheduled alarms and a shutdown receiver. Each test begins with
 * ServiceTestSupport.startClean and ends with TestDatabase.reset. Tests that need other start
 * conditions change prefs or the database and call app.onCreate() again.
 */
package com.lorrarex.alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.lorrarex.alarm.ServiceTestSupport.awaitStartupReconcile
import com.lorrarex.alarm.ServiceTestSupport.io
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.data.TestDatabase
import com.lorrarex.alarm.receiver.AlarmHistoryCleanupWorker
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AlarmReconcileWork
import unnamed.MissedAlarmBadge

/** LorraRexApp.onCreate as Robolectric runs it when the process starts. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as LorraRexApp

    @Before
    fun startClean() = ServiceTestSupport.startClean(app)

    @After
    fun closeDatabase() = TestDatabase.reset()

    @Test
    fun freshInstallHasNoConsentAndNoPurchases() {
        val consent = app.getSharedPreferences("startup_consent", Context.MODE_PRIVATE)
        // The default of true below makes the check fail unless an explicit false is stored, and
        // this contains check rules out a missing key.
        assertTrue(consent.contains("privacy_accepted"))
        assertFalse(consent.getBoolean("privacy_accepted", true))
        // Purchases.configure runs only after consent: the app's per-process flag stays unset.
        assertFalse(LorraRexApp::class.java.getDeclaredField("configured").apply { isAccessible = true }.getBoolean(app))
        // Start-up also stamps last_boot_completed_ms with a positive time.
        assertTrue(app.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getLong("last_boot_completed_ms", 0L) > 0L)
    }

    @Test
    fun installThatAlreadyHasPrefsIsMarkedAccepted() {
        app.getSharedPreferences("startup_consent", Context.MODE_PRIVATE).edit().clear().commit()
        // A non-empty lorrarex_prefs, with the consent prefs cleared, makes onCreate see an
        // already used install and record consent as accepted.
        app.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("hourly_chime_enabled", false).commit()

        // Reset here so a value left by another test does not carry into this start.
        MissedAlarmBadge.published = false

        app.onCreate()

        assertTrue(app.getSharedPreferences("startup_consent", Context.MODE_PRIVATE).getBoolean("privacy_accepted", false))
        // With consent the missed-alarm badge follows the history: one unread miss, one badge.
        io { AlarmDatabase.getDatabase(app).historyDao().insert(AlarmHistoryEntity(alarmId = 1, label = "a", alarmTypeName = "NORMAL", scheduledTime = 1L)) }
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polls for about 20 seconds (800 x 25 ms) for notification 9531, because the badge
        // follows the history insert asynchronously; the first badge seen must carry number 1.
        repeat(800) {
            val badge = nm.getNotification(9531)
            // This return leaves the test function from inside repeat's inline lambda.
            if (badge != null) return assertEquals(1, badge.number)
            Thread.sleep(25)
        }
        throw AssertionError("no missed-alarm badge")
    }

    @Test
    fun createsTheThreeChannelsAndRegistersBothPeriodicWorks() {
        val nm = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(LorraRexApp.CH_ALARM).importance)
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, nm.getNotificationChannel(LorraRexApp.CH_REMINDER).importance)
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel(LorraRexApp.CH_STATUS).importance)
        val wm = WorkManager.getInstance(app)
        // Exactly one entry each, because start-up registers these works under unique names.
        assertEquals(1, wm.getWorkInfosForUniqueWork(AlarmReconcileWork.WORK_NAME).get().size)
        assertEquals(1, wm.getWorkInfosForUniqueWork(AlarmHistoryCleanupWorker.WORK_NAME).get().size)
    }

    @Test
    fun enabledAlarmInTheDatabaseIsSetByTheStartUpReconcile() {
        val id = io { AlarmDatabase.getDatabase(app).alarmDao().insertAlarm(AlarmEntity(hour = 6, minute = 45)) }.toInt()
        // With this key removed, awaitStartupReconcile waits for this onCreate's reconcile instead
        // of returning on a stamp from an earlier start.
        app.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().remove("alarm_reconcile_completed_ms").commit()

        app.onCreate()
        awaitStartupReconcile(app)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // startClean cancelled earlier alarms, so only this one can be scheduled; the -1 default
        // below makes a missing alarm_id fail.
        assertEquals(1, alarms.size)
        assertEquals(id, shadowOf(alarms[0].operation).savedIntent.getIntExtra("alarm_id", -1))
    }

    @Test
    fun shutdownBroadcastReachesTheReceiverRegisteredAtStart() {
        app.sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
        // Idling the main looper delivers the broadcast before the pref is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(app.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getLong("last_shutdown_ms", 0L) > 0L)
    }
}

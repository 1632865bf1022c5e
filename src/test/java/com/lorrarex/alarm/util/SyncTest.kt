/*
 * Covers backup upload, the list of stored backups, restore and sync-code entry through
 * AboutActivity, AlarmViewModel and AlarmSyncHelper, against one StandInServer for the whole
 * class. setUp gives each test a fresh database, allows exact alarms, points the app at the server
 * and stores a new sync code. storedPayload reads a backup straight from the server with that code
 * in the X-Sync-Code header, so the upload is checked apart from restore. restoreFirstBackup
 * drives the restore dialog, and each test waits on the status line read by statusOf.
 */
package com.lorrarex.alarm.util

import android.app.AlarmManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.RestScheduleEntity
import com.lorrarex.alarm.ui.AboutActivity
import com.lorrarex.alarm.ui.ScreensTestSupport
import com.lorrarex.alarm.ui.ScreensTestSupport.waitFor
import com.lorrarex.alarm.ui.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import unnamed.AlarmSyncHelper
import unnamed.AlarmViewModel
import unnamed.AppPrefs
import unnamed.SubscriptionState
import unnamed.WindowEdgeHelper

/** Backup upload, versions list and restore against the stand-in server (stubs/server.py). */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun startServer() { server = StandInServer() }

        @AfterClass @JvmStatic fun stopServer() { server.close() }
    }

    private val app = ScreensTestSupport.app()
    /**
     * A getter, so each use asks getDatabase for the current instance after freshDatabase.
     */
    private val db get() = AlarmDatabase.getDatabase(app)
    /**
     * Shadow of the system AlarmManager, used to inspect and cancel what the alarms and the
     * restore schedule.
     */
    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private lateinit var code: String

    @Before
    fun setUp() {
        ScreensTestSupport.freshDatabase()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        server.pointApp(app)
        // Each test has its own sync code, so the stand-in keeps its backups apart.
        code = "TEST" + System.nanoTime().toString().takeLast(6)
        AppPrefs.setSyncCode(app, code)
    }

    /**
     * Fetches the backup with this id under the test's code. The tests read id 1 as the first
     * backup stored under a fresh code.
     */
    private fun storedPayload(id: Int): Map<*, *> {
        val conn = URL("${server.baseUrl}/backup?id=$id").openConnection() as HttpURLConnection
        conn.setRequestProperty("X-Sync-Code", code)
        // Gson parses into an untyped Map, so fields such as backupType and data are read by key
        // and cast.
        return Gson().fromJson(conn.inputStream.reader().readText(), Map::class.java)
    }

    private fun about() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    private fun statusOf(a: AboutActivity) = a.findViewById<TextView>(R.id.aboutStatus)!!.text.toString()

    private fun restoreFirstBackup(a: AboutActivity) {
        a.findViewById<Button>(R.id.aboutRestore)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Clicks position 0. If no row view is laid out yet, the ListView itself is passed as the
        // clicked view.
        list.performItemClick(list.getChildAt(0) ?: list, 0, 0)
    }

    @Test
    fun autoBackupUploadsTheEncryptedPackageAndRestoreBringsTheAlarmsBack() {
        // Adding an alarm requests the auto backup; its rest schedule and group go with it.
        val scheduleId = runBlocking { db.restScheduleDao().insert(RestScheduleEntity(name = "Trip", dates = "2031-05-01", createdAt = 1111L)) }.toInt()
        runBlocking { db.alarmGroupDao().insert(AlarmGroupEntity(uid = 2222L, name = "Sport")) }
        val alarm = AlarmEntity(hour = 6, minute = 45, label = "Gym", repeatType = RepeatType.DAILY, restScheduleId = scheduleId, groupUid = 2222L)
        // insert must report true before the backup job is awaited.
        assertTrue(runBlocking { AlarmViewModel(app).insert(alarm) })
        // Joining WindowEdgeHelper.job, which the test takes to hold the auto backup the insert
        // requested, makes sure the upload has finished before the server is read.
        runBlocking { WindowEdgeHelper.job!!.join() }
        val payload = storedPayload(1)
        assertEquals("auto", payload["backupType"])
        val data = payload["data"] as String
        // The data field must be hex text, and decrypting it with the same code must give JSON
        // that holds the label.
        assertTrue(data.matches(Regex("[0-9a-f]+")))
        assertTrue(AlarmSyncHelper.decrypt(data, code).contains("\"label\":\"Gym\""))

        // An empty database: restoring the listed backup brings the alarm back and schedules it.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        // Every alarm already scheduled is cancelled, so the later check finds only what restore
        // scheduled.
        alarmManager.scheduledAlarms.forEach { it.operation?.let { op -> app.getSystemService(AlarmManager::class.java)!!.cancel(op) } }
        val a = about()
        restoreFirstBackup(a)
        // sync_restore_done is formatted with 1 and 0 here and with 0 and 1 after the second
        // restore. The test reads these as alarms added and alarms already present.
        waitFor { statusOf(a) == app.getString(R.string.sync_restore_done, 1, 0) }
        val restored = runBlocking { db.alarmDao().getAllAlarmsSync() }.single()
        assertEquals(listOf(6, 45, "Gym"), listOf(restored.hour, restored.minute, restored.label))
        val schedule = runBlocking { db.restScheduleDao().getAllSync() }.single()
        // The restored alarm points to the id of the restored schedule, whatever id it now has,
        // and keeps group uid 2222.
        assertEquals(listOf("Trip", "2031-05-01", schedule.id, 2222L), listOf(schedule.name, schedule.dates, restored.restScheduleId, restored.groupUid))
        assertEquals("Sport", runBlocking { db.alarmGroupDao().getAllSync() }.single().name)
        // The scheduled alarm is found by the alarm_id extra in the saved intent of its
        // PendingIntent.
        assertTrue(alarmManager.scheduledAlarms.any { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) == restored.id })

        // Restoring again adds nothing: the alarm is already present.
        restoreFirstBackup(a)
        waitFor { statusOf(a) == app.getString(R.string.sync_restore_done, 0, 1) }
        assertEquals(1, runBlocking { db.alarmDao().getAllAlarmsSync() }.size)
    }

    @Test
    fun manualBackupIsListedAndServerFailuresLeaveTheDatabaseAlone() {
        runBlocking { db.alarmDao().insertAlarm(AlarmEntity(hour = 8, minute = 0, label = "Work")) }
        val a = about()
        // With this test's fresh code, the manual backup is the first one stored, so it is read
        // back as id 1.
        a.findViewById<Button>(R.id.aboutBackup)!!.performClick()
        waitFor { statusOf(a) == app.getString(R.string.sync_backup_done) }
        assertEquals("manual", storedPayload(1)["backupType"])

        // Another sync code: the server lists no backups for it.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        // Appending X gives a different code that has no backups on the server.
        AppPrefs.setSyncCode(app, code + "X")
        a.findViewById<Button>(R.id.aboutRestore)!!.performClick()
        waitFor { statusOf(a) == app.getString(R.string.sync_restore_empty) }

        // Unreachable server: upload and list report an error, the database stays empty.
        app.getSharedPreferences("lorrarex_prefs", 0).edit().putString("server_base_url", "http://127.0.0.1:9").commit()
        AppPrefs.setSyncCode(app, code)
        for (button in listOf(R.id.aboutBackup, R.id.aboutRestore)) {
            // The status is blanked before each tap, so the wait below sees only the new message.
            a.setStatusText("")
            a.findViewById<Button>(button)!!.performClick()
            waitFor { statusOf(a).isNotEmpty() }
            // This only checks that the message is not the backup-done text. The exact error
            // wording is not fixed by the test.
            assertFalse(statusOf(a) == app.getString(R.string.sync_backup_done))
        }
        assertTrue(runBlocking { db.alarmDao().getAllAlarmsSync() }.isEmpty())
    }

    @Test
    fun syncCodeDialogStoresAValidCodeWhichTheLicenceServerRefuses() {
        // ACTIVE is stored before About opens, so the check on opening can be seen to replace it
        // with INVALID. It is set to ACTIVE again before the dialog is used.
        AppPrefs.setMemberStatus(app, SubscriptionState.ACTIVE)
        val a = about()
        // Opening About checks the stored code and shows the answer.
        val line = a.findViewById<TextView>(R.id.aboutSyncStatus)!!
        waitFor { line.text.toString() == app.getString(R.string.about_sync_status_format, code, "INVALID") }
        AppPrefs.setMemberStatus(app, SubscriptionState.ACTIVE)
        a.findViewById<Button>(R.id.aboutSyncCode)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<TextInputEditText>(R.id.syncCodeInput)!!
        // ab12-cd34 is refused with sync_code_error and the stored code stays unchanged.
        // ab12cd34ef is then accepted and stored in upper case.
        input.setText("ab12-cd34")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.sync_code_error), dialog.findViewById<TextInputLayout>(R.id.syncCodeInputLayout)!!.error)
        assertEquals(code, AppPrefs.getSyncCode(app))
        input.setText("ab12cd34ef")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !dialog.isShowing }
        assertEquals("AB12CD34EF", AppPrefs.getSyncCode(app))
        // The stored code is checked at once; the stand-in licence server always refuses.
        waitFor { AppPrefs.getSecurePrefs(app).getLong("license_status_last_verified_at_ms", 0) > 0 }
        assertEquals(SubscriptionState.INVALID, AppPrefs.getMemberStatus(app))
        assertFalse(AppPrefs.isPremiumAllowedNow(app))
        waitFor { line.text.toString() == app.getString(R.string.about_sync_status_format, "AB12CD34EF", "INVALID") }
    }

    @Test
    fun malformedPackagesAreRefused() {
        // A complete alarm object in package format, reused below with one change for each refused
        // case.
        val alarm = """{"createdAt":5,"hour":7,"minute":0,"isEnabled":true,"snoozeEnabled":true,"snoozeIntervalMin":5,"maxSnoozeCount":3,"volume":50,"alarmType":"NORMAL","repeatType":"DAILY","vibrate":true,"useLunar":false,"lunarMonth":0,"lunarDay":0,"specificDate":0,"skipHoliday":false,"backgroundResId":0,"uid":5}"""
        assertEquals(1, AlarmSyncHelper.parseSyncPackage("""{"version":1,"alarms":[$alarm]}""")!!.alarms.size)
        fun refused(json: String) = runCatching { AlarmSyncHelper.parseSyncPackage(json) }.isFailure
        // Refused in turn: version 2, the same alarm listed twice, and an hour of 24.
        assertTrue(refused("""{"version":2,"alarms":[$alarm]}"""))
        assertTrue(refused("""{"version":1,"alarms":[$alarm,$alarm]}"""))
        assertTrue(refused("""{"version":1,"alarms":[${alarm.replace("\"hour\":7", "\"hour\":24")}]}"""))
        // The wrong code does not decrypt the package.
        val data = AlarmSyncHelper.encrypt("""{"version":1,"alarms":[]}""", "AB12CD34EF")
        // The package is encrypted with one code and decrypted with another, and the decrypt call
        // must fail.
        assertTrue(runCatching { AlarmSyncHelper.decrypt(data, "ZZ12CD34EF") }.isFailure)
    }
}

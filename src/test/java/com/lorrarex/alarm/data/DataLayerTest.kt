/*
 * Robolectric tests of the Room data layer: each test opens the database through AlarmDatabase,
 * drives a DAO or AlarmRepository, and checks the stored result by reading it back. closeDatabase
 * runs before and after every test, so the static instance is dropped and each test opens its own
 * file. Blocking DAO calls go through off, which moves them to Dispatchers.IO, and LiveData
 * queries are read with await, which pumps the main looper until a value arrives. One test
 * hand-builds a version 1 file to check that opening it migrates to version 19.
 */
package com.lorrarex.alarm.data

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * A getter, so each use asks Robolectric for the current test's application rather than
     * keeping the one seen at construction.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Read once per test instance; the start-year assertions expect this value wherever a stored
     * year is replaced.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    @Before
    @After
    fun closeDatabase() = TestDatabase.reset()

    /** The blocking DAO methods refuse the main thread, as on a device. */
    private fun <T> off(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Subscribes a permanent observer and idles the main looper every 5 ms until a non-null value
     * arrives or 5 seconds pass; LiveData notifies observers on the main thread, so without idling
     * nothing would arrive. If time runs out, the !! on return throws and fails the test, so a
     * query that legitimately emits null cannot be awaited this way.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        val observer = androidx.lifecycle.Observer<T> { value = it }
        observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Removed before returning, so a later await on the same LiveData starts without a
        // leftover observer.
        removeObserver(observer)
        return value!!
    }

    @Test
    fun opensAtVersion19AsOneSharedInstance() {
        // assertSame checks that create and getDatabase hand out one object; the file name
        // lorrarex_database is the one the migration test writes by hand.
        val db = AlarmDatabase.create(context)
        assertSame(db, AlarmDatabase.getDatabase(context))
        assertEquals(19, db.openHelper.readableDatabase.version)
        assertTrue(context.getDatabasePath("lorrarex_database").exists())
    }

    @Test
    fun version1FileMigratesUpAndRepairsStartYears() {
        // The app's start-up reconcile has already created today's database: start from none.
        context.deleteDatabase("lorrarex_database")
        // Version 1 schema: today's alarms table less every column a migration adds.
        val file = context.getDatabasePath("lorrarex_database")
        // openOrCreateDatabase cannot create a file whose parent directory is missing, so the
        // directory is made first.
        file.parentFile!!.mkdirs()
        // The raw SQLite handle is closed by use before Room touches the file; setting version to
        // 1 writes the user_version that decides which migrations run.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE alarms (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, hour INTEGER NOT NULL, minute INTEGER NOT NULL, label TEXT NOT NULL, alarmType TEXT NOT NULL, repeatType TEXT NOT NULL, repeatDays TEXT NOT NULL, isEnabled INTEGER NOT NULL, snoozeEnabled INTEGER NOT NULL, snoozeIntervalMin INTEGER NOT NULL, maxSnoozeCount INTEGER NOT NULL, currentSnoozeCount INTEGER NOT NULL, ringtoneUri TEXT NOT NULL, customRingtoneName TEXT NOT NULL, vibrate INTEGER NOT NULL, volume INTEGER NOT NULL, useLunar INTEGER NOT NULL, lunarMonth INTEGER NOT NULL, lunarDay INTEGER NOT NULL, specificDate INTEGER NOT NULL, shiftConfig TEXT NOT NULL, multipleTimes TEXT NOT NULL, skipHoliday INTEGER NOT NULL, backgroundResId INTEGER NOT NULL, note TEXT NOT NULL, createdAt INTEGER NOT NULL)")
            // One row template with four placeholders (id, label, alarmType, repeatType); every
            // other column gets a fixed value, and createdAt is 1.
            val insert = "INSERT INTO alarms VALUES (?, 7, 30, ?, ?, ?, '', 1, 1, 5, 3, 0, '', '', 1, -1, 0, 0, 0, 0, '', '', 0, 0, '', 1)"
            old.execSQL(insert, arrayOf<Any>(1, "birthday", "BIRTHDAY", "YEARLY"))
            old.execSQL(insert, arrayOf<Any>(2, "rent", "BILL_RENT", "BIMONTHLY"))
            // Row 3 stores names that match no enum constant, to exercise the fallback checked
            // below.
            old.execSQL(insert, arrayOf<Any>(3, "renamed", "NO_SUCH_TYPE", "NO_SUCH_REPEAT"))
            old.version = 1
        }

        // The first getDatabase opens the old file and migrates it, so every column added later
        // exists by the time the DAO returns rows.
        val dao = AlarmDatabase.getDatabase(context).alarmDao()
        val alarms = runBlocking { dao.getAllAlarmsSync() }.associateBy { it.id }
        // Rows 1 and 2 are YEARLY and BIMONTHLY with no start year in version 1; after migration
        // both hold the current year, and row 1 carries 24 history auto-delete hours.
        assertEquals(year, alarms.getValue(1).anniversaryStartYear)
        assertEquals(year, alarms.getValue(2).bimonthlyStartYear)
        assertEquals(24, alarms.getValue(1).historyAutoDeleteHours)
        // Unknown stored names fall back instead of failing the read.
        assertEquals(AlarmType.NORMAL, alarms.getValue(3).alarmType)
        assertEquals(RepeatType.DAILY, alarms.getValue(3).repeatType)
        assertEquals(19, AlarmDatabase.getDatabase(context).openHelper.readableDatabase.version)
        // Tables added by later migrations are usable.
        runBlocking { AlarmDatabase.getDatabase(context).historyDao().insert(history(1, "MISSED", 10L)) }
        assertEquals(1, off { AlarmDatabase.getDatabase(context).historyDao().countUnreadMissedHistory() })
    }

    @Test
    fun repositoryStoresListsUpdatesAndDeletesAlarms() = runBlocking {
        // create gives this test a new database, and the repository is built directly on its DAO.
        val dao = AlarmDatabase.create(context).alarmDao()
        val repository = AlarmRepository(dao)
        val id = repository.insert(AlarmEntity(hour = 6, minute = 45, label = "work")).toInt()
        val stored = repository.getById(id)!!
        assertEquals("work", stored.label)

        // update rewrites the whole row from the copy, then setEnabled flips only the flag; the
        // listing shows both took effect, and getAllEnabled is empty because the only alarm is now
        // off.
        repository.update(stored.copy(label = "gym", hour = 5))
        repository.setEnabled(id, false)
        val listed = repository.allAlarms.first()
        assertEquals(listOf("gym"), listed.map { it.label })
        assertFalse(listed.single().isEnabled)
        assertTrue(repository.getAllEnabled().isEmpty())

        // The ForScheduling variants are blocking, so they run through off; re-enabling and
        // setting skipNextFiringDate to 1234 are read back from the same row.
        off { dao.setAlarmEnabledForScheduling(id, true) }
        off { dao.updateSkipForScheduling(id, 1234L) }
        assertEquals(1234L, off { dao.getAlarmByIdForScheduling(id) }!!.skipNextFiringDate)
        // delete receives the row as last read; afterwards both the flow and the by-id lookup find
        // nothing.
        repository.delete(off { dao.getAlarmByIdForScheduling(id) }!!)
        assertTrue(repository.allAlarms.first().isEmpty())
        assertNull(off { dao.getAlarmByIdForScheduling(id) })
    }

    @Test
    fun repositoryNormalisesStartYears() = runBlocking {
        val repository = AlarmRepository(AlarmDatabase.create(context).alarmDao())
        // Five alarms probe the start-year rules: a BIRTHDAY starting three years ahead comes back
        // as this year, an ANNIVERSARY from 1990 keeps it, a plain YEARLY alarm keeps a future
        // year, a BIMONTHLY start of 2099 is kept, and 2200 is replaced by this year.
        val future = repository.insert(AlarmEntity(hour = 8, minute = 0, alarmType = AlarmType.BIRTHDAY,
            repeatType = RepeatType.YEARLY, anniversaryStartYear = year + 3)).toInt()
        val past = repository.insert(AlarmEntity(hour = 8, minute = 0, alarmType = AlarmType.ANNIVERSARY,
            repeatType = RepeatType.YEARLY, anniversaryStartYear = 1990)).toInt()
        val plain = repository.insert(AlarmEntity(hour = 8, minute = 0, repeatType = RepeatType.YEARLY,
            anniversaryStartYear = year + 3)).toInt()
        val bimonthly = repository.insert(AlarmEntity(hour = 8, minute = 0, repeatType = RepeatType.BIMONTHLY,
            bimonthlyStartYear = 2099)).toInt()
        val outOfRange = repository.insert(AlarmEntity(hour = 8, minute = 0, repeatType = RepeatType.BIMONTHLY,
            bimonthlyStartYear = 2200)).toInt()

        assertEquals(year, repository.getById(future)!!.anniversaryStartYear)
        assertEquals(1990, repository.getById(past)!!.anniversaryStartYear)
        assertEquals(year + 3, repository.getById(plain)!!.anniversaryStartYear)
        assertEquals(2099, repository.getById(bimonthly)!!.bimonthlyStartYear)
        assertEquals(year, repository.getById(outOfRange)!!.bimonthlyStartYear)
    }

    /**
     * Builds a history row labelled a plus the alarm id; the type defaults to WAKE_UP and
     * cleanupAt to 0, and a row with cleanupAt 0 stays visible under the cutoff filter below.
     */
    private fun history(alarmId: Int, status: String, scheduled: Long, type: String = "WAKE_UP", cleanupAt: Long = 0) =
        AlarmHistoryEntity(alarmId = alarmId, label = "a$alarmId", alarmTypeName = type, scheduledTime = scheduled,
            status = status, cleanupAt = cleanupAt)

    @Test
    fun historyFiltersBadgeReadMarksAndCleanup() = runBlocking {
        val dao = AlarmDatabase.create(context).historyDao()
        // Four rows: 1 MISSED at 1000, 2 CONFIRMED MEDICINE at 2000 with cleanup 5000, 3 MISSED
        // MEDICINE at 3000 with cleanup 900, and 4 SKIPPED at 4000. With cutoff 1000, only row 3
        // has a cleanupAt below it (900), so it alone is hidden.
        val kept = dao.insert(history(1, "MISSED", 1000L))
        dao.insert(history(2, "CONFIRMED", 2000L, "MEDICINE", cleanupAt = 5000L))
        dao.insertAll(listOf(history(3, "MISSED", 3000L, "MEDICINE", cleanupAt = 900L), history(4, "SKIPPED", 4000L)))

        // Rows whose cleanupAt has passed the cutoff are hidden unless showAll; newest first.
        assertEquals(listOf(4, 2, 1), dao.getAllHistoryForDisplay(1000L, false).await().map { it.alarmId })
        // With showAll true, the cutoff is ignored and all four rows come back.
        assertEquals(4, dao.getAllHistoryForDisplay(1000L, true).await().size)
        // Row 3 is the only MISSED MEDICINE row and is past the cutoff, so the filtered list is
        // empty until showAll is set.
        assertTrue(dao.getHistoryByStatusAndTypeForDisplay("MISSED", "MEDICINE", 1000L, false).await().isEmpty())
        assertEquals(listOf(3), dao.getHistoryByStatusAndTypeForDisplay("MISSED", "MEDICINE", 1000L, true).await().map { it.alarmId })
        assertEquals(listOf(4, 1), dao.getHistoryByTypeForDisplay("WAKE_UP", 1000L, false).await().map { it.alarmId })
        assertEquals(listOf(2), dao.getHistoryByStatusForDisplay("CONFIRMED", 1000L, false).await().map { it.alarmId })

        // observeBadgeRecords yields three of the four rows, while countUnreadMissedHistory counts
        // the two MISSED rows until markAllMissedRead clears them.
        assertEquals(3, dao.observeBadgeRecords().first().size)
        assertEquals(2, off { dao.countUnreadMissedHistory() })
        dao.markAllMissedRead()
        assertEquals(0, off { dao.countUnreadMissedHistory() })

        // updateNote returns the number of rows changed, which is 1 for an existing id.
        assertEquals(1, dao.updateNote(kept.toInt(), "overslept"))
        assertEquals("overslept", dao.getRecordById(kept)!!.note)
        // deleteExpiredByCleanupAt(1000) removes only row 3 (cleanup 900), leaving 1, 2 and 4; the
        // distinct types then come back in alphabetical order.
        dao.deleteExpiredByCleanupAt(1000L)
        assertEquals(listOf(1, 2, 4), dao.getAllList().map { it.alarmId }.sorted())
        assertEquals(listOf("MEDICINE", "WAKE_UP"), dao.getDistinctTypes())
    }

    @Test
    fun historyRecoveryGroupsUseOccurrenceRoot() {
        val dao = AlarmDatabase.create(context).historyDao()
        val root = 10_000L
        val first = off { dao.insertForRecovery(history(5, "MISSED", root)) }
        // The retry is scheduled a minute after root but carries rootScheduledTime = root, and its
        // occurrenceRoot reads back as root, grouping it with the first firing.
        val retry = off { dao.insertForRecovery(history(5, "MISSED", root + 60_000L).copy(isMissedRetry = true, rootScheduledTime = root)) }
        assertEquals(root, off { dao.getRecordByIdForRecovery(retry) }!!.occurrenceRoot)
        // Both counts see exactly one row for alarm 5 and root here; the test pins the counts, not
        // which row each query picks.
        assertEquals(1, off { dao.countOccurrenceForRecovery(5, root) })
        assertEquals(1, off { dao.countLaterOccurrencesForRecovery(5, root) })

        // markSnoozedIfUnconfirmed moves the first row from MISSED to SNOOZED, which keeps it out
        // of confirmMissedGroup below.
        off { dao.markSnoozedIfUnconfirmed(first) }
        assertEquals("SNOOZED", off { dao.getRecordByIdForRecovery(first) }!!.status)
        off { dao.confirmMissedGroup(5, root) }
        // The snoozed first row is not MISSED, so only the retry joins the confirmed group.
        assertEquals(1, off { dao.countConfirmedGroup(5, root) })
        assertEquals("CONFIRMED", off { dao.getRecordByIdForRecovery(retry) }!!.status)
    }

    @Test
    fun historyCleanupTimeFollowsAlarmSetting() {
        val alarm = AlarmEntity(hour = 1, minute = 0, historyAutoDeleteEnabled = true, historyAutoDeleteHours = 30)
        // With auto-delete on and 30 hours set, the cleanup time is the base plus 24 hours, not
        // 30: 500 + 86,400,000 = 86,400,500. Turned off, it is 0.
        assertEquals(500L + 24 * 3_600_000L, historyCleanupAt(alarm, 500L))
        assertEquals(0L, historyCleanupAt(alarm.copy(historyAutoDeleteEnabled = false), 500L))
    }

    @Test
    fun ringEventsAreCountedOncePerKey() = runBlocking {
        val dao = AlarmDatabase.create(context).ringEventDao()
        // Two records share the key alarm-1@1000, so the total counts distinct keys: three records
        // give 2.
        dao.record(AlarmRingEvent("alarm-1@1000", 1L))
        dao.record(AlarmRingEvent("alarm-1@1000", 2L))
        dao.record(AlarmRingEvent("alarm-2@1000", 3L))
        assertEquals(2L, off { dao.totalForReporting() })
        // observeTotal is LiveData and is read with await.
        assertEquals(2L, dao.observeTotal().await())
    }

    @Test
    fun restSchedulesAndVoiceSentencesRoundTrip() = runBlocking {
        val db = AlarmDatabase.create(context)
        val rest = db.restScheduleDao()
        // The rest schedule is disabled through a full-row update and then bound to an alarm;
        // clearing the binding by rest id leaves that alarm's restScheduleDates empty.
        val restId = rest.insert(RestScheduleEntity(name = "spring", dates = "2026-02-01")).toInt()
        rest.update(rest.getById(restId)!!.copy(isEnabled = false))
        assertFalse(rest.getAllSync().single().isEnabled)
        assertEquals(listOf("spring"), rest.getAll().await().map { it.name })
        val alarmId = db.alarmDao().insertAlarm(AlarmEntity(hour = 9, minute = 0)).toInt()
        db.alarmDao().bindRestScheduleToAlarms(listOf(alarmId), restId, "2026-02-01", true)
        assertEquals(restId, db.alarmDao().getAlarmById(alarmId)!!.restScheduleId)
        db.alarmDao().clearRestScheduleBinding(restId)
        assertEquals("", db.alarmDao().getAlarmById(alarmId)!!.restScheduleDates)
        rest.delete(rest.getById(restId)!!)
        assertTrue(rest.getAllSync().isEmpty())

        val voice = db.voiceSentenceDao()
        // Two sentences, one with preset key morning and rate 1.5 and one without a preset;
        // getPresetKeys lists only the key that was set.
        val sentenceId = voice.insert(VoiceSentenceEntity(presetKey = "morning", title = "t", text = "wake", speechRate = 1.5f)).toInt()
        voice.insert(VoiceSentenceEntity(title = "own", text = "hi"))
        voice.update(voice.getById(sentenceId)!!.copy(text = "get up"))
        assertEquals("get up", voice.getById(sentenceId)!!.text)
        assertEquals(1.5f, voice.getById(sentenceId)!!.speechRate)
        assertEquals(2, voice.count())
        assertEquals(listOf("morning"), voice.getPresetKeys())
        assertEquals(2, voice.getAll().await().size)
        // The alarm is bound by setting voiceSentenceId together with ringtoneUri tts;
        // clearVoiceSentenceBinding then leaves ringtoneUri empty.
        db.alarmDao().updateAlarm(db.alarmDao().getAlarmById(alarmId)!!.copy(voiceSentenceId = sentenceId, ringtoneUri = "tts"))
        assertEquals(listOf(alarmId), db.alarmDao().getAlarmsByVoiceSentenceId(sentenceId).map { it.id })
        db.alarmDao().clearVoiceSentenceBinding(sentenceId)
        assertEquals("", db.alarmDao().getAlarmById(alarmId)!!.ringtoneUri)
        voice.delete(voice.getById(sentenceId)!!)
        assertEquals(1, voice.getAllSync().size)
    }

    @Test
    fun groupsSwitchTheirAlarmsAndStopAtTheFreeLimit() = runBlocking {
        val db = AlarmDatabase.create(context)
        val groups = db.alarmGroupDao()
        val alarms = db.alarmDao()
        val a = alarms.insertAlarm(AlarmEntity(hour = 7, minute = 0)).toInt()
        val b = alarms.insertAlarm(AlarmEntity(hour = 8, minute = 0)).toInt()
        groups.insert(AlarmGroupEntity(uid = 100L, name = "weekday"))
        groups.assignAlarms(listOf(a, b), 100L)
        // Turning group 100 off leaves getEnabledAlarms empty although both alarms were created
        // enabled; unassignAlarms then resets their groupUid to 0.
        groups.setGroupEnabled(100L, false)
        assertTrue(alarms.getEnabledAlarms().isEmpty())
        groups.unassignAlarms(100L)
        assertEquals(listOf(0L, 0L), alarms.getAllAlarmsSync().map { it.groupUid })

        // Group 100 still exists after unassigning, so FREE_GROUP_LIMIT - 2 more groups leave the
        // total one below the limit; the next insert reaches it, and deleting one drops below it
        // again.
        repeat(AlarmGroupDao.FREE_GROUP_LIMIT - 2) { groups.insert(AlarmGroupEntity(uid = 200L + it, name = "g$it")) }
        assertFalse(off { groups.hasReachedFreeLimit() })
        groups.insert(AlarmGroupEntity(uid = 300L, name = "last"))
        assertTrue(off { groups.hasReachedFreeLimit() })
        // first() and last() of getAllSync pick the groups to rename and delete; the rename is
        // expected to survive as the first group after the delete.
        val renamed = groups.getAllSync().first().copy(name = "weekdays")
        groups.update(renamed)
        groups.delete(groups.getAllSync().last())
        assertEquals("weekdays", groups.getAllSync().first().name)
        assertFalse(off { groups.hasReachedFreeLimit() })
    }
}

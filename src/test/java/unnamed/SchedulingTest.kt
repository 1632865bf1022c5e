/*
 * Checks AlarmScheduler's next-firing calculation on fixed calendar dates, and what it writes to
 * the Robolectric AlarmManager, to shared preferences and to the delivery generation. It also
 * covers AlarmReceiver's handoff to the service and AlarmReconciler. The date tests pass an
 * explicit "now" built by the at helper in the default time zone, so their results do not depend
 * on the real date. Scheduling tests read each pending intent back through Robolectric to check
 * the target class and extras. startClean before each test and TestDatabase.reset after it keep
 * state from one test out of the next.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lorrarex.alarm.ServiceTestSupport.io
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.TestDatabase
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.receiver.AlarmReceiver
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The scheduler: the next firing of each repeat rule, and what it sets in AlarmManager. */
@RunWith(RobolectricTestRunner::class)
class SchedulingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each access fetches the shadow again.
     */
    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun startClean() = com.lorrarex.alarm.ServiceTestSupport.startClean(app)

    @After
    fun closeDatabase() = TestDatabase.reset()

    private fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, minute) }.timeInMillis

    @Test
    fun enabledDailyAlarmIsSetAsAlarmClockAtItsNextTime() {
        val daily = AlarmEntity(id = 7, hour = 6, minute = 30, repeatType = RepeatType.DAILY)
        // Computed before refreshAlarm; the scheduled time, the scheduled_time extra and the
        // alarm_scheduled_at_7 preference must all equal it.
        val expected = AlarmScheduler.nextDailyFiring(daily, System.currentTimeMillis())

        assertTrue(AlarmScheduler.refreshAlarm(daily, app))

        val alarms = alarmManager.scheduledAlarms
        assertEquals(1, alarms.size)
        assertEquals(expected, alarms[0].triggerAtMs)
        val fire = shadowOf(alarms[0].operation).savedIntent
        assertEquals(AlarmReceiver::class.java.name, fire.component!!.className)
        assertEquals(7, fire.getIntExtra("alarm_id", -1))
        assertEquals(expected, fire.getLongExtra("scheduled_time", 0L))
        val prefs = app.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
        assertEquals(expected, prefs.getLong("alarm_scheduled_at_7", 0L))
    }

    @Test
    fun disablingAnAlarmCancelsItsDeliveryAndMovesTheGenerationOn() {
        val daily = AlarmEntity(id = 3, hour = 8, minute = 0)
        AlarmScheduler.refreshAlarm(daily, app)

        assertTrue(AlarmScheduler.refreshAlarm(daily.copy(isEnabled = false), app))

        assertTrue(alarmManager.scheduledAlarms.isEmpty())
        val fire = Intent(app, AlarmReceiver::class.java).setAction(AlarmReceiver.ACTION_ALARM_FIRE)
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching intent exists, so this
        // shows the intent with request code 3 was cancelled, not just its alarm.
        assertNull(PendingIntent.getBroadcast(app, 3, fire, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))
        // Disabling moves the generation to 1; an alarm left alone stays at 0, as the reconcile
        // test shows.
        assertEquals(1L, AlarmRecoveryUtils.currentGeneration(app, 3))
        assertFalse(app.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).contains("alarm_scheduled_at_3"))
    }

    @Test
    fun weeklyRulesWrapIntoTheNextWeekAndMonth() {
        // Friday 2024-05-31 09:00: Monday/Wednesday at 07:00 gives Monday June 3.
        val week = AlarmEntity(hour = 7, minute = 0, repeatType = RepeatType.CUSTOM_WEEK, repeatDays = "1,3")
        // On Friday after 09:00, the next Monday or Wednesday at 07:00 is Monday June 3.
        assertEquals(at(2024, 6, 3, 7, 0), AlarmScheduler.computeNextFiring(at(2024, 5, 31, 9, 0), app, week))
        // The last Friday of May has passed, so June 28 is next.
        val lastFriday = AlarmEntity(hour = 7, minute = 0, repeatType = RepeatType.WEEKLY, repeatDays = "-1,5")
        // With the day list "-1,5", May 31 is the last Friday, but 07:00 has passed by 09:00, so
        // the result is the last Friday of June.
        assertEquals(at(2024, 6, 28, 7, 0), AlarmScheduler.computeNextFiring(at(2024, 5, 31, 9, 0), app, lastFriday))
    }

    @Test
    fun monthlyAndYearlyDaysClampToShortMonthsAcrossTheYearEnd() {
        val monthly31 = AlarmEntity(hour = 7, minute = 0, repeatType = RepeatType.MONTHLY, repeatDays = "31")
        // January 31 at 08:00 is past 07:00; February 2024 has 29 days, so day 31 falls back to
        // the 29th.
        assertEquals(at(2024, 2, 29, 7, 0), AlarmScheduler.computeNextFiring(at(2024, 1, 31, 8, 0), app, monthly31))
        // After December 31, the next day 31 is in January 2025.
        assertEquals(at(2025, 1, 31, 7, 0), AlarmScheduler.computeNextFiring(at(2024, 12, 31, 8, 0), app, monthly31))
        val leapDay = AlarmEntity(hour = 7, minute = 0, repeatType = RepeatType.YEARLY, repeatDays = "2,29")
        // February 29, 2024 has passed by March 1, and 2025 has no February 29, so the 28th is
        // used.
        assertEquals(at(2025, 2, 28, 7, 0), AlarmScheduler.computeNextFiring(at(2024, 3, 1, 0, 0), app, leapDay))
        // From late 2027 the next February is in leap year 2028, so the 29th itself is used.
        assertEquals(at(2028, 2, 29, 7, 0), AlarmScheduler.computeNextFiring(at(2027, 12, 31, 23, 0), app, leapDay))
    }

    @Test
    fun skipDateAndRestDaysMoveTheFiringOn() {
        val daily = AlarmEntity(
            hour = 7, minute = 0, skipNextFiringDate = at(2024, 6, 3, 0, 0),
            restScheduleId = 4, restScheduleDates = "2024-06-04, 2024-06-05", restScheduleEnabled = true,
        )
        // June 3 is skipped and June 4 and 5 are rest days: June 6.
        assertEquals(at(2024, 6, 6, 7, 0), AlarmScheduler.nextFiringSkippingRest(at(2024, 6, 2, 8, 0), app, daily))
        // A disabled rest schedule is not consulted.
        assertEquals(at(2024, 6, 4, 7, 0), AlarmScheduler.nextFiringSkippingRest(at(2024, 6, 2, 8, 0), app, daily.copy(restScheduleEnabled = false)))
        // Rest days are still found where the device's language writes other digits.
        val language = Locale.getDefault()
        // This locale writes Arabic-Indic digits, so formatting with the default locale would not
        // match the stored dates; the finally block restores the locale for other tests.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"))
        try {
            assertEquals(at(2024, 6, 6, 7, 0), AlarmScheduler.nextFiringSkippingRest(at(2024, 6, 2, 8, 0), app, daily))
        } finally {
            Locale.setDefault(language)
        }
    }

    @Test
    fun oneTimeAlarmOnAPassedDateHasNoFiringAndIsNotSet() {
        val once = AlarmEntity(id = 5, hour = 7, minute = 0, repeatType = RepeatType.ONCE, specificDate = at(2024, 6, 1, 0, 0))
        assertEquals(at(2024, 6, 1, 7, 0), AlarmScheduler.computeNextFiring(at(2024, 5, 31, 9, 0), app, once))
        // At exactly 07:00 on its date the one-time alarm counts as passed and gives -1.
        assertEquals(-1L, AlarmScheduler.computeNextFiring(at(2024, 6, 1, 7, 0), app, once))

        // refreshAlarm still reports success even though it sets no alarm.
        assertTrue(AlarmScheduler.refreshAlarm(once, app))
        assertTrue(alarmManager.scheduledAlarms.isEmpty())
    }

    @Test
    fun firedAlarmIsHandedToAlarmServiceWithItsDeliveryTimes() {
        // Extras shaped like the ones the scheduler puts on its fire intent.
        val fire = Intent(app, AlarmReceiver::class.java).setAction(AlarmReceiver.ACTION_ALARM_FIRE)
            .putExtra("alarm_id", 9).putExtra("scheduled_time", 1234L).putExtra("delivery_generation", 2L)

        // Called directly, with no broadcast delivery involved.
        AlarmReceiver().onReceive(app, fire)

        val started = shadowOf(app).nextStartedService
        assertEquals(AlarmReceiver.SERVICE_CLASS, started.component!!.className)
        assertEquals(2L, started.getLongExtra("delivery_generation", 0L))
        // The first value is the scheduled_time extra; the receiver sets the second to a positive
        // value.
        val delivery = AppPrefs.getDeliveryTimes(app, 9)
        assertEquals(1234L, delivery.first)
        assertTrue(delivery.second > 0L)
    }

    @Test
    fun reconcileKeepsAPendingDeliveryAndPutsBackAMissingOne() {
        val dao = AlarmDatabase.getDatabase(app).alarmDao()
        // io runs the DAO call on the IO dispatcher and returns its result.
        val kept = io { dao.insertAlarm(AlarmEntity(hour = 6, minute = 0)) }.toInt()
        val lost = io { dao.insertAlarm(AlarmEntity(hour = 7, minute = 0)) }.toInt()
        // Only the first alarm has a pending delivery before reconciling.
        AlarmScheduler.refreshAlarm(AlarmEntity(id = kept, hour = 6, minute = 0), app)

        val result = io { AlarmReconciler.reconcileNow(app, "periodic_12h") }

        // The exact counts the reconciler reports for these two stored alarms, one of them already
        // scheduled.
        assertEquals(ReconcileResult(2, 2, 1, 0, 0), result)
        // The pending one was left alone: no new generation, so its intent in flight stays valid.
        assertEquals(0L, AlarmRecoveryUtils.currentGeneration(app, kept))
        // Afterwards both alarm ids have pending deliveries.
        assertEquals(setOf(kept, lost), alarmManager.scheduledAlarms.map { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) }.toSet())
    }
}

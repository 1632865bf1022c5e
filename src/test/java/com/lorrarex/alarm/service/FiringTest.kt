/*
 * Tests the alarm firing path through the app's own wiring. A helper saves an alarm and schedules
 * it with AlarmScheduler.refreshAlarm. The shadow AlarmManager then fires its PendingIntent, and
 * the service start that the receiver records is turned into a live AlarmService by a
 * ServiceController. Notification actions are replayed as further start commands on that
 * controller. Assertions read the history rows, the pending AlarmManager deliveries and the
 * service's per-alarm maps.
 */
package com.lorrarex.alarm.service

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.content.Intent
import android.os.Looper
import com.lorrarex.alarm.ServiceTestSupport
import com.lorrarex.alarm.ServiceTestSupport.idle
import com.lorrarex.alarm.ServiceTestSupport.io
import com.lorrarex.alarm.ServiceTestSupport.waitFor
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.data.RepeatType
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.AlarmScheduler
import unnamed.ConfirmedAlarmStore

/**
 * The firing jobs through the app's own wiring: AlarmManager fires the alarm the scheduler set,
 * AlarmReceiver starts AlarmService with that intent, and the service rings, snoozes, dismisses,
 * times out or drops a stale delivery.
 */
@RunWith(RobolectricTestRunner::class)
class FiringTest {
    /**
     * This is a getter, so each use reads the current test's Application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var db: AlarmDatabase
    /**
     * The controller is held so that tearDown can destroy whichever service was built last. Tests
     * that build a second service destroy the first one themselves.
     */
    private var controller: ServiceController<AlarmService>? = null

    @Before
    fun setUp() {
        // Every media source reports a 60 000 ms duration with no preparation delay, so the ring
        // tone can prepare and play under the shadow MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // This makes canScheduleExactAlarms report true to the scheduler.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The previous database is closed and any alarms left behind are cancelled before a fresh
        // database is opened below.
        ServiceTestSupport.startClean(app)
        db = AlarmDatabase.getDatabase(app)
    }

    @After
    fun tearDown() {
        controller?.destroy()
    }

    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /** The pending AlarmManager delivery of [alarmId] (its first ring or snooze, or its missed retry). */
    private fun scheduled(alarmId: Int, missedRetry: Boolean = false): ShadowAlarmManager.ScheduledAlarm? =
        alarmManager.scheduledAlarms.firstOrNull {
            // Deliveries are told apart by the intent saved in each PendingIntent. Both the alarm
            // id and the missed-retry flag must match, so the normal delivery and the retry are
            // found separately.
            val intent = shadowOf(it.operation).savedIntent
            intent.getIntExtra(AlarmService.EXTRA_ALARM_ID, -1) == alarmId &&
                intent.getBooleanExtra(AlarmService.EXTRA_IS_MISSED_RETRY, false) == missedRetry
        }

    /** Saves an alarm [minutes] ahead (daily unless [once]) and schedules it as the app does. */
    private fun scheduledAlarm(once: Boolean = false, minutes: Int = 3): AlarmEntity {
        // The default of three minutes puts the first delivery in the future; a negative value
        // gives a time already passed. A one-off alarm also stores these exact millis as its date.
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }
        val draft = AlarmEntity(
            hour = at.get(Calendar.HOUR_OF_DAY), minute = at.get(Calendar.MINUTE), label = "Wake",
            repeatType = if (once) RepeatType.ONCE else RepeatType.DAILY, deleteAfterDismiss = once,
            specificDate = if (once) at.timeInMillis else 0L
        )
        // The id returned by insertAlarm is copied into the entity, so scheduling and the intents
        // carry the real row id.
        val alarm = draft.copy(id = io { db.alarmDao().insertAlarm(draft) }.toInt())
        // refreshAlarm must report success, otherwise scheduled() would find no delivery.
        assertTrue(io { AlarmScheduler.refreshAlarm(alarm, app) })
        return alarm
    }

    /** AlarmManager fires the delivery; AlarmReceiver hands it to the service, which starts. */
    private fun fire(alarm: ShadowAlarmManager.ScheduledAlarm?, late: Intent? = null): AlarmService {
        // Either a pending delivery fires through the shadow AlarmManager, or a saved intent is
        // broadcast directly to replay a late arrival. In both cases the receiver's service start
        // is only recorded, and the service is built from it below.
        if (alarm != null) alarmManager.fireAlarm(alarm) else app.sendBroadcast(late)
        idle()
        val start = shadowOf(app).nextStartedService
        assertEquals(AlarmService::class.java.name, start.component?.className)
        // The first command uses start id 1; commands sent later to the same controller use 2.
        controller = Robolectric.buildService(AlarmService::class.java, start).create().startCommand(0, 1)
        return controller!!.get()
    }

    private fun ring(alarm: AlarmEntity): AlarmService {
        val service = fire(scheduled(alarm.id)!!)
        // Ringing means the service holds details for the id and a history id above zero in
        // activeAlarms.
        waitFor("ring") { service.activeAlarmDetails.containsKey(alarm.id) && (service.activeAlarms[alarm.id] ?: 0L) > 0L }
        return service
    }

    private fun history(): List<AlarmHistoryEntity> = io { db.historyDao().getAllList() }

    /** Sends the ring notification's action (0 snooze, last dismiss) to the service. */
    private fun tapAction(service: AlarmService, title: String) {
        // The action's PendingIntent is not sent. Its saved intent goes to the same service as a
        // second start command, and the wait ends when the service stops itself.
        val action = shadowOf(service).lastForegroundNotification.actions.first { it.title == title }
        controller!!.withIntent(shadowOf(action.actionIntent).savedIntent).startCommand(0, 2)
        waitFor("service stop") { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun dueAlarmRings() {
        val alarm = scheduledAlarm()
        val fireAt = scheduled(alarm.id)!!.triggerAtTime
        val service = ring(alarm)

        val notification: Notification = shadowOf(service).lastForegroundNotification
        assertEquals("lorrarex_alarm", notification.channelId)
        assertEquals(listOf("Snooze", "Dismiss"), notification.actions.map { it.title.toString() })
        assertTrue(service.player!!.isPlaying)
        // Ringing alone writes a single row, marked MISSED until an answer changes it, with the
        // delivery's trigger time as scheduledTime.
        val row = history().single()
        assertEquals("MISSED", row.status)
        assertEquals(fireAt, row.scheduledTime)
        // The ring screen is launched at ring time and carries the alarm id.
        val ringScreen = shadowOf(app).nextStartedActivity
        assertEquals("com.lorrarex.alarm.ui.AlarmRingActivity", ringScreen.component?.className)
        assertEquals(alarm.id, ringScreen.getIntExtra(AlarmService.EXTRA_ALARM_ID, -1))
        assertTrue(AlarmService.isRinging())
    }

    @Test
    fun snoozeSetsTheNextFiringAfterTheInterval() {
        val alarm = scheduledAlarm()
        val service = ring(alarm)
        val before = System.currentTimeMillis()
        tapAction(service, "Snooze")

        assertEquals("SNOOZED", history().single().status)
        val snooze = scheduled(alarm.id)!!
        assertTrue(shadowOf(snooze.operation).savedIntent.getBooleanExtra("is_snooze_delivery", false))
        val interval = alarm.snoozeIntervalMin * 60_000L
        // The snooze must fall between the tap time and now, each plus the interval; for example,
        // snoozeIntervalMin 5 adds 300 000 ms to both ends.
        assertTrue(snooze.triggerAtTime in before + interval..System.currentTimeMillis() + interval)
        assertNull(service.player)
        assertFalse(AlarmService.isRinging())
    }

    @Test
    fun snoozeDeliveryRingsOnceWithItsCount() {
        val alarm = scheduledAlarm()
        tapAction(ring(alarm), "Snooze")
        // The first service is destroyed, so a fresh one handles the snooze delivery.
        controller!!.destroy()
        val snooze = scheduled(alarm.id)!!
        // This intent is kept so the same delivery can be replayed afterwards.
        val repeat = shadowOf(snooze.operation).savedIntent

        val service = fire(snooze)
        waitFor("snooze ring") { service.activeAlarmDetails.containsKey(alarm.id) }
        // currentSnooze counts the snoozes so far: 1 on the first snooze delivery.
        assertEquals(1, service.activeAlarmDetails[alarm.id]!!.currentSnooze)
        val rows = history()
        assertEquals(listOf("MISSED", "SNOOZED"), rows.map { it.status }.sorted())
        // The snooze ring's new MISSED row records the first ring's time as its root, and that is
        // the earliest scheduledTime of the two rows.
        assertEquals(rows.minOf { it.scheduledTime }, rows.first { it.status == "MISSED" }.rootScheduledTime)
        controller!!.destroy()

        // The same snooze intent delivered again finds its record already delivered.
        val again = fire(null, repeat)
        waitFor("drop") { shadowOf(again).isStoppedBySelf }
        // The replay adds no third row.
        assertEquals(2, history().size)
    }

    @Test
    fun dismissConfirmsAndSchedulesTheNextOccurrence() {
        val alarm = scheduledAlarm()
        // This is the generation stamped on the first delivery. Dismissing must schedule the next
        // occurrence with this value plus one.
        val generation = shadowOf(scheduled(alarm.id)!!.operation).savedIntent
            .getLongExtra(AlarmService.EXTRA_DELIVERY_GENERATION, -1L)
        val service = ring(alarm)
        tapAction(service, "Dismiss")

        assertEquals("CONFIRMED", history().single().status)
        val next = scheduled(alarm.id)!!
        val nextIntent = shadowOf(next.operation).savedIntent
        assertEquals(generation + 1, nextIntent.getLongExtra(AlarmService.EXTRA_DELIVERY_GENERATION, -1L))
        // The default is true, so a missing extra fails the check.
        assertFalse(nextIntent.getBooleanExtra("is_snooze_delivery", true))
        assertTrue(next.triggerAtTime > System.currentTimeMillis())
        assertNull(scheduled(alarm.id, missedRetry = true))
        assertNull(service.player)
    }

    @Test
    fun deleteAfterDismissStaysBehindThePremiumGate() {
        val alarm = scheduledAlarm(once = true)
        tapAction(ring(alarm), "Dismiss")

        assertEquals("CONFIRMED", history().single().status)
        // The one-off alarm was saved with deleteAfterDismiss, yet its row stays, disabled and
        // with nothing scheduled.
        val kept = io { db.alarmDao().getAlarmById(alarm.id) }!!
        assertFalse(kept.isEnabled)
        assertNull(scheduled(alarm.id))
    }

    @Test
    fun storedConfirmationIsFinishedByTheNextCleanupPass() {
        val alarm = scheduledAlarm()
        val service = ring(alarm)
        val historyId = service.activeAlarms[alarm.id]!!
        val fireAt = service.activeFireTimes[alarm.id]!!
        // The stored entry is built from the ringing service's own history id, fire time and next
        // generation.
        val generation = service.activeGenerations[alarm.id]!! + 1
        // The process dies after the confirmation was stored but before it was applied.
        assertTrue(ConfirmedAlarmStore.saveConfirmedAlarm(app, alarm, generation, historyId, fireAt, false, true, fireAt))
        controller!!.destroy()
        controller = null
        // Destroying the service without any action leaves the row MISSED, so only the cleanup can
        // confirm it.
        assertEquals("MISSED", history().single().status)

        // The cleanup applies the stored entry: the row becomes CONFIRMED, the entry is removed,
        // and the next occurrence is scheduled with the stored generation.
        io { ConfirmedAlarmStore.runCleanup(app) }
        assertEquals("CONFIRMED", history().single().status)
        assertFalse(ConfirmedAlarmStore.hasMatchingEntry(app, alarm.id, null))
        val next = shadowOf(scheduled(alarm.id)!!.operation).savedIntent
        assertEquals(generation, next.getLongExtra(AlarmService.EXTRA_DELIVERY_GENERATION, -1L))
    }

    @Test
    fun unansweredAlarmTimesOutIntoMissedWithItsRetryAndNextDay() {
        // Its time passed a minute ago, as it has when a ring times out: its next firing is the next day's.
        val alarm = scheduledAlarm(minutes = -1)
        // The next day's firing is read before ringing and compared at the end.
        val nextDay = scheduled(alarm.id)!!.triggerAtTime
        val service = ring(alarm)
        // A missed retry is already pending while the alarm rings.
        assertNotNull(scheduled(alarm.id, missedRetry = true))

        // Advancing the main looper by five minutes runs the ring's time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        waitFor("time-out") { shadowOf(service).isStoppedBySelf }
        assertEquals("MISSED", history().single().status)
        assertFalse(AlarmService.isRinging())
        assertNull(service.player)
        val retry = scheduled(alarm.id, missedRetry = true)!!
        // The next occurrence is waited for rather than read at once after the stop.
        waitFor("next occurrence") { scheduled(alarm.id) != null }
        controller!!.destroy()

        // The retry rings and times out as well; the next day's firing stays set.
        val again = fire(retry)
        waitFor("retry ring") { (again.activeAlarms[alarm.id] ?: 0L) > 0L }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        waitFor("retry time-out") { shadowOf(again).isStoppedBySelf }
        // Each unanswered ring leaves its own MISSED row, two in all.
        assertEquals(listOf("MISSED", "MISSED"), history().map { it.status })
        // The retry's time-out leaves the next day's trigger time unchanged.
        assertEquals(nextDay, scheduled(alarm.id)!!.triggerAtTime)
    }

    @Test
    fun staleGenerationIsDroppedWithoutRinging() {
        val alarm = scheduledAlarm()
        val stale = shadowOf(scheduled(alarm.id)!!.operation).savedIntent
        // Cancelling the delivery moves the journal generation on; the old intent arriving late is stale.
        AlarmScheduler.runForAlarm(app, alarm.id, null, 8)
        // Rescheduling sets a new delivery, so only the saved old intent is stale.
        assertTrue(io { AlarmScheduler.refreshAlarm(alarm, app) })
        val service = fire(null, stale)
        waitFor("drop") { shadowOf(service).isStoppedBySelf }

        assertTrue(history().isEmpty())
        assertNull(service.player)
        assertFalse(AlarmService.hasActiveAlarm(alarm.id, null, null))
        // A stale delivery writes no history, plays nothing, registers no active alarm and starts
        // no ring screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun actionsOnlyReachTheCurrentDelivery() {
        val alarm = scheduledAlarm()
        val fireAt = scheduled(alarm.id)!!.triggerAtTime
        val service = ring(alarm)
        val generation = service.activeGenerations[alarm.id]!!

        // With fire time and generation null, hasActiveAlarm matches on the id alone. When they
        // are given, both must equal the current delivery's.
        assertTrue(AlarmService.hasActiveAlarm(alarm.id, fireAt, generation))
        assertTrue(AlarmService.hasActiveAlarm(alarm.id, null, null))
        assertFalse(AlarmService.hasActiveAlarm(alarm.id, fireAt, generation + 1))
        assertFalse(AlarmService.hasActiveAlarm(alarm.id, fireAt + 1, generation))
        // A dismiss for an older generation is refused and the alarm keeps ringing.
        controller!!.withIntent(
            Intent(app, AlarmService::class.java).setAction(AlarmService.ACTION_DISMISS)
                .putExtra(AlarmService.EXTRA_ALARM_ID, alarm.id)
                .putExtra(AlarmService.EXTRA_DELIVERY_GENERATION, generation - 1)
        ).startCommand(0, 2)
        idle()
        assertTrue(service.player!!.isPlaying)
        assertEquals("MISSED", history().single().status)
        // The refusal is reported by broadcasting ACTION_ALARM_ACTION_FAILED.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == AlarmService.ACTION_ALARM_ACTION_FAILED })
    }
}

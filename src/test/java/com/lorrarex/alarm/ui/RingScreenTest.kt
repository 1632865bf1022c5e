/*
 * Follows an alarm from AlarmManager to AlarmRingActivity and back. saveAlarm stores and schedules
 * a daily alarm a few minutes ahead. ring fires it, starts AlarmService by hand and returns the
 * intent the service used to open the ring screen, from which the activity is built. Page buttons
 * send an intent to the service, and deliverToService replays it into the same ServiceController,
 * because Robolectric only records started services. Outcomes are read from the history table, the
 * AlarmManager shadow and the activity's finishing state.
 */
package com.lorrarex.alarm.ui

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ServiceTestSupport.idle
import com.lorrarex.alarm.ServiceTestSupport.io
import com.lorrarex.alarm.ServiceTestSupport.waitFor
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.service.AlarmService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.AlarmScheduler
import java.util.Calendar

/** The ring screen as AlarmService opens it: pages, snooze and dismiss back to the service, Back. */
@RunWith(RobolectricTestRunner::class)
class RingScreenTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var db: AlarmDatabase
    /**
     * Shared by every ring call in a test, so a second alarm reaches the same service instance.
     * tearDown destroys it.
     */
    private var service: ServiceController<AlarmService>? = null

    @Before
    fun setUp() {
        // Robolectric's MediaPlayer shadow needs media info for each data source. This gives every
        // source a 60-second duration, so the ringtone can play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        db = AlarmDatabase.getDatabase(app)
        io { db.clearAllTables() }
    }

    @After
    fun tearDown() {
        service?.destroy()
    }

    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /**
     * Null when the alarm is not scheduled. Callers use !!, so a missing alarm fails the test at
     * that point.
     */
    private fun scheduled(alarmId: Int) = alarmManager.scheduledAlarms.firstOrNull {
        shadowOf(it.operation).savedIntent.getIntExtra(AlarmService.EXTRA_ALARM_ID, -1) == alarmId
    }

    /**
     * The time is taken by adding minutes to now, so hour and minute roll over together: at 10:58
     * with minutesAhead 3 the alarm is 11:01. refreshAlarm must report success, or the test stops
     * here.
     */
    private fun saveAlarm(label: String, minutesAhead: Int): AlarmEntity {
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, minutesAhead) }
        val draft = AlarmEntity(
            hour = at.get(Calendar.HOUR_OF_DAY), minute = at.get(Calendar.MINUTE), label = label,
            repeatType = RepeatType.DAILY,
        )
        // The insert returns the new row id, and the copy carries it, so scheduled() and the
        // service can find this alarm.
        val alarm = draft.copy(id = io { db.alarmDao().insertAlarm(draft) }.toInt())
        assertTrue(io { AlarmScheduler.refreshAlarm(alarm, app) })
        return alarm
    }

    /** AlarmManager fires the alarm, AlarmReceiver starts the service, which rings and opens the screen. */
    private fun ring(alarm: AlarmEntity): Intent {
        // fireAlarm sends the stored PendingIntent. idle() lets the receiver run and record its
        // service start.
        alarmManager.fireAlarm(scheduled(alarm.id)!!)
        idle()
        val start = shadowOf(app).nextStartedService
        val running = service
        // The first ring creates the service. Later rings send a new start command to the running
        // instance, as Android does for a service that is already running.
        if (running == null) {
            service = Robolectric.buildService(AlarmService::class.java, start).create().startCommand(0, 1)
        } else {
            running.withIntent(start).startCommand(0, 1)
        }
        waitFor("ring") { AlarmService.hasActiveAlarm(alarm.id, null, null) }
        var screen: Intent? = null
        waitFor("ring screen") {
            // Drains every started activity and keeps the ring-screen one. The ?: screen keeps an
            // earlier find, since drained intents are gone on the next poll.
            screen = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == AlarmRingActivity::class.java.name } ?: screen
            screen != null
        }
        return screen!!
    }

    /** What the page's button sent is handed to the service, as Android would. */
    private fun deliverToService() {
        val action = shadowOf(app).nextStartedService
        assertEquals(AlarmService::class.java.name, action.component?.className)
        // Replays the button's intent as a second start command into the service that is already
        // running.
        service!!.withIntent(action).startCommand(0, 2)
    }

    /**
     * ViewPager2 holds its pages in a RecyclerView, which is its first child.
     */
    private fun pages(controller: ActivityController<AlarmRingActivity>): RecyclerView =
        controller.get().binding.pager.getChildAt(0) as RecyclerView

    /**
     * The !! fails when the page at that position has not been laid out.
     */
    private fun page(controller: ActivityController<AlarmRingActivity>, position: Int) =
        pages(controller).findViewHolderForAdapterPosition(position)!!.itemView

    private fun history() = io { db.historyDao().getAllList() }

    @Test
    fun ringScreenShowsTheAlarmAndSnoozeGoesToTheService() {
        val alarm = saveAlarm("Gym", 3)
        val screen = Robolectric.buildActivity(AlarmRingActivity::class.java, ring(alarm)).setup()
        idle()

        assertEquals("Gym", page(screen, 0).findViewById<TextView>(R.id.tvPageLabel)!!.text.toString())
        assertTrue(screen.get().binding.time.text.isNotEmpty())

        page(screen, 0).findViewById<Button>(R.id.btnPageSnooze)!!.performClick()
        deliverToService()
        waitFor("snoozed") { history().singleOrNull()?.status == "SNOOZED" }

        // A snooze must leave the alarm scheduled again at a time still in the future.
        assertTrue(scheduled(alarm.id)!!.triggerAtTime > System.currentTimeMillis())
        waitFor("screen closes") { screen.get().isFinishing }
    }

    @Test
    fun dismissConfirmsTheAlarm() {
        val alarm = saveAlarm("Pills", 3)
        val screen = Robolectric.buildActivity(AlarmRingActivity::class.java, ring(alarm)).setup()
        idle()

        page(screen, 0).findViewById<Button>(R.id.btnPageDismiss)!!.performClick()
        deliverToService()

        waitFor("confirmed") { history().singleOrNull()?.status == "CONFIRMED" }
        waitFor("screen closes") { screen.get().isFinishing }
    }

    @Test
    fun twoRingingAlarmsGiveTwoPagesAndDismissingOneKeepsTheOther() {
        val first = saveAlarm("First", 3)
        val second = saveAlarm("Second", 4)
        val screen = Robolectric.buildActivity(AlarmRingActivity::class.java, ring(first)).setup()
        // newIntent hands the second ringing alarm to the screen that is already open, which must
        // then show two pages.
        screen.newIntent(ring(second))
        idle()

        assertEquals(2, pages(screen).adapter!!.itemCount)
        page(screen, 0).findViewById<Button>(R.id.btnPageDismiss)!!.performClick()
        deliverToService()
        // After the first page is removed, position 0 holds the second alarm, and the screen stays
        // open.
        waitFor("first dismissed") { pages(screen).adapter!!.itemCount == 1 }

        assertFalse(screen.get().isFinishing)
        assertEquals("Second", page(screen, 0).findViewById<TextView>(R.id.tvPageLabel)!!.text.toString())
    }

    @Test
    fun backDoesNotCloseTheRingScreen() {
        val screen = Robolectric.buildActivity(AlarmRingActivity::class.java, ring(saveAlarm("Wake", 3))).setup()

        // Back goes through the activity's back dispatcher, where any registered callback can take
        // it.
        screen.get().onBackPressedDispatcher.onBackPressed()

        assertFalse(screen.get().isFinishing)
    }
}

/*
 * Exercises the date agenda screen: the day list as the next-day button steps forward, the
 * calendar dialog's holiday and rest-schedule markers and date picking, alarm groups, skip-holiday
 * display, touch gestures and the date pick of the quick-alarm flow. Before each test the database
 * is reset, the app is pointed at the class-wide StandInServer and the holiday region preference
 * is set. Calendar cells are found by content descriptions that begin with the LONG-format date,
 * and most checks poll with waitFor because the screen fills its views asynchronously.
 */
package com.lorrarex.alarm.ui

import android.app.AlarmManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.RestScheduleEntity
import com.lorrarex.alarm.ui.ScreensTestSupport.waitFor
import java.util.Calendar
import androidx.appcompat.app.AlertDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.util.HolidayManager
import java.text.DateFormat
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowLooper
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import unnamed.AlarmScheduler
import unnamed.HolidayRefreshJob

@RunWith(RobolectricTestRunner::class)
class DateAgendaTest {
    companion object {
        /**
         * Shared by every test in the class: created once before them and closed after the last.
         */
        private lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun startServer() { server = StandInServer() }
        @AfterClass @JvmStatic fun stopServer() { server.close() }
    }

    private val app = ScreensTestSupport.app()
    /**
     * A getter, so each use takes whatever AlarmDatabase.getDatabase returns after the per-test
     * reset.
     */
    private val db get() = AlarmDatabase.getDatabase(app)

    @Before
    fun clean() {
        ScreensTestSupport.freshDatabase()
        server.pointApp(app)
        // commit writes synchronously, so the region is stored before any activity starts.
        app.getSharedPreferences("lorrarex_prefs", 0).edit().putString("holiday_region", "CN").commit()
    }

    /**
     * Flattens a view tree in pre-order, the root first and then each child's subtree.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The calendar dialog's day cell whose description starts with the date of [millis]. */
    private fun cell(millis: Long): View? {
        // Formatted in the default locale, so it matches only cells whose description starts with
        // the same LONG date text; returns null while no such cell is shown.
        val date = DateFormat.getDateInstance(DateFormat.LONG).format(millis)
        return views(dialog().window!!.decorView).firstOrNull { it.contentDescription?.startsWith(date) == true }
    }

    /** Opens the agenda on 1 October of this year and its calendar dialog through the date button. */
    private fun openCalendarOnOctober(): Pair<DateAgendaActivity, Long> {
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        // Midnight, to the millisecond, on 1 October of the current year; the dialog counts as
        // ready once this day's cell can be found.
        val october = Calendar.getInstance().apply { set(get(Calendar.YEAR), Calendar.OCTOBER, 1, 0, 0, 0); set(Calendar.MILLISECOND, 0) }
        a.calendar.timeInMillis = october.timeInMillis
        a.findViewById<Button>(R.id.agendaPickDate)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && cell(october.timeInMillis) != null }
        return a to october.timeInMillis
    }

    private fun dayStart(offset: Int) = Calendar.getInstance().apply {
        // Local midnight a given number of days from today; dayStart(2) is the start of the day
        // after tomorrow.
        add(Calendar.DAY_OF_MONTH, offset); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun agenda(a: DateAgendaActivity): String {
        val list = a.findViewById<LinearLayout>(R.id.agendaList)!!
        // Every child of agendaList is cast to TextView, and entries are joined with newlines so
        // tests can check single lines.
        return (0 until list.childCount).joinToString("\n") { (list.getChildAt(it) as TextView).text }
    }

    @Test
    fun agendaListsTheDaysAlarmsAndFollowsTheNextDay() {
        runBlocking {
            db.alarmDao().insertAlarm(AlarmEntity(hour = 23, minute = 59, label = "Nightly"))
            db.alarmDao().insertAlarm(AlarmEntity(hour = 9, minute = 0, label = "Dentist", repeatType = RepeatType.ONCE, specificDate = dayStart(2)))
        }
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        // Each press moves one day; Dentist is fixed to dayStart(2), so it must be absent after
        // one press, present after two and gone after three, while Nightly shows on both checked
        // days.
        a.findViewById<Button>(R.id.agendaNext)!!.performClick()
        waitFor { "Nightly" in agenda(a) && "Dentist" !in agenda(a) }
        a.findViewById<Button>(R.id.agendaNext)!!.performClick()
        waitFor { "Dentist" in agenda(a) && "Nightly" in agenda(a) }
        a.findViewById<Button>(R.id.agendaNext)!!.performClick()
        waitFor { "Dentist" !in agenda(a) }
    }

    @Test
    fun calendarMarksTheHolidaysOfTheFetchedYear() {
        val (_, october1) = openCalendarOnOctober()
        val day = 24 * 3600 * 1000L
        // The expected markers on 1 and 3 October, and none on 10 October, follow from the holiday
        // data the server returns for this year.
        assertTrue(cell(october1)!!.contentDescription.contains(app.getString(R.string.date_agenda_marker_holiday)))
        // Adding an hour past whole days keeps the time inside the intended date even when a
        // 25-hour day from a clock change lies between: 1 October 00:00 plus 48 h would then be 2
        // October 23:00, and one more hour reaches 3 October 00:00.
        assertTrue(cell(october1 + 2 * day + 3600_000)!!.contentDescription.contains(app.getString(R.string.date_agenda_marker_holiday)))
        assertTrue(!cell(october1 + 9 * day + 3600_000)!!.contentDescription.contains(app.getString(R.string.date_agenda_marker_holiday)))
    }

    @Test
    fun calendarMarksTheDatesOfTheEnabledRestSchedules() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        runBlocking {
            // The dates string has a leading space and an empty entry between commas; markers on 5
            // and 6 October show both are tolerated.
            db.restScheduleDao().insert(RestScheduleEntity(name = "Trip", dates = " $year-10-05, ,$year-10-06"))
            db.restScheduleDao().insert(RestScheduleEntity(name = "Off", dates = "$year-10-07", isEnabled = false))
        }
        val (_, october1) = openCalendarOnOctober()
        val rest = app.getString(R.string.date_agenda_marker_personal_rest)
        val day = 24 * 3600 * 1000L
        // Offsets 4..6 from 1 October give 5, 6 and 7 October; the 7th belongs only to the
        // disabled Off schedule and stays unmarked.
        assertEquals(listOf(true, true, false), (4..6).map { cell(october1 + it * day + 3600_000)!!.contentDescription.contains(rest) })
    }

    @Test
    fun pickingADateInTheCalendarReturnsItToTheAgenda() {
        val (a, october1) = openCalendarOnOctober()
        // october1 is midnight, so october20 is 20 October at 00:00, the value the agenda's
        // calendar must hold afterwards.
        val october20 = Calendar.getInstance().apply { timeInMillis = october1; set(Calendar.DAY_OF_MONTH, 20) }.timeInMillis
        cell(october20)!!.performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The title is checked against the FULL date format of that same instant.
        waitFor { a.calendar.timeInMillis == october20 && a.findViewById<TextView>(R.id.agendaTitle)!!.text == DateFormat.getDateInstance(DateFormat.FULL).format(october20) }
    }

    @Test
    fun groupOfTwoAlarmsSwitchedOffDisablesAndCancelsBoth() {
        // Grants exact-alarm scheduling so refreshAlarm can reach the shadow AlarmManager that
        // scheduledIds inspects.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = runBlocking {
            listOf("Wake", "Leave").map { label ->
                val id = db.alarmDao().insertAlarm(AlarmEntity(hour = 7, minute = 30, label = label)).toInt()
                db.alarmDao().getAlarmById(id)!!.also { AlarmScheduler.refreshAlarm(it, app) }
            }
        }
        val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Reads alarm_id from each scheduled PendingIntent's intent; an entry without it counts as
        // -1.
        fun scheduledIds() = alarmManager.scheduledAlarms.map { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) }.toSet()
        waitFor { scheduledIds().containsAll(alarms.map { it.id }) }
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        a.findViewById<Button>(R.id.agendaAddGroup)!!.performClick()
        // Idling lets the dialog build its views before its single EditText is looked up.
        ShadowLooper.idleMainLooper()
        views(dialog().window!!.decorView).filterIsInstance<EditText>().single().setText("Weekdays")
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val groups = a.findViewById<LinearLayout>(R.id.agendaGroups)!!
        waitFor { groups.childCount == 1 }
        views(groups).filterIsInstance<TextView>().first { it.text.startsWith("Weekdays") }.performClick()
        val picker = dialog().listView
        // The picker lists both alarms; clicking each row checks it before the positive button
        // saves the group.
        waitFor { picker.childCount == 2 }
        picker.performItemClick(picker.getChildAt(0), 0, 0)
        picker.performItemClick(picker.getChildAt(1), 1, 1)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The group row shows the name followed by its member count in parentheses.
        waitFor { views(groups).filterIsInstance<TextView>().any { it.text == "Weekdays (2)" } }
        // Turning the group's only switch off must leave both alarms disabled in the database and
        // absent from AlarmManager.
        views(groups).filterIsInstance<SwitchMaterial>().single().performClick()
        waitFor { runBlocking { db.alarmDao().getAllAlarmsSync() }.none { it.isEnabled } }
        waitFor { scheduledIds().intersect(alarms.map { it.id }.toSet()).isEmpty() }
    }

    @Test
    fun deletingAGroupFromItsDialogReleasesItsAlarms() {
        runBlocking {
            db.alarmGroupDao().insert(AlarmGroupEntity(uid = 7, name = "Weekdays"))
            listOf("Wake", "Leave").forEach { db.alarmDao().insertAlarm(AlarmEntity(hour = 23, minute = 59, label = it, groupUid = 7)) }
        }
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        val groups = a.findViewById<LinearLayout>(R.id.agendaGroups)!!
        waitFor { views(groups).any { (it as? TextView)?.text == "Weekdays (2)" } }
        views(groups).filterIsInstance<TextView>().first { it.text.startsWith("Weekdays") }.performLongClick()
        ShadowLooper.idleMainLooper()
        // The long press opens the group's dialog, whose neutral button deletes the group.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitFor { groups.childCount == 0 }
        assertTrue(runBlocking { db.alarmGroupDao().getAllSync() }.isEmpty())
        // Released alarms carry groupUid 0 and remain listed in the agenda.
        assertTrue(runBlocking { db.alarmDao().getAllAlarmsSync() }.all { it.groupUid == 0L })
        waitFor { "Wake" in agenda(a) && "Leave" in agenda(a) }
    }

    @Test
    fun aFreeUserCannotAddAGroupPastTheLimit() {
        // Each uid is the character code of the name's letter, 65, 66 and 67, so the three groups
        // never share one.
        runBlocking { listOf("A", "B", "C").forEach { db.alarmGroupDao().insert(AlarmGroupEntity(uid = it[0].code.toLong(), name = it)) } }
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        val groups = a.findViewById<LinearLayout>(R.id.agendaGroups)!!
        waitFor { groups.childCount == 3 }
        a.findViewById<Button>(R.id.agendaAddGroup)!!.performClick()
        ShadowLooper.idleMainLooper()
        val edit = dialog()
        views(edit.window!!.decorView).filterIsInstance<EditText>().single().setText("D")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val limit = app.getString(R.string.rest_schedule_member_limit)
        // Success is a dialog other than the name dialog that shows the member-limit string; the
        // count check then shows no fourth group was stored.
        waitFor { ShadowDialog.getLatestDialog() !== edit && views(ShadowDialog.getLatestDialog().window!!.decorView).any { (it as? TextView)?.text == limit } }
        assertEquals(3, runBlocking { db.alarmGroupDao().getAllSync() }.size)
    }

    @Test
    fun aSkipHolidayAlarmShowsAsSkippedOnAStoredHoliday() {
        val day = Calendar.getInstance().apply { timeInMillis = dayStart(7) }
        // Converts Calendar's Sunday-first numbering (SUNDAY = 1) to Monday = 1 through Sunday =
        // 7: a Monday, 2, becomes 1 and a Sunday becomes 7.
        val iso = if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) 7 else day.get(Calendar.DAY_OF_WEEK) - 1
        // Stores one month-day key such as 10-20, mapped to true, for that day's year.
        HolidayManager.saveHolidays(app, day.get(Calendar.YEAR),
            mapOf(String.format("%02d-%02d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)) to true), "CN", emptyMap(), emptyMap())
        runBlocking {
            // Both alarms repeat on that weekday only; only Office skips holidays.
            db.alarmDao().insertAlarm(AlarmEntity(hour = 8, minute = 0, label = "Office", repeatType = RepeatType.CUSTOM_WEEK, repeatDays = "$iso", skipHoliday = true))
            db.alarmDao().insertAlarm(AlarmEntity(hour = 9, minute = 0, label = "Gym", repeatType = RepeatType.CUSTOM_WEEK, repeatDays = "$iso"))
        }
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        // The calendar is set directly, so refreshAgenda is called to rebuild the list for that
        // day.
        a.calendar.timeInMillis = day.timeInMillis
        a.refreshAgenda()
        val skipped = app.getString(R.string.date_agenda_skipped)
        // Gym is listed first without the skipped marker and Office second with it, although
        // Office's 8:00 is earlier.
        waitFor { agenda(a).lines().let { it.size == 2 && "Gym" in it[0] && skipped !in it[0] && "Office" in it[1] && skipped in it[1] } }
    }

    @Test
    fun anUpwardDragCollapsesTheMonthAndASidewaysFlingThenMovesTheDay() {
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        val scroll = a.findViewById<View>(R.id.agendaScroll)!!
        val t = SystemClock.uptimeMillis()
        // Every event shares the down time t, is stamped t + dt and carries the given coordinates.
        fun touch(action: Int, dt: Long, x: Float, y: Float) = scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, y, 0))
        // A 100 px upward drag at constant x; afterwards the month has collapsed to week mode and
        // the calendar is not expanded.
        touch(MotionEvent.ACTION_DOWN, 0, 200f, 600f)
        touch(MotionEvent.ACTION_MOVE, 10, 200f, 500f)
        touch(MotionEvent.ACTION_UP, 20, 200f, 500f)
        assertTrue(a.weekMode && !a.isExpanded)
        val before = a.calendar.timeInMillis
        // A leftward fling of 400 px in 20 ms at constant y, which must move the selected day
        // forward by one.
        touch(MotionEvent.ACTION_DOWN, 100, 600f, 300f)
        touch(MotionEvent.ACTION_MOVE, 110, 400f, 300f)
        touch(MotionEvent.ACTION_UP, 120, 200f, 300f)
        // Rounding the difference in days absorbs a 23- or 25-hour day from a clock change.
        assertEquals(1, Math.round((a.calendar.timeInMillis - before) / 86_400_000.0).toInt())
    }

    @Test
    fun theQuickAlarmDatePickKeepsTheTimeOfDay() {
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        // 07:45:30 on 1 October; the clone below keeps this time of day while changing only the
        // date.
        val start = Calendar.getInstance().apply { set(get(Calendar.YEAR), Calendar.OCTOBER, 1, 7, 45, 30); set(Calendar.MILLISECOND, 0) }
        val alarmTime = Ref.LongRef().apply { element = start.timeInMillis }
        val dateView = TextView(a)
        val timeView = TextView(a)
        val layout = a.findViewById<LinearLayout>(R.id.agendaList)!!
        // HolidayRefreshJob runs in the activity's lifecycle scope with alarmTime, which the date
        // pick must update, and timeView, which must then show the time.
        a.lifecycleScope.launch { HolidayRefreshJob(a, layout, alarmTime, dateView, Ref.BooleanRef(), timeView).invoke(this) }
        val october20 = (start.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 20) }
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && cell(october20.timeInMillis) != null }
        cell(october20.timeInMillis)!!.performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Picking 20 October must yield 20 October 07:45:30 in alarmTime and that time of day in
        // timeView.
        waitFor { alarmTime.element == october20.timeInMillis && timeView.text == "07:45:30" }
    }
}

/*
 * Exercises RestScheduleActivity against a fresh database that holds one 07:00 alarm labelled
 * Work. One test creates a rest schedule, binds the alarm, edits the dates, switches the schedule
 * off and deletes it. The other test covers the input checks that refuse a save. Results are read
 * in three places: the Room tables, AlarmScheduler.nextSkipAwareFiring, and the alarm held by
 * Robolectric's AlarmManager shadow, which is matched to the seeded alarm by its alarm_id extra.
 * Dates are built relative to today, so no test depends on the calendar.
 */
package com.lorrarex.alarm.ui

import android.app.AlarmManager
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.ui.ScreensTestSupport.waitFor
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AlarmScheduler

@RunWith(RobolectricTestRunner::class)
class RestScheduleScreenTest {
    private val app = ScreensTestSupport.app()
    private val db get() = AlarmDatabase.getDatabase(app)
    /**
     * Id of the alarm seeded before each test. Both the helpers and the assertions use it.
     */
    private var alarmId = 0

    @Before
    fun seed() {
        ScreensTestSupport.freshDatabase()
        // Exact alarms must be allowed, or the scheduler cannot place the alarm that scheduledDay
        // reads.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        alarmId = runBlocking { db.alarmDao().insertAlarm(AlarmEntity(hour = 7, minute = 0, label = "Work")).toInt() }
    }

    /**
     * Today plus offset days, as yyyy-MM-dd. Calendar months start at 0, hence the +1. add rolls
     * over month and year ends: offset 1 on 31 December gives 01-01 of the next year.
     */
    private fun day(offset: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * The day the scheduler itself computes, with rest days skipped, in the same format as day().
     */
    private fun nextFiringDay(): String {
        val alarm = runBlocking { db.alarmDao().getAlarmById(alarmId)!! }
        val c = Calendar.getInstance().apply { timeInMillis = AlarmScheduler.nextSkipAwareFiring(alarm, app) }
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /** Day of the alarm set in AlarmManager, or "" when none is set. */
    private fun scheduledDay(): String {
        // singleOrNull yields null, and so "", both when no alarm matches and when more than one
        // does.
        val set = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .singleOrNull { shadowOf(it.operation).savedIntent.getIntExtra("alarm_id", -1) == alarmId } ?: return ""
        val c = Calendar.getInstance().apply { timeInMillis = set.triggerAtMs }
        return String.format("%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Saves whatever is typed. Validation is left entirely to the activity, so the refusal test
     * can reuse this helper.
     */
    private fun fillAndSave(a: RestScheduleActivity, name: String, dates: String) {
        a.findViewById<EditText>(R.id.restScheduleName)!!.setText(name)
        a.findViewById<EditText>(R.id.restScheduleDates)!!.setText(dates)
        a.findViewById<Button>(R.id.restScheduleSave)!!.performClick()
    }

    @Test
    fun createBindEditDisableAndDelete() {
        val a = Robolectric.buildActivity(RestScheduleActivity::class.java).setup().get()
        a.findViewById<Button>(R.id.restScheduleAdd)!!.performClick()
        a.findViewById<Button>(R.id.restSchedulePickAlarms)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the first row of the picker, which can only be the seeded alarm. It falls back to
        // the list view itself when row 0 is not laid out yet.
        picker.listView.performItemClick(picker.listView.getChildAt(0) ?: picker.listView, 0, 0)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        fillAndSave(a, "Trip", "${day(0)}, ${day(1)}, ${day(2)}")
        waitFor { runBlocking { db.restScheduleDao().getAllSync().size } == 1 }
        waitFor { runBlocking { db.alarmDao().getAlarmById(alarmId)!!.restScheduleId } > 0 }
        // Rest days are today, tomorrow and the day after, so the 07:00 alarm's next firing and
        // the alarm set in AlarmManager must both land on day(3).
        waitFor { nextFiringDay() == day(3) && scheduledDay() == day(3) }

        // Editing the dates re-schedules the bound alarm.
        waitFor { a.findViewById<LinearLayout>(R.id.restScheduleList)!!.childCount == 1 }
        a.findViewById<LinearLayout>(R.id.restScheduleList)!!.getChildAt(0).performClick()
        waitFor { a.findViewById<EditText>(R.id.restScheduleDates)!!.text.isNotEmpty() }
        fillAndSave(a, "Trip", day(1))
        // With tomorrow as the only rest day, the next firing moves off day(3), and the alarm set
        // in AlarmManager must follow the new day.
        waitFor { nextFiringDay() != day(3) && scheduledDay() == nextFiringDay() }

        // Switching the schedule off clears the rest days; deleting unbinds the alarm.
        waitFor { a.findViewById<LinearLayout>(R.id.restScheduleList)!!.childCount == 1 }
        // Setting isChecked directly fires the row switch's listener, just as a tap would.
        a.findViewById<LinearLayout>(R.id.restScheduleList)!!.getChildAt(0).findViewById<SwitchMaterial>(R.id.restScheduleRowSwitch)!!.isChecked = false
        waitFor { runBlocking { !db.alarmDao().getAlarmById(alarmId)!!.restScheduleEnabled } }
        val id = runBlocking { db.restScheduleDao().getAllSync().single().id }
        // A second activity opened with the rest_schedule_id extra loads the stored schedule into
        // the form. Its delete button is then used.
        val b = Robolectric.buildActivity(RestScheduleActivity::class.java, Intent().putExtra("rest_schedule_id", id)).setup().get()
        waitFor { b.findViewById<EditText>(R.id.restScheduleName)!!.text.toString() == "Trip" }
        b.findViewById<Button>(R.id.restScheduleDelete)!!.performClick()
        // A restScheduleId of 0 is how the alarm reads as unbound after the schedule is deleted.
        waitFor { runBlocking { db.restScheduleDao().getAllSync().isEmpty() && db.alarmDao().getAlarmById(alarmId)!!.restScheduleId == 0 } }
    }

    @Test
    fun saveWithoutNameOrDatesIsRefused() {
        val a = Robolectric.buildActivity(RestScheduleActivity::class.java).setup().get()
        a.findViewById<Button>(R.id.restScheduleAdd)!!.performClick()
        fillAndSave(a, "", day(1))
        assertEquals(app.getString(R.string.rest_schedule_name_required), ShadowToast.getTextOfLatestToast())
        fillAndSave(a, "Trip", "")
        assertEquals(app.getString(R.string.rest_schedule_dates_required), ShadowToast.getTextOfLatestToast())
        // Text that is not a date and an impossible date are both refused. Only the toast after
        // the second attempt is checked.
        fillAndSave(a, "Trip", "next monday")
        fillAndSave(a, "Trip", "2027-02-30")
        assertEquals(app.getString(R.string.rest_schedule_dates_required), ShadowToast.getTextOfLatestToast())
        // Lets any save still posted to the main looper run before the empty table is asserted.
        ShadowLooper.idleMainLooper()
        assertEquals(0, runBlocking { db.restScheduleDao().getAllSync().size })
    }
}

/*
 * Drives MainActivity's quick-alarm dialog from the speed dial through to the stored alarm. The
 * test opens the dialog, sets its time on the three WheelPickerView wheels, confirms them, saves
 * the alarm and then reads the row back from the database. views, texts and dialogViews walk the
 * view tree, so controls are found by their text or type rather than by id. The StandInServer rule
 * points the app at a local server for this test.
 */
package com.lorrarex.alarm.ui

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ServiceTestSupport
import com.lorrarex.alarm.ServiceTestSupport.io
import com.lorrarex.alarm.ServiceTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The quick alarm's time wheels (AlarmTimeClickListener, confirmed by TimePickerClickListener) set the alarm stored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class QuickAlarmTimeTest {
    /**
     * Cast to LorraRexApp so the test can reach app.database directly.
     */
    private val app: LorraRexApp get() = RuntimeEnvironment.getApplication() as LorraRexApp
    @get:org.junit.Rule val server = StandInServer()

    /**
     * Lazy pre-order walk: the view itself comes first, then each child's subtree in child order.
     */
    private fun views(v: View): Sequence<View> = sequenceOf(v) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * Only visible TextViews count, so hidden labels cannot make a row's text list match.
     */
    private fun texts(v: View): List<String> = views(v).filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }.toList()

    private fun dialogViews() = views(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun wheelsConfirmedSetTheQuickAlarmsTime() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        ServiceTestSupport.awaitStartupReconcile(app)
        ServiceTestSupport.startClean(app)
        // Clears the cached static factory by reflection, so the activity's ViewModels are not
        // made by a factory that an earlier test's Application left behind.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Written with commit before the activity is built, so the flag is already stored when
        // setup() runs.
        app.getSharedPreferences("startup_consent", 0).edit().putBoolean("privacy_accepted", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        activity.requireViewById<View>(R.id.fab).performClick()
        ServiceTestSupport.idle()
        // Matches the clickable view whose visible texts are exactly the quick-alarm label. A
        // parent that also holds other texts fails the list equality.
        views(activity.window.decorView).first { it.hasOnClickListeners() && texts(it) == listOf(app.getString(R.string.speed_dial_quick_alarm)) }.performClick()
        // The dialog counts as ready once a label in HH:MM:SS form is shown.
        waitFor("the quick-alarm dialog") { ShadowDialog.getLatestDialog()?.isShowing == true && dialogViews().any { it is TextView && it.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) } }
        val quick = ShadowDialog.getLatestDialog() as AlertDialog
        val timeLabel = dialogViews().first { it is TextView && it.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) } as TextView
        // The dialog proposes a time a few minutes ahead; the wheels keep its hour and minute and set second 42.
        val (hour, minute) = timeLabel.text.split(":").map { it.toInt() }

        // Tapping the time label opens the wheel dialog. By index, the wheels are hour, minute and
        // second.
        timeLabel.performClick()
        val wheels = dialogViews().filterIsInstance<WheelPickerView>().toList()
        wheels[0].selectItem(hour)
        wheels[1].selectItem(minute)
        wheels[2].selectItem(42)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ServiceTestSupport.idle()
        // For hour 7 and minute 5 the label must read 07:05:42.
        assertEquals(String.format("%02d:%02d:42", hour, minute), timeLabel.text.toString())

        quick.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the quick alarm") { io { app.database.alarmDao().getAllAlarmsSync() }.isNotEmpty() }
        val saved = io { app.database.alarmDao().getAllAlarmsSync() }.single()
        assertEquals(listOf(hour, minute, 42), listOf(saved.hour, saved.minute, saved.second))
        // specificDate holds epoch milliseconds, and the chosen second must carry into it as well
        // as into the second column.
        assertEquals(42, Calendar.getInstance().apply { timeInMillis = saved.specificDate }.get(Calendar.SECOND))
    }
}

/*
 * Robolectric tests of the home-screen alarm widgets. Alarms are inserted into a fresh database,
 * and widgets are placed through the shadow AppWidgetManager. Each widget's RemoteViews are
 * inflated with getViewFor, and its time, label and colours are read back. The tests check that
 * the widgets follow the update broadcast and switches flipped on the main list, and that a tap
 * opens MainActivity.
 */
package com.lorrarex.alarm.receiver

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.ui.MainActivity
import com.lorrarex.alarm.ui.MainScreenTest
import com.lorrarex.alarm.ui.ScreensTestSupport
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @get:org.junit.Rule val server = com.lorrarex.alarm.ui.StandInServer()
    private val app = ScreensTestSupport.app()
    private val manager = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * This is a getter rather than a stored value, so each use asks getDatabase again instead of
     * keeping the first instance.
     */
    private val dao get() = com.lorrarex.alarm.data.AlarmDatabase.getDatabase(app).alarmDao()

    @Before
    fun db() {
        ScreensTestSupport.freshDatabase()
        // alarmIn formats HOUR_OF_DAY with %02d, so the widgets must use 24-hour time for the
        // strings to match. commit() writes the setting before any widget is drawn.
        app.getSharedPreferences("lorrarex_prefs", 0).edit().putBoolean("time_format_24h", true).commit()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    /** Saves a daily alarm [minutes] from now and returns the time a widget shows for it. */
    private fun alarmIn(minutes: Int, label: String, enabled: Boolean = true): String {
        // The alarm time is now plus minutes with seconds dropped; for example, 10:50 plus 120
        // gives a daily alarm at 12:50, formatted "12:50".
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }
        runBlocking { dao.insertAlarm(AlarmEntity(hour = at.get(Calendar.HOUR_OF_DAY), minute = at.get(Calendar.MINUTE), label = label, isEnabled = enabled)) }
        return String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
    }

    @Test
    fun eachSizeShowsTheNextAlarmInItsThemeAndUpdatesOnBroadcast() {
        val gym = alarmIn(120, "Gym")
        // This alarm is earlier than Gym but disabled, so the widget must skip it and show Gym.
        alarmIn(60, "Off", enabled = false)
        val full = manager.createWidget(AlarmWidgetDarkProvider::class.java, R.layout.widget_alarm)
        val compact = manager.createWidget(AlarmWidgetOneByOneWarmProvider::class.java, R.layout.widget_alarm_1x1)
        // Both sizes must show the same next alarm, and each must colour its time with its own
        // theme's timeColor.
        for ((id, theme) in listOf(full to WidgetTheme.DARK, compact to WidgetTheme.WARM_COMPACT)) {
            val view = manager.getViewFor(id)
            assertEquals(gym, text(view, R.id.widget_time))
            assertEquals("Gym", text(view, R.id.widget_label))
            assertEquals(theme.timeColor, view.findViewById<TextView>(R.id.widget_time)!!.currentTextColor)
        }
        assertEquals(WidgetTheme.DARK.secondaryColor, manager.getViewFor(full).findViewById<TextView>(R.id.widget_secondary)!!.currentTextColor)

        // A new earlier alarm shows after the update broadcast.
        val early = alarmIn(30, "Early")
        // The widgets change only after the broadcast. waitFor runs the looper until the full
        // widget shows Early, and then the compact one is read once.
        AlarmWidgetProvider.sendUpdateBroadcast(app)
        waitFor { text(manager.getViewFor(full), R.id.widget_time) == early }
        assertEquals(early, text(manager.getViewFor(compact), R.id.widget_time))
    }

    /**
     * The tall screen lets the RecyclerView lay out both alarm rows, because row() searches only
     * its attached children.
     */
    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun switchingTheShownAlarmOffOnTheHomeListMovesThePlacedWidgetsOn() {
        // Exact alarms are allowed and consent is already stored, so the activity starts without
        // the privacy dialog that a fresh install shows.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.getSharedPreferences("startup_consent", 0).edit().putBoolean("privacy_accepted", true).commit()
        alarmIn(30, "Early")
        val gym = alarmIn(90, "Gym")
        val full = manager.createWidget(AlarmWidgetBlueProvider::class.java, R.layout.widget_alarm)
        val compact = manager.createWidget(AlarmWidgetOneByOneProvider::class.java, R.layout.widget_alarm_1x1)
        assertEquals("Early", text(manager.getViewFor(full), R.id.widget_label))
        MainScreenTest.freshViewModelFactory()
        val rows = Robolectric.buildActivity(MainActivity::class.java).setup().get().requireViewById<RecyclerView>(R.id.recyclerView)
        fun switchOff(label: String) {
            // The row is looked up again on every call, because rows bind asynchronously. It is
            // the child whose view tree holds a TextView reading exactly the label.
            fun row() = (0 until rows.childCount).map(rows::getChildAt).firstOrNull { r -> ScreensTestSupport.views(r).any { (it as? TextView)?.text?.toString() == label } }
            waitFor { row() != null }
            // single() fails unless the row holds exactly one switch; clicking it turns the alarm
            // off as a user would.
            ScreensTestSupport.views(row()!!).filterIsInstance<SwitchMaterial>().single().performClick()
        }
        switchOff("Early")
        // With Early off, Gym is the next enabled alarm, so both placed widgets must move to it
        // without the test sending any broadcast.
        waitFor { listOf(full, compact).all { text(manager.getViewFor(it), R.id.widget_label) == "Gym" } }
        assertEquals(gym, text(manager.getViewFor(full), R.id.widget_time))
        switchOff("Gym")
        // With both alarms off, each widget falls back to the widget_no_alarm string.
        waitFor { listOf(full, compact).all { text(manager.getViewFor(it), R.id.widget_label) == app.getString(R.string.widget_no_alarm) } }
    }

    @Test
    fun tappingTheWidgetOpensTheMainScreen() {
        val id = manager.createWidget(AlarmWidgetBlueProvider::class.java, R.layout.widget_alarm)
        manager.getViewFor(id).findViewById<View>(R.id.widget_root)!!.performClick()
        // The click's intent is only recorded, not run, so it is read back here and then used to
        // build the screen.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // The tap's intent starts the home screen, on a fresh install behind its consent dialog.
        MainScreenTest.freshViewModelFactory()
        val screen = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        // No consent was stored in this test, so the home screen opens behind its privacy dialog.
        assertTrue(screen.privacyDialog!!.isShowing)
    }
}

package com.lorrarex.alarm.receiver

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.ui.MainActivity
import com.lorrarex.alarm.ui.MainScreenTest
import com.lorrarex.alarm.ui.ScreensTestSupport
import com.lorrarex.alarm.ui.ScreensTestSupport.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = ScreensTestSupport.app()
    private val manager = shadowOf(AppWidgetManager.getInstance(app))
    private val dao get() = com.lorrarex.alarm.data.AlarmDatabase.getDatabase(app).alarmDao()

    @Before
    fun db() {
        ScreensTestSupport.freshDatabase()
        app.getSharedPreferences("lorrarex_prefs", 0).edit().putBoolean("time_format_24h", true).commit()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun eachSizeShowsTheNextAlarmInItsThemeAndUpdatesOnBroadcast() {
        runBlocking {
            dao.insertAlarm(AlarmEntity(hour = 7, minute = 30, label = "Gym"))
            dao.insertAlarm(AlarmEntity(hour = 6, minute = 5, label = "Off", isEnabled = false))
        }
        val full = manager.createWidget(AlarmWidgetDarkProvider::class.java, R.layout.widget_alarm)
        val compact = manager.createWidget(AlarmWidgetOneByOneWarmProvider::class.java, R.layout.widget_alarm_1x1)
        for ((id, theme) in listOf(full to WidgetTheme.DARK, compact to WidgetTheme.WARM_COMPACT)) {
            val view = manager.getViewFor(id)
            assertEquals("07:30", text(view, R.id.widget_time))
            assertEquals("Gym", text(view, R.id.widget_label))
            assertEquals(theme.timeColor, view.findViewById<TextView>(R.id.widget_time)!!.currentTextColor)
        }
        assertEquals(WidgetTheme.DARK.secondaryColor, manager.getViewFor(full).findViewById<TextView>(R.id.widget_secondary)!!.currentTextColor)

        // A new earlier alarm shows after the update broadcast; disabling all leaves the empty text.
        runBlocking { dao.insertAlarm(AlarmEntity(hour = 5, minute = 45, label = "Early")) }
        AlarmWidgetProvider.sendUpdateBroadcast(app)
        waitFor { text(manager.getViewFor(full), R.id.widget_time) == "05:45" }
        assertEquals("05:45", text(manager.getViewFor(compact), R.id.widget_time))
        runBlocking { dao.getEnabledAlarms().forEach { dao.setAlarmEnabled(it.id, false) } }
        AlarmWidgetProvider.sendUpdateBroadcast(app)
        waitFor { text(manager.getViewFor(compact), R.id.widget_label) == app.getString(R.string.widget_no_alarm) }
    }

    @Test
    fun tappingTheWidgetOpensTheMainScreen() {
        val id = manager.createWidget(AlarmWidgetBlueProvider::class.java, R.layout.widget_alarm)
        manager.getViewFor(id).findViewById<View>(R.id.widget_root)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // The tap's intent starts the home screen, on a fresh install behind its consent dialog.
        MainScreenTest.freshViewModelFactory()
        val screen = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        assertTrue(screen.privacyDialog!!.isShowing)
    }
}

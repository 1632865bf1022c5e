package com.lorrarex.alarm.ui

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.ui.ScreensTestSupport.waitFor
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateAgendaTest {
    private val app = ScreensTestSupport.app()
    private val db get() = AlarmDatabase.getDatabase(app)

    @Before
    fun clean() {
        ScreensTestSupport.freshDatabase()
    }

    private fun dayStart(offset: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, offset); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun agenda(a: DateAgendaActivity): String {
        val list = a.findViewById<LinearLayout>(R.id.agendaList)!!
        return (0 until list.childCount).joinToString("\n") { (list.getChildAt(it) as TextView).text }
    }

    @Test
    fun agendaListsTheDaysAlarmsAndFollowsTheNextDay() {
        runBlocking {
            db.alarmDao().insertAlarm(AlarmEntity(hour = 23, minute = 59, label = "Nightly"))
            db.alarmDao().insertAlarm(AlarmEntity(hour = 9, minute = 0, label = "Dentist", repeatType = RepeatType.ONCE, specificDate = dayStart(2)))
        }
        val a = Robolectric.buildActivity(DateAgendaActivity::class.java).setup().get()
        a.findViewById<Button>(R.id.agendaNext)!!.performClick()
        waitFor { "Nightly" in agenda(a) && "Dentist" !in agenda(a) }
        a.findViewById<Button>(R.id.agendaNext)!!.performClick()
        waitFor { "Dentist" in agenda(a) && "Nightly" in agenda(a) }
        a.findViewById<Button>(R.id.agendaNext)!!.performClick()
        waitFor { "Dentist" !in agenda(a) }
    }
}

package unnamed

import android.app.AlarmManager
import android.os.Looper
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.TestDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home list's jobs through its view model, the real app, Room and AlarmManager. */
@RunWith(RobolectricTestRunner::class)
class AlarmListJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    @After
    fun closeDatabase() = TestDatabase.reset()

    private fun <T> off(block: suspend CoroutineScope.() -> T): T = runBlocking(Dispatchers.IO, block)

    /** Stores an alarm and registers it, as saving it in the editor does. */
    private fun scheduledAlarm(vm: AlarmViewModel, label: String, hour: Int): AlarmEntity {
        val id = off { vm.dao.insertAlarm(AlarmEntity(hour = hour, minute = 30, label = label, repeatType = RepeatType.DAILY)) }
        val alarm = off { vm.dao.getAlarmById(id.toInt()) }!!
        assertTrue(off { AlarmScheduler2.refreshAlarm(alarm, app) })
        return alarm
    }

    @Test
    fun listStateFollowsTheAlarmTable() {
        val vm = AlarmViewModel(app)
        scheduledAlarm(vm, "Work", 7)
        scheduledAlarm(vm, "Gym", 18)
        var shown: List<AlarmEntity>? = null
        vm.uiState.observeForever { shown = it }
        vm.refreshEvent.value = kotlin.Unit
        val end = System.currentTimeMillis() + 5000
        while (shown?.size != 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(listOf("Work", "Gym"), shown!!.map { it.label })
    }

    @Test
    fun switchingOffDisablesTheRowAndCancelsItsFiring() {
        val vm = AlarmViewModel(app)
        val alarm = scheduledAlarm(vm, "Work", 7)
        val before = alarms.scheduledAlarms.size
        off { ToggleAlarmAction(vm, alarm, 1).invoke(this) }
        assertFalse(off { vm.dao.getAlarmById(alarm.id) }!!.isEnabled)
        assertEquals(before - 1, alarms.scheduledAlarms.size)
    }

    @Test
    fun deleteKeepsABackupThatRestoreBringsBack() {
        val vm = AlarmViewModel(app)
        val alarm = scheduledAlarm(vm, "Work", 7)
        off { AlarmDismissAction(vm, alarm, 0).run() }
        assertNull(off { vm.dao.getAlarmById(alarm.id) })
        assertTrue(alarms.scheduledAlarms.isEmpty())
        val backup = app.getSharedPreferences("lorrarex_prefs", 0).getString("deleted_alarm_backup", null)
        assertEquals(alarm, vm.json.fromJson(backup, AlarmEntity::class.java))
    }

    @Test
    fun skipOnceStoresTheDayAndReschedulesPastIt() {
        val vm = AlarmViewModel(app)
        val alarm = scheduledAlarm(vm, "Work", 7)
        val firstFiring = AlarmScheduler2.nextFiringSkippingRest(System.currentTimeMillis(), app, alarm)
        val skippedDay = AlarmScheduler2.startOfDayMillis(firstFiring)
        off { ScheduleNextAlarmAction(vm, skippedDay, alarm).invoke(this) }
        val stored = off { vm.dao.getAlarmById(alarm.id) }!!
        assertEquals(skippedDay, stored.skipNextFiringDate)
        assertTrue(AlarmScheduler2.nextFiringSkippingRest(System.currentTimeMillis(), app, stored) > skippedDay + 86_400_000L - 1)
    }
}

package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.ui.DateAgendaActivity

/**
 * Coroutine that moves the selected alarms into [group] and takes the others out of it.
 */
class AssignAlarmsCoroutine(
    private val activity: DateAgendaActivity,
    private val selectedIndices: Set<Int>,
    private val group: AlarmGroupEntity,
    private val alarms: List<AlarmEntity>
) {
    suspend fun run() {
        // Add selected alarms to group
        val app = activity.application as LorraRexApp
        val dao = app.database.alarmGroupDao()
        // Every selected index must be a valid position in alarms, or this throws before any group
        // is changed.
        val selectedAlarmIds = selectedIndices.map { alarms[it].id }
        dao.assignAlarms(selectedAlarmIds, group.uid)

        // Remove unselected alarms from group (set groupUid = 0)
        val unselectedAlarms = alarms.filter { alarm ->
            alarm.groupUid == group.uid && alarms.indexOf(alarm) !in selectedIndices
        }
        // Each alarm is written separately. Group uid 0 is the value stored when an alarm is taken
        // out of a group.
        unselectedAlarms.forEach { alarm ->
            dao.assignAlarms(listOf(alarm.id), 0L)
        }

        // Runs only after both updates, so the reload shows the final grouping.
        activity.refreshAgenda()
    }
}

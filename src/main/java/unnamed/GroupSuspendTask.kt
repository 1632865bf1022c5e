package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.ui.DateAgendaActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Group job of the agenda (AlarmActionTask 8, kind 3): deletes the group after releasing its
 * alarms, then reloads the agenda.
 */
class GroupSuspendTask(
    private val activity: DateAgendaActivity,
    private val group: AlarmGroupEntity,
    cont: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = (activity.application as LorraRexApp).database.alarmGroupDao()
        dao.unassignAlarms(group.uid)
        dao.delete(group)
        activity.refreshAgenda()
    }
}

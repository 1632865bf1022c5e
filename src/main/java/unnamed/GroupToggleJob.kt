package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.data.AlarmGroupEntity
import com.lorrarex.alarm.ui.DateAgendaActivity
import kotlinx.coroutines.CoroutineScope

/**
 * 分组开关切换的挂起任务。
 * @param activity 关联的活动
 * @param entity 分组实体
 * @param enabled 切换前的状态
 */
class GroupToggleJob private constructor(
    private val kind: Byte,
    private val activity: Any?,
    private val entity: Any?,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 0 toggles a group from the agenda screen.
     */
    constructor(activity: DateAgendaActivity, entity: AlarmGroupEntity, enabled: Boolean) : this(0, activity, entity, enabled)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte() -> toggle(activity as DateAgendaActivity, entity as AlarmGroupEntity)
        }
    }

    private suspend fun toggle(activity: DateAgendaActivity, entity: AlarmGroupEntity) {
        val application = activity.application
        val dao = (application as LorraRexApp).database.alarmGroupDao()
        // enabled holds the state before the toggle, so the stored value is its negation.
        dao.setGroupEnabled(entity.uid, !enabled)
        // The group's alarms are set or cancelled in AlarmManager as the single alarm switch does:
        // the reconcile below leaves disabled alarms alone.
        application.database.alarmDao().getAllAlarmsSync().filter { it.groupUid == entity.uid }
            .forEach { AlarmScheduler.refreshAlarm(it, activity) }
        AlarmReconciler.reconcile(activity, "app_start")
        // This reload runs after the write and the event, so the agenda reflects the new state.
        activity.refreshAgenda()
    }
}

package unnamed

import androidx.room.RoomDatabase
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
     * Kind 1 writes holiday data through the database. Kind 0 toggles a group from the agenda
     * screen.
     */
    constructor(database: RoomDatabase, enabled: Boolean, holidays: Array<String>) : this(1, database, holidays, enabled)

    constructor(activity: DateAgendaActivity, entity: AlarmGroupEntity, enabled: Boolean) : this(0, activity, entity, enabled)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte() -> toggle(activity as DateAgendaActivity, entity as AlarmGroupEntity)
            else -> syncHolidays(activity as RoomDatabase, entity as Array<String>)
        }
    }

    private suspend fun toggle(activity: DateAgendaActivity, entity: AlarmGroupEntity) {
        val application = activity.application
        val dao = (application as LorraRexApp).getDatabase().alarmGroupDao()
        // enabled holds the state before the toggle, so the stored value is its negation.
        dao.setGroupEnabled(entity.getUid(), !enabled)
        AppEvents.post(activity, "app_start")
        // This reload runs after the write and the event, so the agenda reflects the new state.
        activity.reloadAgenda()
    }

    private suspend fun syncHolidays(database: RoomDatabase, holidays: Array<String>) {
        val connectionManager = database.connectionManager
        val s = GroupToggleSync(database, enabled, holidays, null)
        // A non-read-only connection is used because GroupToggleSync writes.
        connectionManager.connectionPool.useConnection(false, s)
    }
}

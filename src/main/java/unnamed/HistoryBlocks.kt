package unnamed

import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import kotlinx.coroutines.CoroutineScope

/** History clear (MultiTask 0): clears what the filters show: by status and type, by one of them, or all. */
class ClearHistoryBlock(
    private val activity: AlarmHistoryActivity,
    private val status: String?,
    private val type: String?,
    cont: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = AlarmDatabase.getDatabase(activity.applicationContext).historyDao()
        when {
            status != null && type != null -> dao.clearByStatusAndType(status, type)
            status != null -> dao.clearByStatus(status)
            type != null -> dao.clearByType(type)
            else -> dao.clearAll()
        }
    }
}

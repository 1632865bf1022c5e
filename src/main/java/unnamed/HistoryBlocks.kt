package unnamed

import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

/** History restore (AlarmActionTask 2): puts the backed-up rows back, then BackgroundTask 0 tells how many. */
class HistoryListTask(
    private val activity: AlarmHistoryActivity,
    private val entries: List<AlarmHistoryEntity>,
    cont: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AlarmDatabase.getDatabase(activity.applicationContext).historyDao().insertAll(entries)
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, BackgroundTask(activity, entries, null, 0) as suspend CoroutineScope.() -> Any?)
    }
}

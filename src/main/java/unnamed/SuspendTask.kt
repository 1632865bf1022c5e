package unnamed

import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.ui.AddEditAlarmActivity
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies of confirmed deletes; kind 1 deletes the alarm open in the editor and closes it,
 * kind 3 deletes a history row (AlarmActionTask 3, after its backup).
 */
class SuspendTask(private val host: Any, private val item: Any, cont: Any?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            1 -> {
                val activity = host as AddEditAlarmActivity
                activity.viewModel.delete(item as AlarmEntity)
                activity.finish()
            }
            3 -> {
                val activity = host as AlarmHistoryActivity
                AlarmDatabase.getDatabase(activity.applicationContext).historyDao().deleteById((item as AlarmHistoryEntity).id)
            }
        }
    }
}

package unnamed

import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.ui.AddEditAlarmActivity
import kotlinx.coroutines.CoroutineScope

/** Coroutine bodies of confirmed deletes; kind 1 deletes the alarm open in the editor and closes it. */
class SuspendTask(private val host: Any, private val item: Any, cont: Any?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            1 -> {
                val activity = host as AddEditAlarmActivity
                activity.viewModel.delete(item as AlarmEntity)
                activity.finish()
            }
        }
    }
}

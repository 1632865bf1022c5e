package unnamed

import com.lorrarex.alarm.data.AlarmEntity
import kotlinx.coroutines.CoroutineScope

/** Restores the last deleted alarm from its `deleted_alarm_backup` JSON as a new row, then drops the backup. */
class RestoreAlarmsBlock(private val viewModel: AlarmViewModel, cont: Any?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = viewModel.context.getSharedPreferences("lorrarex_prefs", 0)
        val backup = prefs.getString("deleted_alarm_backup", null) ?: return
        val entity = try {
            viewModel.json.fromJson(backup, AlarmEntity::class.java)
        } catch (e: RuntimeException) {
            null
        } ?: return
        if (AlarmInsertAction(viewModel, entity.copy(id = 0))()) {
            prefs.edit().remove("deleted_alarm_backup").apply()
        }
    }
}

/*
 * Runs one of two tasks as a suspend lambda, chosen by the constructor used. Kind 0 saves a rest
 * schedule from a RestScheduleActivity, rebinds its alarms and reschedules everything. Kind 1 asks
 * a SettingsActivity for confirmation and then applies a ringtone to alarms. In the ringtone task,
 * name and description are passed to applyRingtoneToAlarms in swapped order, and name also fills
 * the success message.
 */
package unnamed

import android.widget.Toast
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.RestScheduleEntity
import com.lorrarex.alarm.ui.RestScheduleActivity
import com.lorrarex.alarm.ui.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestScheduleSaveJob private constructor(
    private val kind: Byte,
    private val target: Any,
    private val name: String,
    private val description: String,
    private val resultId: Int = 0,
) : suspend (CoroutineScope) -> Any? {

    constructor(activity: SettingsActivity, resultId: Int, name: String, description: String) :
        this(1.toByte(), activity, name, description, resultId)

    constructor(activity: RestScheduleActivity, name: String, description: String) :
        this(0.toByte(), activity, name, description)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0.toByte() -> saveRestSchedule()
        else -> replaceRingtone()
    }

    private suspend fun saveRestSchedule(): Int = with(target as RestScheduleActivity) {
        // The existing row is loaded only to keep its createdAt timestamp, and a new schedule is
        // stamped with the current time.
        val entity = if (editingId > 0) scheduleDao.getById(editingId) else null
        val selected = RestScheduleEntity(
            editingId,
            name,
            description,
            editingEnabled,
            entity?.createdAt ?: System.currentTimeMillis()
        )
        // A non-zero editingId updates that row and keeps its id; zero inserts, and the generated
        // row id is used, e.g. an insert returning 7L gives id 7.
        val id = if (editingId != 0) {
            scheduleDao.update(selected)
            editingId
        } else {
            scheduleDao.insert(selected).toInt()
        }
        // 清除旧绑定并设置新绑定
        alarmDao.clearRestScheduleBinding(id)
        // Old bindings are cleared before this check, so deselecting every alarm still detaches
        // them from the schedule.
        if (selectedAlarmIds.isNotEmpty()) {
            alarmDao.bindRestScheduleToAlarms(selectedAlarmIds.toList(), id, description, editingEnabled)
        }

        // 重新调度所有闹钟
        rescheduleAllAlarms()

        id
    }

    private suspend fun replaceRingtone(): Any? {
        val activity = target as SettingsActivity
        // When the user declines, no alarms change and no toast is shown.
        if (!activity.confirmReplaceRingtone()) return Unit
        // The alarm update runs on the IO dispatcher, and the toast only follows once it has
        // finished.
        withContext(Dispatchers.IO) {
            activity.applyRingtoneToAlarms(description, name)
        }
        val message = activity.getString(R.string.settings_replace_ringtone_success, resultId, name)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        return Unit
    }
}

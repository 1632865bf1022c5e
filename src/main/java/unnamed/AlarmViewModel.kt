package unnamed

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lorrarex.alarm.data.AlarmDao
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The alarm view model of the home list and the editor. uiState follows the alarm table once
 * refreshEvent has been set (MainActivity sets it on every resume, which re-emits the list).
 */
class AlarmViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val context: Application = application
    @JvmField val dao: AlarmDao = AlarmDatabase.getDatabase(application).alarmDao()
    @JvmField val repository = AlarmRepository(dao)
    @JvmField val json = Gson()
    @JvmField val refreshEvent = MutableLiveData<Unit>()
    private val alarms = MutableLiveData<List<AlarmEntity>>()
    @JvmField val uiState: LiveData<List<AlarmEntity>> = refreshEvent.switchMap { alarms }

    init {
        viewModelScope.launch { dao.getAllAlarms().collect { alarms.value = it } }
    }

    /** Stores a new alarm and schedules it; false only when it could not be stored. */
    suspend fun insert(entity: AlarmEntity): Boolean = AlarmInsertAction(this, entity)()

    /** Stores the alarm and schedules it again; one that cannot be scheduled is stored disabled. */
    suspend fun update(entity: AlarmEntity): Boolean {
        try {
            repository.update(entity)
        } catch (e: Exception) {
            Log.e("AlarmViewModel", "Failed to update alarm ${entity.id}", e)
            return false
        }
        if (entity.isEnabled && !AlarmScheduler.refreshAlarm(entity, context)) {
            repository.update(entity.copy(isEnabled = false))
        }
        return true
    }

    /** Cancels the alarm's schedule and removes it, keeping it as the last deleted alarm. */
    suspend fun delete(entity: AlarmEntity) = dismissAlarmInPlace(this, entity)
}

/**
 * Deletes an alarm from the list: its registration is cleared and the row is kept as JSON under
 * `deleted_alarm_backup`, which the FAB's long press restores.
 */
suspend fun dismissAlarm(viewModel: AlarmViewModel, entity: AlarmEntity) {
    viewModel.context.getSharedPreferences("lorrarex_prefs", 0).edit()
        .putString("deleted_alarm_backup", viewModel.json.toJson(entity)).apply()
    viewModel.repository.delete(entity)
    AlarmScheduler.refreshAlarm(entity.copy(isEnabled = false), viewModel.context)
}

suspend fun dismissAlarmInPlace(viewModel: AlarmViewModel, entity: AlarmEntity) = dismissAlarm(viewModel, entity)

/** Sets or clears (0) the day whose firing is skipped, then schedules the alarm from it. */
suspend fun saveAlarm(viewModel: AlarmViewModel, skipDate: Long, alarm: AlarmEntity) {
    viewModel.dao.updateSkipNextFiringDate(alarm.id, skipDate)
    AlarmScheduler.refreshAlarm(alarm.copy(skipNextFiringDate = skipDate), viewModel.context)
}

/** A row's switch: turns the alarm on or off and registers or clears its firing. */
class ToggleAlarmAction(
    private val viewModel: AlarmViewModel,
    private val alarm: AlarmEntity,
    cont: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val updated = alarm.copy(isEnabled = !alarm.isEnabled)
        viewModel.repository.setEnabled(alarm.id, updated.isEnabled)
        if (!AlarmScheduler.refreshAlarm(updated, viewModel.context) && updated.isEnabled) {
            viewModel.repository.setEnabled(alarm.id, false)
        }
    }
}

/** The row popup's skip once / cancel skip: stores the skipped day (0 clears it) and reschedules. */
class ScheduleNextAlarmAction(
    private val viewModel: AlarmViewModel,
    private val skipDate: Long,
    private val alarm: AlarmEntity,
    cont: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        immediateAlarmOperation(viewModel, skipDate, alarm)
    }
}

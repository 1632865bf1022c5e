package unnamed

import com.lorrarex.alarm.data.AlarmDao
import com.lorrarex.alarm.data.RestScheduleDao
import com.lorrarex.alarm.data.RestScheduleEntity
import com.lorrarex.alarm.ui.RestScheduleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Deletes a rest schedule, unbinds its alarms and reschedules all alarms.
internal suspend fun RestScheduleActivity.deleteRestSchedule(scheduleId: Int) {
    val scheduleDao: RestScheduleDao = getScheduleDao()
    val schedule: RestScheduleEntity? = scheduleDao.getById(scheduleId)
    val alarmDao: AlarmDao = getAlarmDao()
    // Bindings are cleared even when no schedule row exists for this id.
    alarmDao.clearRestScheduleBinding(scheduleId)
    if (schedule != null) {
        getScheduleDao().delete(schedule)
    }
    // Rescheduling runs after unbinding and deletion, so alarms are computed without this
    // schedule.
    rescheduleAllAlarms()
    SoneryCloud.launchJob(this)
    // The list reload runs on the main dispatcher.
    withContext(Dispatchers.Main) { loadSchedules() }
}

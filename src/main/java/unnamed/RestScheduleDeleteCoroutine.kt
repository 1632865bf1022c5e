/*
 * Rest schedule changes driven from RestScheduleActivity, each ending with alarm rescheduling.
 * Deletion clears alarm bindings, removes the row, reschedules, launches a job and reloads the
 * list on Main. Toggling stores the new enabled state, rebinds linked alarms with the schedule's
 * dates, reschedules and broadcasts a widget update.
 */
package unnamed

import com.lorrarex.alarm.data.AlarmDao
import com.lorrarex.alarm.receiver.AlarmWidgetProvider
import com.lorrarex.alarm.data.RestScheduleDao
import com.lorrarex.alarm.data.RestScheduleEntity
import com.lorrarex.alarm.ui.RestScheduleActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Deletes a rest schedule, unbinds its alarms and reschedules all alarms.
internal suspend fun RestScheduleActivity.deleteRestSchedule(scheduleId: Int) {
    val scheduleDao: RestScheduleDao = this.scheduleDao
    val schedule: RestScheduleEntity? = scheduleDao.getById(scheduleId)
    val alarmDao: AlarmDao = this.alarmDao
    // Bindings are cleared before the null check, so alarms still pointing at an id with no stored
    // schedule are unbound too.
    alarmDao.clearRestScheduleBinding(scheduleId)
    if (schedule != null) {
        scheduleDao.delete(schedule)
    }
    rescheduleAllAlarms()
    WindowEdgeHelper.kindTwo.launchJob(this)
    // Only the list reload is switched to the Main dispatcher; the steps above run on the caller's
    // context.
    withContext(Dispatchers.Main) { loadSchedules() }
}

suspend fun RestScheduleActivity.rescheduleRestSchedule(schedule: RestScheduleEntity, enabled: Boolean) {
    val alarms = alarmDao.getAllAlarmsSync()
    scheduleDao.update(schedule.copy(isEnabled = enabled))
    // Linked alarms are picked from the list read before the update; when none match, the bind
    // call is skipped.
    val linkedIds = alarms.filter { it.restScheduleId == schedule.id }.map { it.id }
    if (linkedIds.isNotEmpty()) alarmDao.bindRestScheduleToAlarms(linkedIds, schedule.id, schedule.dates, enabled)
    rescheduleAllAlarms()
    AlarmWidgetProvider.sendUpdateBroadcast(this)
}

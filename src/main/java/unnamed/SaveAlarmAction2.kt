package unnamed

import com.lorrarex.alarm.ui.DateAgendaActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 3, the agenda's date button: loads the personal rest dates and the shown year's holidays, then opens
 * the calendar dialog; the picked day comes back through DateAgendaCallback kind 1.
 */
class SaveAlarmAction2(private val activity: DateAgendaActivity, cont: Any?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val restDates = withContext(Dispatchers.IO, BackgroundTask(activity, null, 5) as suspend CoroutineScope.() -> Any?) as Set<*>
        val year = activity.calendar.get(java.util.Calendar.YEAR)
        HolidayDataFetcher.ensureHolidays(activity.applicationContext, year, AppPrefs.getHolidayRegion(activity))
        if (activity.isFinishing || activity.isDestroyed) return
        val onPicked = DateAgendaCallback(activity, 1)
        CalendarPickerDialog(activity, restDates).showCalendarDialog(activity.calendar.timeInMillis) { onPicked.invoke(it) }
    }
}

package unnamed

import java.util.Calendar
import kotlin.jvm.internal.Ref

class MonthHolidayLoader(
    private val host: CalendarHost,
    private val year: Int,
    private val dialog: CalendarPickerDialog,
    private val calendar: Calendar,
    private val holder: Ref.ObjectRef<MonthRenderer>,
) {
    suspend fun load() {
        val appContext = host.applicationContext
        HolidayDataFetcher.ensureHolidays(
            appContext, year, AppPrefs.getHolidayRegion(host),
        )
        // Renders only if the dialog is still open, the activity is not finishing and the calendar
        // still shows the fetched year.
        if (dialog.isShowing && !host.host.isFinishing &&
            calendar.get(Calendar.YEAR) == year
        ) {
            val renderMonth = holder.element
                ?: throw UninitializedPropertyAccessException("lateinit property renderMonth has not been initialized")
            renderMonth.run()
        }
    }
}

/*
 * Loads holiday data for a year, then re-renders the calendar month only if the dialog is still
 * open, its host is not finishing and the shown year is unchanged.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MonthHolidayLoader(
    private val host: CalendarPickerDialog,
    private val year: Int,
    private val dialog: AlertDialog,
    private val calendar: Calendar,
    private val holder: Ref.ObjectRef<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val appContext = host.applicationContext
        HolidayDataFetcher.ensureHolidays(
            appContext, year, AppPrefs.getHolidayRegion(host),
        )
        // Checked after the load, because the user may close the dialog or move to another year
        // while it runs.
        if (dialog.isShowing && !host.host.isFinishing &&
            calendar.get(Calendar.YEAR) == year
        ) {
            val renderMonth = holder.element
                ?: throw UninitializedPropertyAccessException("lateinit property renderMonth has not been initialized")
            (renderMonth as Function0<*>).invoke()
        }
    }
}

/*
 * Loads a holiday set on the IO dispatcher and makes sure holiday data exists for the year of the
 * time held in settings and the saved region. It then opens a CalendarPickerDialog marked with
 * those holidays, and CalendarAction applies the pick to the shared refs and text views. The label
 * is re-enabled on every way out: after a failure in either phase before rethrowing, on each early
 * return, and after the dialog is shown.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 异步执行节假日数据刷新任务。
 */
class HolidayRefreshJob(
    private val activity: AppCompatActivity,
    private val layout: LinearLayout,
    private val settings: Ref.LongRef,
    private val label: TextView,
    private val picker: Ref.BooleanRef,
    private val subtitle: TextView
) : suspend (CoroutineScope) -> Unit {
    private var holidays: Set<*>? = null

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val holidaySet = withContext(Dispatchers.IO, BackgroundTask(activity, null, 5) as suspend CoroutineScope.() -> Any?) as Set<*>?
            holidays = holidaySet
            val instance = Calendar.getInstance()
            instance.timeInMillis = settings.element
            val applicationContext: Context = activity.applicationContext
            // get(1) is Calendar.YEAR, so only the year of the stored time decides which data is
            // fetched.
            val year = instance.get(1)
            val country = AppPrefs.getHolidayRegion(activity)
            HolidayDataFetcher.ensureHolidays(applicationContext, year, country)
        } catch (e: Throwable) {
            label.setEnabled(true)
            throw e
        }

        try {
            if (activity.isFinishing) {
                label.setEnabled(true)
                return
            }
            // The dialog needs a live window: a destroyed activity or a detached layout returns
            // without showing it.
            if (activity.isDestroyed || !layout.isAttachedToWindow) {
                label.setEnabled(true)
                return
            }
            val dialog = CalendarPickerDialog(activity, holidays)
            val apply = CalendarAction(settings, picker, label, subtitle, 1)
            dialog.showCalendarDialog(settings.element) { apply.invoke(it) }
        } catch (e: Throwable) {
            label.setEnabled(true)
            throw e
        }
        label.setEnabled(true)
    }
}

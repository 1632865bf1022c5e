/*
 * Fetches holiday data for the year index and the saved region on the IO dispatcher, then updates
 * the settings screen according to the FetchStatus ordinal. Each of the four handled outcomes
 * re-enables the button. Success refreshes the holiday section and shows a short toast, the other
 * three write a status into the text view, and any other ordinal throws.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity
import com.lorrarex.alarm.util.HolidayManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 节假日更新任务：在后台执行更新，并按结果刷新设置界面。
 */
class HolidayUpdateJob(
    private val tag: Any?,
    private val index: Int,
    private val activity: Any?,
    private val extra: Any?,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {

    /**
     * Updates holidays for the year index and refreshes the settings screen.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The arguments are cast by position: tag to SettingsActivity, activity to Button, extra
        // to TextView; any other type throws ClassCastException.
        updateHolidays(tag as SettingsActivity, activity as Button, extra as TextView)
    }

    private suspend fun updateHolidays(activity: SettingsActivity, button: Button, view: TextView) {
        val country = AppPrefs.getHolidayRegion(activity)
        val result: FetchStatus = withContext(Dispatchers.IO) {
            HolidayManager.fetchYear(activity, country, index)
        }
        when (result.ordinal) {
            0 -> {
                button.setEnabled(true)
                activity.refreshHolidaySection()
                Toast.makeText(
                    activity,
                    activity.getString(R.string.settings_holiday_update_success, index),
                    0
                ).show()
            }
            1 -> {
                button.setEnabled(true)
                // When the year is already stored, its existing status stays visible instead of
                // the no-release message.
                val s = if (HolidayManager.hasYear(activity, index)) {
                    activity.holidayStatusText(index)
                } else {
                    activity.getString(R.string.settings_holiday_no_release_format, index)
                }
                view.setText(s)
            }
            2 -> {
                button.setEnabled(true)
                view.setText(activity.getString(R.string.settings_holiday_region_not_found))
                // The stored year is cleared only after the message is set, so a region without
                // data leaves no earlier year data behind.
                HolidayManager.clearYear(activity, index)
            }
            3 -> {
                button.setEnabled(true)
                val s = if (HolidayManager.hasYear(activity, index)) {
                    activity.holidayStatusText(index)
                } else {
                    activity.getString(R.string.settings_holiday_waiting_network)
                }
                view.setText(s)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

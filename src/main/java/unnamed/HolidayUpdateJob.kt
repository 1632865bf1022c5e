package unnamed

import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.lorrarex.alarm.R
import com.lorrarex.alarm.ui.SettingsActivity
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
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
     * Kind 0 collects one flow into a shared channel. Any other kind updates holidays for index
     * and refreshes the settings screen.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0.toByte() -> runPerYear(tag as Array<Flow<Any?>>, activity as AtomicInteger, extra as Channel<Any?>)
            else -> updateHolidays(tag as SettingsActivity, activity as Button, extra as TextView)
        }
    }

    private suspend fun runPerYear(jobs: Array<Flow<Any?>>, counter: AtomicInteger, latch: Channel<Any?>) {
        try {
            // Each job collects only the flow at its own index.
            jobs[index.toInt()].collect(IndexedChannelCollector(latch, index))
        } finally {
            // 最后一个结束的收集者负责关闭通道
            if (counter.decrementAndGet() == 0) {
                // The decrement sits in finally, so a failed or cancelled collector still counts
                // down. Only the collector that reaches zero closes the channel, so it closes
                // exactly once.
                latch.close(null)
            }
        }
    }

    private suspend fun updateHolidays(activity: SettingsActivity, button: Button, view: TextView) {
        val country = AppPrefs.getRegion(activity)
        val result = withContext(
            Dispatchers.IO,
            HolidayUpdateCoroutine(activity, country, index, null)
        ) as HolidayUpdateResult
        // Every handled branch re-enables the button. An ordinal outside 0..3 throws.
        when (result.ordinal) {
            0 -> {
                button.setEnabled(true)
                activity.refreshHolidaySection()
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.settings_holiday_update_success, index),
                    0
                ).show()
            }
            1 -> {
                button.setEnabled(true)
                // If data for index is already cached, its status stays visible even though this
                // update found no release.
                val s = if (HolidayCache.contains(activity, index)) {
                    activity.holidayStatusText(index)
                } else {
                    activity.getString(R.string.settings_holiday_no_release_format, index)
                }
                view.setText(s)
            }
            2 -> {
                button.setEnabled(true)
                view.setText(activity.getString(R.string.settings_holiday_region_not_found))
                // When the region is not found, the cached entry for index is dropped along with
                // showing the message.
                HolidayCache.remove(activity, index)
            }
            3 -> {
                button.setEnabled(true)
                val s = if (HolidayCache.contains(activity, index)) {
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

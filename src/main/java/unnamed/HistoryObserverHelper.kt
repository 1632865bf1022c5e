package unnamed

import android.os.Handler
import android.os.Looper
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.ui.AlarmHistoryActivity

/**
 * Observer of the history list: each emission waits [settleWindowMs] so a burst of database
 * changes shows once; only the newest emission (token in currentAlarmId) reaches the adapter.
 */
class HistoryObserverHelper(
    private val activity: AlarmHistoryActivity,
    private val settleWindowMs: Long
) : (List<AlarmHistoryEntity>) -> Unit {
    private val handler = Handler(Looper.getMainLooper())

    override fun invoke(list: List<AlarmHistoryEntity>) {
        val token = ++activity.currentAlarmId
        handler.postDelayed({
            if (!activity.isDestroyed) AlarmHistoryTask(activity, token, 4.toByte()).invoke(list)
        }, settleWindowMs)
    }
}

/*
 * Decides on resume whether MainActivity should open the alarm history screen for unread missed
 * alarms. It waits for dailyJob and counts unread missed entries on the IO dispatcher. It then
 * consumes resumeCheckPending, so one pending check leads to at most one navigation.
 */
package unnamed

import android.content.Intent
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.service.AlarmService
import com.lorrarex.alarm.ui.AlarmHistoryActivity
import com.lorrarex.alarm.ui.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnreadMissedHistoryCheck(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            try {
                // Counting waits until dailyJob, if one exists, has finished.
                activity.dailyJob?.join()
                val app = activity.application as LorraRexApp
                val unreadMissedCount = withContext(Dispatchers.IO) {
                    app.database.historyDao().countUnreadMissedHistory()
                }
                // The flag is checked only after the count finishes. A flag already cleared by
                // then means nothing is opened.
                if (activity.resumeCheckPending) {
                    activity.resumeCheckPending = false
                    // Navigation needs a resumed, live and focused activity, no ringing alarm and
                    // no missed-alarm popup showing.
                    if (unreadMissedCount > 0 &&
                        activity.lifecycle.currentState >= Lifecycle.State.RESUMED &&
                        !activity.isFinishing && !activity.isDestroyed &&
                        !AlarmService.isRinging() && activity.missedAlarmPopup == null &&
                        activity.binding.root.hasWindowFocus()
                    ) {
                        activity.startActivity(Intent(activity, AlarmHistoryActivity::class.java))
                    }
                }
            } catch (ignored: CancellationException) {
                throw ignored
            } catch (error: Exception) {
                activity.resumeCheckPending = false
                Log.w("MainActivity", "Unable to check unread missed history", error)
            }
    }
}

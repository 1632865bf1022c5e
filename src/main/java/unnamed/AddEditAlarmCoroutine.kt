/*
 * Suspend helpers for the alarm editing activity: they ensure this year's holiday data for the
 * saved region, load and preview one voice sentence, and run a background sync before refreshing
 * the history views. Database and sync work runs on Dispatchers.IO through withContext, and
 * activity state and views are updated on the caller's context once it returns. The preview shares
 * the activity's main handler and stop runnable.
 */
package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.ui.AddEditAlarmActivity
import com.lorrarex.alarm.util.VoiceTtsManager
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddEditAlarmCoroutine(private val activity: AddEditAlarmActivity) {
        /**
         * Ensures holiday data exists for the current year.
         */
        suspend fun ensureHolidays() {
            HolidayDataFetcher.ensureHolidays(activity.applicationContext, Calendar.getInstance().get(Calendar.YEAR), AppPrefs.getHolidayRegion(activity))
        }

        // ── Voice Preview ─────────────────────────────────────────────────────

        // Runs on the IO dispatcher
        suspend fun loadSentence(): VoiceSentenceEntity? {
            val db = (activity.application as LorraRexApp).database
            // The sentence is looked up using the activity's ringtoneVolume as the id, and a
            // missing row gives null.
            return db.voiceSentenceDao().getById(activity.ringtoneVolume)
        }

        // Loads the selected sentence and starts its preview
        suspend fun previewFirstSentence() {
            val timeoutRunnable = activity.previewStopRunnable
            val h = activity.mainHandler
            val sentence = withContext(Dispatchers.IO) { loadSentence() }
            // With no sentence the preview is stopped and no timeout is posted.
            if (sentence == null) {
                activity.stopPreview()
                return
            }
            activity.previewing = true
            activity.updatePreviewButton()
            VoiceTtsManager.preview(
                activity,
                sentence,
                onDone = PreviewCallback(activity, 0),
                onError = PreviewCallback(activity, 1),
            )
            // Restart the preview timeout
            h.removeCallbacks(timeoutRunnable)
            // Removing the runnable first keeps only one stop pending, so a new preview restarts
            // the full 15000 ms window.
            h.postDelayed(timeoutRunnable, 15000L)
        }

        suspend fun cleanUp() {
            // Runs the background task, then refreshes the history views
            withContext(Dispatchers.IO) {
                NetworkSyncCoroutine(activity, 5).run()
            }
            // This runs only after the sync returns.
            activity.updateHistoryViews()
        }

    }

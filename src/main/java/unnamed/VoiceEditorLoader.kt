/*
 * Loads the alarms linked to a voice sentence on the IO dispatcher, then opens the activity's
 * sentence editor with that sentence and those alarms, and shows an error toast if this fails.
 */
package unnamed

import android.util.Log
import android.widget.Toast
import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.ui.VoiceBroadcastActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VoiceEditorLoader(
    private val entity: VoiceSentenceEntity?,
    private val activity: VoiceBroadcastActivity,
) {
        suspend fun loadAlarms(entity: VoiceSentenceEntity) =
            (activity.application as LorraRexApp).database.alarmDao().getAlarmsByVoiceSentenceId(entity.id)

        suspend fun load() {
            try {
                // With a null entity no query runs, and the editor gets an empty list.
                val existingAlarms = entity?.let {
                    withContext(Dispatchers.IO) { loadAlarms(it) }
                } ?: emptyList()
                // The query may finish after the activity has started closing, so the editor is
                // shown only while the activity is still alive.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.showSentenceEditorInternal(entity, existingAlarms)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation propagates instead of being logged and toasted as
                // a failure.
                throw e
            } catch (e: Exception) {
                Log.e("VoiceBroadcastActivity", "Unable to show voice sentence editor", e)
                Toast.makeText(activity, R.string.settings_voice_editor_error, Toast.LENGTH_SHORT).show()
            }
        }

    }

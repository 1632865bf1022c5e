/*
 * Suspend extensions of VoiceBroadcastActivity. Loading seeds the preset sentences and then
 * refreshes the list. Deleting unbinds the sentence from alarms, removes it, reschedules the given
 * alarms and reloads on the main thread.
 */
package unnamed

import com.lorrarex.alarm.LorraRexApp
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.ui.VoiceBroadcastActivity
import com.lorrarex.alarm.util.VoiceSentenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The voice-sentence screen's jobs: loading and deleting sentences.

suspend fun VoiceBroadcastActivity.loadSentences() {
        // The presets are stored first, so the refresh that follows already sees them.
        VoiceSentenceRepository.ensurePresetSentences(this@loadSentences)
        this@loadSentences.refreshSentences()
    }

/**
 * Delete a user voice sentence, clearing any alarms that referenced it.
 */
suspend fun VoiceBroadcastActivity.deleteVoiceSentence(
    sentence: VoiceSentenceEntity,
    alarms: List<AlarmEntity>,
    load: () -> Unit,
) {
    val db = (application as LorraRexApp).database
    db.alarmDao().clearVoiceSentenceBinding(sentence.id)
    db.voiceSentenceDao().delete(sentence)
    alarms.forEach {
        // Each alarm is rescheduled from a copy with voice id 0 and empty ringtone fields; the
        // caller's list is left as it was.
        AlarmScheduler.refreshAlarm(
            it.copy(voiceSentenceId = 0, ringtoneUri = "", customRingtoneName = ""),
            applicationContext,
        )
    }
    // The reload callback always runs on the main thread, whatever dispatcher called this.
    withContext(Dispatchers.Main) { load() }
}

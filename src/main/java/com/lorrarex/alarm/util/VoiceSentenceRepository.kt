package com.lorrarex.alarm.util

import android.content.Context
import com.lorrarex.alarm.data.VoiceSentenceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object VoiceSentenceRepository {

    private val presetInitMutex = Mutex()

    fun displayText(context: Context, entity: VoiceSentenceEntity): String {
        // A blank preset key counts as no preset, so the stored text is shown; with a preset, the
        // localized resource always replaces stored text.
        val key = entity.presetKey?.takeIf { it.isNotBlank() }
        return if (key != null) {
            context.getString(TtsPresets.getPresetStringRes(key, title = false))
        } else {
            entity.text
        }
    }

    /**
     * Same rule as displayText, using the title resource instead.
     */
    fun displayTitle(context: Context, entity: VoiceSentenceEntity): String {
        val key = entity.presetKey?.takeIf { it.isNotBlank() }
        return if (key != null) {
            context.getString(TtsPresets.getPresetStringRes(key, title = true))
        } else {
            entity.title
        }
    }

    suspend fun ensurePresetSentences(context: Context) {
        presetInitMutex.withLock {
            withContext(Dispatchers.IO) { }
        }
    }
}

/*
 * Works out what to show for stored voice sentences and adds the preset sentences to the database.
 * A sentence with a non-blank preset key shows its preset's localized string resources instead of
 * its stored title and text; any other sentence shows its stored fields. Seeding runs under a
 * mutex on the IO dispatcher and sets a shared-preferences flag when done, so later calls return
 * early.
 */
package com.lorrarex.alarm.util

import android.content.Context
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.VoiceSentenceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.TtsPresets

object VoiceSentenceRepository {

    /**
     * Makes concurrent seeding calls wait their turn, so two callers cannot both see the flag
     * unset and insert the same presets twice.
     */
    private val presetInitMutex = Mutex()

    fun displayText(context: Context, entity: VoiceSentenceEntity): String {
        // A blank key counts as no preset, so a sentence whose key is "" shows its own text.
        val key = entity.presetKey?.takeIf { it.isNotBlank() }
        return if (key != null) {
            context.getString(TtsPresets.getPresetStringRes(key, false))
        } else {
            entity.text
        }
    }

    fun displayTitle(context: Context, entity: VoiceSentenceEntity): String {
        val key = entity.presetKey?.takeIf { it.isNotBlank() }
        return if (key != null) {
            context.getString(TtsPresets.getPresetStringRes(key, true))
        } else {
            entity.title
        }
    }

    /**
     * Adds the preset sentences once: a preset the user deleted later is not added back. The
     * stored title and text are the localized ones, so the text is never blank.
     */
    suspend fun ensurePresetSentences(context: Context) {
        presetInitMutex.withLock {
            withContext(Dispatchers.IO) {
                val prefs = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
                if (prefs.getBoolean(PRESETS_SEEDED, false)) return@withContext
                val dao = AlarmDatabase.getDatabase(context).voiceSentenceDao()
                // Keys already stored are skipped, so a run that stopped partway does not insert
                // duplicates when retried.
                val existing = dao.getPresetKeys().toSet()
                val now = System.currentTimeMillis()
                // Each preset gets createdAt set to now plus its index, such as 1000, 1001 and
                // 1002 for three keys. This keeps PRESET_KEYS order even when all rows are
                // inserted within one millisecond.
                TtsPresets.PRESET_KEYS.forEachIndexed { index, key ->
                    if (key !in existing) {
                        dao.insert(
                            VoiceSentenceEntity(
                                presetKey = key,
                                title = context.getString(TtsPresets.getPresetStringRes(key, true)),
                                text = context.getString(TtsPresets.getPresetStringRes(key, false)),
                                createdAt = now + index,
                            ),
                        )
                    }
                }
                // The flag is set only after every insert returns. If an insert throws, the next
                // call tries again.
                prefs.edit().putBoolean(PRESETS_SEEDED, true).apply()
            }
        }
    }

    private const val PRESETS_SEEDED = "voice_presets_seeded"
}

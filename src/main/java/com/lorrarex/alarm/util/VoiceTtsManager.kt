/*
 * Plays alarm sentences through text-to-speech, with at most one player held at a time. speakAlarm
 * stops any previous player, builds a VoiceSentencePlayer and starts it one of three ways: it
 * finishes at once when there is nothing to speak, it fetches weather values before starting an
 * engine when the text has placeholders, or it starts an engine directly. A request token shared
 * with stop makes callbacks from replaced players do nothing. preview uses the same path with a
 * volume, which updatePreviewVolume can change while it speaks. The remaining functions list
 * installed TTS engine services and map a configured setting to one of their packages.
 */
package com.lorrarex.alarm.util

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import com.lorrarex.alarm.data.VoiceSentenceEntity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AppPrefs
import unnamed.TtsEngineOption
import unnamed.VoiceSentencePlayer
import unnamed.WeatherRepository

object VoiceTtsManager {
    /**
     * The live player, or null when nothing is speaking; isPlaying() reads only this.
     */
    private var currentPlayer: VoiceSentencePlayer? = null
    /**
     * Increased by every speakAlarm and stop; a player's callbacks act only while the token
     * captured when it was built still equals this value.
     */
    private var requestToken = 0L

    /**
     * [hour] and [minute] fill %T% (negative: the current time); [categoryName] and
     * [categoryBadgeText] fill %L% and %M%. Each callback means the speech is over: the first after
     * a normal end, the second when nothing (more) could be spoken.
     */
    fun speakAlarm(
        context: Context,
        entity: VoiceSentenceEntity,
        hour: Int,
        minute: Int,
        categoryName: String = "",
        categoryBadgeText: String = "",
        previewVolumePercent: Int? = null,
        onAlarmSpeechDone: () -> Unit,
        onPreviewCompleted: () -> Unit
    ) {
        // stop also increases the token, so each call raises it by two: from 0, stop makes it 1
        // and this request takes 2.
        stop()
        val token = ++requestToken
        val player = VoiceSentencePlayer(
            context.applicationContext as Application,
            entity,
            hour,
            minute,
            categoryName,
            categoryBadgeText,
            previewVolumePercent,
            {
                // Callbacks of a player replaced by a newer request are ignored
                if (token == requestToken) {
                    // Cleared before the callback runs, so isPlaying() already reports false
                    // inside it.
                    currentPlayer = null
                    onAlarmSpeechDone()
                }
            },
            {
                if (token == requestToken) {
                    currentPlayer = null
                    onPreviewCompleted()
                }
            }
        )
        // Blank text or no available engine leaves nothing to speak, so the player is finished
        // without creating an engine.
        if (entity.text.isBlank() || player.engines.isEmpty()) {
            player.finish()
        } else if (player.hasPlaceholders) {
            // Placeholders need weather values first; the fetch runs in the player's scope, which
            // stopAndRelease cancels.
            player.scope.launch { player.loadAndSpeak() }
        } else {
            player.createEngine()
        }
        currentPlayer = player
    }

    fun preview(
        context: Context,
        entity: VoiceSentenceEntity,
        onDone: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        // -1 for the hour and minute speaks the current time; only this path passes a non-null
        // volume.
        speakAlarm(
            context,
            entity,
            -1,
            -1,
            "",
            "",
            AppPrefs.getTtsPreviewVolume(context),
            onDone,
            onError
        )
    }

    fun updatePreviewVolume(volume: Int) {
        val player = currentPlayer ?: return
        // Only preview players carry a non-null volume, so this does nothing during a real alarm
        // or after release.
        if (player.released || player.volume == null) return
        val normalized = volume.coerceIn(0, 100)
        player.volume = normalized
        // A setting of 75 gives 0.75 for both the left and right channel.
        val zeroToOneVolume = normalized / 100f
        player.preBellPlayer?.setVolume(zeroToOneVolume, zeroToOneVolume)
        // A non-null utterance id means text is being spoken, so it is spoken again to use the new
        // volume.
        if (player.utteranceId != null) {
            player.speakText()
        }
    }

    fun stop() {
        // Increased before releasing, so any late callback from the old player fails its token
        // check.
        requestToken++
        currentPlayer?.stopAndRelease()
        currentPlayer = null
    }

    private fun VoiceSentencePlayer.stopAndRelease() {
        // Set first so that loadAndSpeak, if its fetch returns later, does not start an engine.
        released = true
        scope.cancel()
        // Drops every pending task posted to this player's main-thread handler.
        mainHandler.removeCallbacksAndMessages(null)
        stopPlayback()
    }

    fun isPlaying() = currentPlayer != null

    fun findTtsEnginePackages(context: Context): List<String> {
        return findTtsEngineOptions(context).map { it.packageName }
    }

    fun findTtsEngineOptions(context: Context): List<TtsEngineOption> {
        val pm = context.packageManager
        val intent = Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE)
        // MATCH_ALL includes services the default match flags would leave out.
        return pm.queryIntentServices(intent, PackageManager.MATCH_ALL)
            .mapNotNull { resolveInfo ->
                val packageName = resolveInfo.serviceInfo?.packageName
                if (resolveInfo.serviceInfo != null && packageName != null) {
                    // A failed lookup or an empty label falls back to the package name.
                    val label = runCatching {
                        pm.getApplicationInfo(packageName, 0)
                            .loadLabel(pm)
                            .toString()
                            .trim()
                    }.getOrDefault("")
                        .ifEmpty { packageName }
                    TtsEngineOption(packageName, label)
                } else {
                    null
                }
            }
            .distinctBy { it.packageName }
            .sortedWith(compareBy<TtsEngineOption> { it.label.lowercase() })
    }

    /**
     * "system" gives null, "google" gives the first engine whose label or package contains
     * "google", and any other value is returned only if an installed engine has that package;
     * otherwise null.
     */
    fun resolveConfiguredEnginePackage(context: Context, value: String): String? {
        return when (value) {
            "system" -> null
            "google" -> findTtsEngineOptions(context).firstOrNull {
                it.label.contains("google", ignoreCase = true) || it.packageName.contains("google", ignoreCase = true)
            }?.packageName
            else -> findTtsEngineOptions(context).firstOrNull { it.packageName == value }?.packageName
        }
    }
}

/** Fills the weather placeholders (left empty without consent or network), then starts the engine. */
suspend fun VoiceSentencePlayer.loadAndSpeak() {
    replacements = WeatherRepository.fetchVoiceWeather(application)
    // The fetch can suspend past a stop, so the released flag is checked before starting an
    // engine.
    if (!released) createEngine()
}

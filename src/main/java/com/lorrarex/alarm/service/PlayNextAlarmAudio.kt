package com.lorrarex.alarm.service

import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.VoiceSentenceEntity

/**
 * Hands audio to the next alarm, preferring its voice sentence over its ringtone.
 */
internal fun AlarmService.playNextAlarmAudio(
    nextId: Int,
    sentence: VoiceSentenceEntity?,
    alarm: AlarmEntity
) {
    // The next alarm may have ended or the service may have been destroyed in the meantime.
    if (destroyed || !activeAlarms.containsKey(nextId)) return
    if (sentence != null) startAlarmSound(alarm, sentence)
    else {
        audioAlarmId = nextId
        val currentNextEntity = alarm
        // An empty stored URI is passed as null.
        val cachedNextUri = currentNextEntity.ringtoneUri.takeIf { it.isNotEmpty() }
        // Enforce granular volume
        playRingtone(cachedNextUri, currentNextEntity.fadeInVolume, currentNextEntity.volume)
    }
}

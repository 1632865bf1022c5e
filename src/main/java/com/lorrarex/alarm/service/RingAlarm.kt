/*
 * Brings an alarm to the ringing state. It rejects a delivery whose generation is out of date,
 * stores the ring details, refreshes notifications and opens the ring screen. Sound and vibration
 * start only on the first ring, and an optional timeout is armed. Each snooze setting falls back
 * from the alarm entity, to the stored details, to a fixed default. The caller learns that setup
 * finished through confirmedRing, which is set only at the end.
 */
package com.lorrarex.alarm.service

import android.content.Context
import android.util.Log

import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.VoiceSentenceEntity

import unnamed.AlertMode
import unnamed.AppPrefs
import unnamed.AlarmTexts
import kotlin.jvm.internal.Ref
import unnamed.DiagnosticLog

internal fun AlarmService.ringAlarm(
    isTest:             Boolean,
    alarmId:            Int,
    deliveryGeneration: Long,
    label:              String?,
    note:               String?,
    alarm:              AlarmEntity?,
    scheduledAtMs:      Long,
    isMissedRetry:      Boolean,
    alreadyRinging:     Boolean,
    shouldVibrate:      Boolean,
    voiceSentence:      VoiceSentenceEntity?,
    ringtoneUri:        String?,
    alarmVolume:        Int,
    confirmedRing:      Ref.BooleanRef
) {
    // 延遲抵達的舊 generation start 不得啟動鈴聲：除非已有解除動作，否則僅 generation journal 仍為最新時才繼續。
    if (!isTest) {
        // A delivery is fresh when a dismiss action is already queued or its generation equals
        // this alarm's journal entry. A missing entry reads as 0, so generation 3 against a
        // journal value of 4 is stale.
        val freshGeneration = alarmId in dismissActions ||
            deliveryGeneration == applicationContext.getSharedPreferences("alarm_delivery_journal", Context.MODE_PRIVATE)
                .getLong("generation_$alarmId", 0L)
        if (!freshGeneration) {
            removeActiveAlarmState(alarmId)
            // 若此 stale start 是延遲 service 的最後 command，後台 service 必須自行結束。
            if (!destroyed) finishIfIdle()
            return
        }
    }

    if (destroyed || !activeAlarms.containsKey(alarmId)) {
        Log.d(tag, "Alarm $alarmId no longer active before UI/audio setup")
        return
    }

    // With no entity and no stored details, the alarm rings as WAKE_UP with snooze enabled, 15
    // snoozes and a 5-minute interval.
    val alarmType   = alarm?.alarmType?.name ?: activeAlarmDetails[alarmId]?.alarmType ?: "WAKE_UP"
    val anniversary = alarm?.let { AlarmTexts.anniversaryText(scheduledAtMs, this, it) } ?: ""
    val snoozeEnabled = alarm?.snoozeEnabled ?: activeAlarmDetails[alarmId]?.snoozeEnabled ?: true
    val maxSnooze     = alarm?.maxSnoozeCount ?: activeAlarmDetails[alarmId]?.maxSnooze ?: 15
    // The snooze count has no entity fallback, so an alarm with no tally starts at 0.
    val currentSnooze = activeSnoozeCounts[alarmId] ?: 0
    val snoozeInterval = alarm?.snoozeIntervalMin ?: activeAlarmDetails[alarmId]?.snoozeInterval ?: 5

    activeAlarmDetails[alarmId] = AlarmService.AlarmRingDetails(
        label           = label,
        note            = note,
        alarmType       = alarmType,
        anniversaryText = anniversary,
        snoozeEnabled   = snoozeEnabled,
        maxSnooze       = maxSnooze,
        currentSnooze   = currentSnooze,
        snoozeInterval  = snoozeInterval,
        isMissed        = isMissedRetry
    )
    activeAlarmLabels[alarmId] = label
    refreshAlarmNotifications(alarmId, label, note)

    val details = activeAlarmDetails[alarmId]
    startRingActivity(
        alarmId        = alarmId,
        label          = label,
        note           = note,
        alarmType      = alarmType,
        anniversary    = details?.anniversaryText ?: "",
        snoozeEnabled  = details?.snoozeEnabled ?: true,
        maxSnooze      = details?.maxSnooze ?: 15,
        currentSnooze  = details?.currentSnooze ?: 0,
        snoozeInterval = details?.snoozeInterval ?: 5,
        isMissed       = isMissedRetry
    )
    // 僅首次響鈴時取得 wake lock 並啟動聲音／震動。
    if (!alreadyRinging) {
        acquireWakeLock()
        val alertMode = AppPrefs.getAlarmAlertMode(applicationContext)
        DiagnosticLog.instance.appendLog(
            applicationContext,
            "AUDIO_START id=$alarmId muted=${(alertMode != AlertMode.NORMAL).let { if (it) "yes" else "no" }} ${DiagnosticLog.powerStateSummary(applicationContext)}"
        )
        val fadeIn      = alarm?.fadeInVolume ?: false
        // Only NORMAL mode plays sound. Vibration needs a mode other than SILENT and also the
        // caller's shouldVibrate flag.
        val playSound   = alertMode == AlertMode.NORMAL
        val playVibrate = alertMode != AlertMode.SILENT && shouldVibrate
        if (playSound || playVibrate) {
            if (playSound) {
                if (alarm != null && voiceSentence != null)
                    startAlarmSound(alarm, voiceSentence)
                else {
                    // Recording the owner lets completeSnooze stop this sound when this alarm is
                    // snoozed.
                    audioAlarmId = alarmId
                    playRingtone(ringtoneUri, fadeIn, alarmVolume)
                }
            }
            if (playVibrate) startVibration()
        }
    }
    if (AppPrefs.isRingTimeoutEnabled(applicationContext)) {
        // Minutes are converted to milliseconds as a Long, so 10 minutes gives 600000 ms.
        val timeoutMs = AppPrefs.getRingTimeoutMinutes(applicationContext).toLong() * 60_000L
        val runnable = Runnable { autoTimeoutAlarm(alarmId) }
        // Any earlier timeout for this alarm is cancelled before the new one is stored, so
        // repeated rings leave a single pending timer.
        timeoutRunnables[alarmId]?.let { timeoutHandler.removeCallbacks(it) }
        timeoutRunnables[alarmId] = runnable
        timeoutHandler.postDelayed(runnable, timeoutMs)
    }
    // Ring presentation and audio setup completed.
    confirmedRing.element = true
}

/*
 * Finishes a snooze once its save result is known, but acts only if the alarm is still ringing for
 * the same history entry and fire time. A failed save leaves the alarm ringing, while a saved one
 * removes it and hands the audio on.
 */
package com.lorrarex.alarm.service

import android.content.Intent
import android.widget.Toast

import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.HistoryStatus

internal fun AlarmService.completeSnooze(
    alarmId: Int,
    historyId: Long,
    sourceAt: Long,
    accepted: Boolean
) {
    // The pending snooze action is cleared first, so it is dropped even when the checks below
    // return early.
    snoozeActions.remove(alarmId)
    if (activeAlarms[alarmId] != historyId ||
        activeFireTimes[alarmId] != sourceAt
    ) return

    // A dismiss requested while the snooze was pending takes precedence.
    if (pendingDismissRequests.remove(alarmId)) {
        dismissAlarm(alarmId)
        return
    }
    if (!accepted) {
        // The snooze was not saved: report the failure instead of removing the alarm.
        sendBroadcast(Intent("com.lorrarex.alarm.ACTION_ALARM_ACTION_FAILED").setPackage(packageName).putExtra("alarm_id", alarmId))
        Toast.makeText(applicationContext, R.string.toast_snooze_save_failed, Toast.LENGTH_LONG).show()
        return
    }

    timeoutRunnables.remove(alarmId)?.let(timeoutHandler::removeCallbacks)
    val removedOwner = removeActiveAlarmForAction(alarmId, HistoryStatus.SNOOZED, countSession = true)
    if (audioAlarmId == alarmId) {
        stopCurrentSound()
        // Audio moves to another alarm only when this alarm owned the sound and other alarms
        // remain.
        if (removedOwner.hasRemaining) startNextAlarmAudio(alarmId)
    }
    sendBroadcast(Intent("com.lorrarex.alarm.ACTION_ALARM_DISMISSED")
        .setPackage(packageName).putExtra("alarm_id", alarmId))
    finishIfIdle()
}

/*
 * Applies the result of a dismiss attempt on the main thread. It drops results that no longer
 * match the active alarm, reports a refused dismiss, or confirms the alarm, hands audio on to the
 * next alarm and stops the service when idle.
 */
package com.lorrarex.alarm.service

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.lorrarex.alarm.R
import com.lorrarex.alarm.data.HistoryStatus
import kotlin.jvm.internal.Ref

internal fun AlarmService.dismissAlarmCommit(
    alarmId: Int,
    historyId: Ref.LongRef,
    sourceAt: Long,
    accepted: Boolean
) {
    // Removed before the guards, so every outcome clears the pending entry.
    dismissActions.remove(alarmId)
    if (destroyed) return
    // Stale-result guards: the alarm must still hold the history id and fire time the commit used.
    if (activeAlarms[alarmId] != historyId.element) return
    if (activeFireTimes[alarmId] != sourceAt) return
    if (!accepted) {
        sendBroadcast(
            Intent("com.lorrarex.alarm.ACTION_ALARM_ACTION_FAILED")
                .setPackage(packageName)
                .putExtra("alarm_id", alarmId)
        )
        Toast.makeText(
            applicationContext,
            R.string.quick_alarm_stop_failed,
            Toast.LENGTH_LONG
        ).show()
        return
    }
    // Size minus one because the alarm is still in activeAlarms here.
    Log.d(tag, "Dismiss alarm $alarmId, remaining=${activeAlarms.size - 1}")
    // 移除超时计时器
    timeoutRunnables.remove(alarmId)?.let { timeoutHandler.removeCallbacks(it) }
    val removal = removeActiveAlarmForAction(alarmId, HistoryStatus.CONFIRMED, false)
    // 如果关闭的是当前正在播放的闹钟，停止音频并切换到下一个
    if (audioAlarmId == alarmId) {
        stopCurrentSound()
        // The next alarm's audio starts only if others remain after the removal.
        if (removal.hasRemaining) {
            startNextAlarmAudio(alarmId)
        }
    }
    sendBroadcast(
        Intent("com.lorrarex.alarm.ACTION_ALARM_DISMISSED")
            .setPackage(packageName)
            .putExtra("alarm_id", alarmId)
    )
    // 如果没有活跃闹钟了，停止服务
    finishIfIdle()
}

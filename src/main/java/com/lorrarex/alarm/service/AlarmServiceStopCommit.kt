/*
 * Persists a stop confirmation, then passes the outcome to dismissAlarmCommit on the main thread.
 * Under a per-alarm lock, it checks that the alarm is still active with the same history id and
 * fire time. For a test alarm it marks history confirmed and resets snooze; otherwise it creates a
 * history row if needed and saves the confirmed alarm. A successful real commit then runs a
 * cleanup check on IO, and any thrown error counts as not committed.
 */
package com.lorrarex.alarm.service

import android.util.Log
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.data.historyCleanupAt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AlarmScheduler
import unnamed.ConfirmedAlarmStore
import unnamed.DismissedAlarmCleanupCheck

internal suspend fun AlarmService.stopCommit(
    currentHistoryId: Long,
    alarmId: Int,
    isTest: Boolean,
    sourceAt: Long,
    confirmedGeneration: Long,
    snapshot: AlarmEntity?,
    isMissedRetry: Boolean
) {
    // Mutable holder, so an id inserted inside the lock reaches dismissAlarmCommit, whose guard
    // compares it with activeAlarms.
    val historyId = Ref.LongRef()
    historyId.element = currentHistoryId
    val committed = runCatching {
        val database = AlarmDatabase.getDatabase(applicationContext)
        // getOrPut creates one lock object per alarm id on first use.
        val committed = synchronized(AlarmScheduler.locks.getOrPut(alarmId) { Any() }) {
            if (activeAlarms[alarmId] != currentHistoryId) return@synchronized false
            if (activeFireTimes[alarmId] != sourceAt) return@synchronized false
            if (isTest) {
                database.runInTransaction {
                    if (historyId.element > 0L) {
                        database.historyDao()
                            .updateStatusForRecovery(historyId.element, "CONFIRMED")
                    }
                    database.alarmDao().updateSnoozeCountForRecovery(alarmId, 0)
                }
                AlarmScheduler.runForAlarm(
                    applicationContext,
                    alarmId,
                    confirmedGeneration,
                    4
                )
                return@synchronized true
            }
            // Non-test stops need the snapshot; a null throws and, through runCatching, yields
            // false.
            val entity = checkNotNull(snapshot)
            // No history row yet (id zero or below), so insert one and record its id as the active
            // one.
            if (historyId.element <= 0L) {
                historyId.element = database.historyDao().insertForRecovery(
                    AlarmHistoryEntity(
                        alarmId = alarmId,
                        label = entity.label,
                        alarmTypeName = entity.alarmType.name,
                        scheduledTime = sourceAt,
                        rootScheduledTime = activeOccurrenceRoots[alarmId] ?: sourceAt,
                        note = entity.note,
                        isMissedRetry = isMissedRetry,
                        cleanupAt = historyCleanupAt(entity, sourceAt)
                    )
                )
                activeAlarms[alarmId] = historyId.element
                failedHistoryInitializations.remove(alarmId)
            }
            // This call's result becomes the block's value, which the caller treats as committed.
            ConfirmedAlarmStore.saveConfirmedAlarm(
                applicationContext,
                entity,
                confirmedGeneration,
                historyId.element,
                sourceAt,
                isMissedRetry,
                true,
                activeOccurrenceRoots[alarmId] ?: sourceAt
            )
        }
        // On this path the cleanup check's result, not the commit flag, is what dismissAlarmCommit
        // receives.
        if (committed && !isTest) {
            withContext(Dispatchers.IO) {
                DismissedAlarmCleanupCheck(
                    applicationContext,
                    alarmId,
                    historyId.element
                ).check()
            }
        } else {
            committed
        }
    }.onFailure { error ->
        Log.e(tag, "Stop commit failed for $alarmId", error)
    }.getOrDefault(false)
    // Always runs, so failures reach the main thread as accepted=false.
    withContext(Dispatchers.Main) {
        dismissAlarmCommit(alarmId, historyId, sourceAt, committed)
    }
}

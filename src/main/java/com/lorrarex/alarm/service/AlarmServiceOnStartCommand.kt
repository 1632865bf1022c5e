/*
 * Validates and starts one alarm delivery in the ring service. Under a per-alarm lock it checks
 * the delivery against the stored generation, the fire time stored for its kind and any confirmed
 * history, and settles the occurrence root and snooze count. A rejected delivery clears the
 * alarm's active state and may stop the service. An accepted one then either records a skipped
 * occurrence or updates the alarm's enabled flag. It inserts a MISSED history row, applies any
 * status or dismissal requested meanwhile, starts voice and ringtone on the main thread, and
 * records a ring event.
 */
package com.lorrarex.alarm.service

import android.content.Context
import android.content.Intent
import android.util.Log
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.AlarmHistoryEntity
import com.lorrarex.alarm.data.AlarmRingEvent
import com.lorrarex.alarm.data.HistoryStatus
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.VoiceSentenceEntity
import com.lorrarex.alarm.data.historyCleanupAt
import com.lorrarex.alarm.data.occurrenceRoot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AlarmRecoveryRecord
import unnamed.AlarmRecoveryUtils
import unnamed.AlarmScheduler
import unnamed.ConfirmedAlarmStore
import unnamed.AlarmTexts

/**
 * Carries the parameters of one delivery; invokeSuspend runs the whole sequence. scheduledAtMs is
 * the fire time being delivered, which every eligibility check compares against a stored time, and
 * alreadyRinging is passed through unchanged to the ring start.
 */
internal class AlarmServiceOnStartCommand(private val service: AlarmService, private val intent: Intent?, private val scheduledAtMs: Long, private val alarmId: Int, private val isMissedRetry: Boolean, private val isTest: Boolean, private val initLabel: String?, private val serviceRetryAttempt: Int, private val alreadyRinging: Boolean) {

    suspend fun invokeSuspend(){
        // A destroyed service does no database work and starts no ring.
        if (service.destroyed) return
        val database = AlarmDatabase.getDatabase(service.applicationContext)
        // A null intent gives false here and generation 0 on the next line, and that 0 must still
        // equal the stored generation for the delivery to pass.
        val isSnoozeDelivery = intent?.getBooleanExtra("is_snooze_delivery", false) == true
        val deliveryGeneration = intent?.getLongExtra("delivery_generation", 0L) ?: 0L
        // Copied out of the locked block: the record's snooze count for snooze deliveries,
        // otherwise it stays 0.
        var retryAttempt = 0
        var occurrenceRoot: Long
        // Stays scheduledAtMs for test deliveries and when validation throws before the root is
        // chosen.
        occurrenceRoot = scheduledAtMs
        // Any exception thrown during validation, including a failed check(), becomes a failed
        // result and is treated like a stale delivery.
        val initResult = runCatching {
            // Test deliveries skip every check and are treated as initialized.
            if (!isTest) {
                run initialized@{

                    // The same AlarmScheduler.locks entry is taken again in the skip and
                    // reschedule blocks below, so these blocks for one alarm never run at the same
                    // time.
                    val lock = AlarmScheduler.locks
                        .getOrPut(alarmId) { Any() }

                    synchronized(lock) {

                        val alarmForScheduling =
                            database.alarmDao().getAlarmByIdForScheduling(alarmId)

                        val record =
                            AlarmRecoveryUtils.findRecord(
                                service.applicationContext,
                                alarmId
                            )

                        // Occurrence root that groups this delivery with its earlier rings
                        val rootCandidate = if (isSnoozeDelivery) {

                            if (record != null) {

                                // Takes the first usable root: the record's own root if positive,
                                // else the root stored on its history row, else the record's first
                                // fire time. Example: a record root of 0 and a history root of
                                // 1000 gives 1000.
                                record.occurrenceRoot.takeIf { it > 0L }
                                    ?: database.historyDao()
                                        .getRecordByIdForRecovery(record.historyId)
                                        ?.occurrenceRoot
                                    ?: record.firstFireAt
                            } else {
                                // Without a record the root falls back to scheduledAtMs below, but
                                // eligibility then fails anyway.
                                0L
                            }

                        } else if (isMissedRetry) {

                            // A missed retry reuses the root saved for it, or 0 when none is
                            // stored.
                            service.applicationContext
                                .getSharedPreferences("alarm_delivery_journal", Context.MODE_PRIVATE)
                                .getLong("retryRoot_$alarmId", 0L)

                        } else {

                            scheduledAtMs

                        }

                        // A candidate of 0 or less falls back to the fire time. Example: a missed
                        // retry with no stored retryRoot gets root = scheduledAtMs.
                        occurrenceRoot = rootCandidate.takeIf { it > 0L } ?: scheduledAtMs

                        // Published before eligibility is decided, so a rejected delivery also
                        // writes its root here.
                        service.activeOccurrenceRoots[alarmId] =
                            occurrenceRoot

                        val currentGeneration =
                            AlarmRecoveryUtils.currentGeneration(
                                service.applicationContext,
                                alarmId
                            )

                        // A delivery created under an earlier generation no longer matches and is
                        // rejected.
                        val generationValid =
                            deliveryGeneration ==
                                    currentGeneration

                        // Each delivery kind must match the fire time stored for it: snooze its
                        // unsent record, missed retry the "retry" time, a start retry the
                        // "startRetry" time, and a first ring the time in lorrarex_prefs.
                        val eligible = if (isSnoozeDelivery) {
                            // A snooze delivery passes only if its record is undelivered and fires
                            // at this time, and its history row is confirmed neither in the store
                            // nor in the database.
                            record != null &&
                                    !record.delivered &&
                                    record.fireAt == scheduledAtMs &&
                                    !ConfirmedAlarmStore.hasMatchingEntry(
                                        service.applicationContext,
                                        alarmId,
                                        record.historyId
                                    ) &&
                                    database
                                        .historyDao()
                                        .getRecordByIdForRecovery(
                                            record.historyId
                                        )?.status != "CONFIRMED"
                        } else if (isMissedRetry) {
                            AlarmRecoveryUtils.scheduledFireAt(
                                alarmId,
                                service.applicationContext,
                                "retry"
                            ) == scheduledAtMs
                        } else if (serviceRetryAttempt > 0) {
                            alarmForScheduling?.isEnabled == true &&
                                    AlarmRecoveryUtils.scheduledFireAt(
                                        alarmId,
                                        service.applicationContext,
                                        "startRetry"
                                    ) == scheduledAtMs
                        } else {
                            alarmForScheduling?.isEnabled == true &&
                                    service.applicationContext
                                        .getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
                                        .getLong("alarm_scheduled_at_$alarmId", 0L) == scheduledAtMs
                        }

                        // Because && binds tighter than ||, the confirmed-group count is queried
                        // only for snooze and missed-retry deliveries; one confirmed row in the
                        // group rejects the delivery.
                        if (
                            alarmForScheduling == null ||
                            !generationValid ||
                            !eligible ||
                            (isSnoozeDelivery || isMissedRetry) &&
                            database
                                .historyDao()
                                .countConfirmedGroup(
                                    alarmId,
                                    occurrenceRoot
                                ) > 0
                        ) {
                            // Leaves the locked block with false, which leads to the
                            // stale-delivery path.
                            return@initialized false
                        }

                        if (isSnoozeDelivery && record != null) {

                            retryAttempt =
                                record.snoozeCount

                            // The transaction makes the history mark and the alarm's snooze count
                            // commit together or not at all.
                            database.runInTransaction(Runnable {

                                recordSnoozeState(
                                    record,
                                    database,
                                    alarmId
                                )

                            })

                            // The result is whether saving succeeded. Marking the record delivered
                            // makes a repeat of the same snooze fail the !record.delivered test
                            // above.
                            return@initialized AlarmRecoveryUtils.saveRecord(
                                service.applicationContext,
                                record.copy(
                                    delivered = true
                                )
                            )
                        }

                        // Every accepted delivery that is not a snooze resets the alarm's snooze
                        // count to 0.
                        database.alarmDao().updateSnoozeCountForRecovery(
                            alarmId,
                            0
                        )

                        // check() throws when the condition is false, so a delivered record
                        // without a notified state fails initialization through runCatching.
                        if (record != null && record.delivered) {
                            check(
                                AlarmRecoveryUtils.isNotified(
                                    service.applicationContext,
                                    alarmId
                                )
                            )
                        }

                        true
                    }
                }
            } else {
                true
            }
        }
        initResult.exceptionOrNull()?.let {
            Log.e(service.tag, "Delivery initialization failed for $alarmId", it)
        }
        // An exception yields the default false.
        val initialized = initResult.getOrDefault(false)
        if (!initialized) {
            Log.w(service.tag, "Ignoring cancelled or stale delivery alarmId=$alarmId fire=$scheduledAtMs")
            // Clears this alarm's active state, then lets the service stop on the main thread if
            // nothing else is ringing.
            service.removeActiveAlarmState(alarmId)
            withContext(Dispatchers.Main) {
                service.stopIfNoActiveAlarms()
            }
            return
        }
        val alarm: AlarmEntity? = database.alarmDao().getAlarmById(alarmId)
        // Only a snooze delivery keeps its snooze count; every other kind starts at 0.
        service.activeSnoozeCounts[alarmId] = if (isSnoozeDelivery && retryAttempt >= 0) retryAttempt else 0
        // The snapshot is stored only while the alarm is still in the active map.
        if (alarm != null && service.activeAlarms.containsKey(alarmId)) {
            service.activeAlarmSnapshots[alarmId] = alarm
        }
        // Missed retries are never treated as skipped, even when the occurrence is marked skipped.
        if (!isMissedRetry && alarm != null && AlarmScheduler.isSkipped(alarm, scheduledAtMs)) {
            Log.d(service.tag, "Alarm $alarmId skipped — writing SKIPPED history and stopping ring")
            try {
                // A failed insert is only logged; the enabled and skip flags below are still
                // updated.
                val skippedEntry = AlarmHistoryEntity(
                    alarmId = alarmId,
                    label = alarm.label,
                    alarmTypeName = alarm.alarmType.name,
                    scheduledTime = scheduledAtMs,
                    status = "SKIPPED",
                    note = alarm.note,
                    cleanupAt = historyCleanupAt(alarm, scheduledAtMs)
                )
                database.historyDao().insert(skippedEntry)
            } catch (e: Exception) {
                android.util.Log.e(service.tag, "Failed to insert SKIPPED history for alarm $alarmId", e)
            }
            val lock =
                AlarmScheduler
                    .locks
                    .getOrPut(alarmId) {
                        Any()
                    }

            synchronized(lock) {

                // A deleted alarm leaves nothing to update.
                val scheduledAlarm = database.alarmDao().getAlarmByIdForScheduling(alarmId)
                    ?: return@synchronized

                // Re-read under the lock, so a reschedule that bumped the generation after
                // validation turns this block into a no-op.
                val expectedGen = service.applicationContext
                    .getSharedPreferences("alarm_delivery_journal", Context.MODE_PRIVATE)
                    .getLong("generation_$alarmId", 0L)
                if (deliveryGeneration != expectedGen) return@synchronized

                // An enabled repeating alarm keeps running with its skip cleared if it has a
                // future occurrence, and is disabled otherwise. A one-time alarm is disabled and
                // its skip cleared. A disabled repeating alarm is left as it is.
                if (scheduledAlarm.repeatType != RepeatType.ONCE && scheduledAlarm.isEnabled) {
                    val futureOccurrence =
                        AlarmScheduler
                            .isFutureOccurrence(
                                scheduledAlarm,
                                service.applicationContext
                            )

                    if (futureOccurrence) {

                        database.alarmDao()
                            .updateSkipForScheduling(
                                alarmId,
                                0L
                            )

                    } else {

                        database.alarmDao()
                            .setAlarmEnabledForScheduling(
                                alarmId,
                                false
                            )
                    }
                } else if (scheduledAlarm.repeatType == RepeatType.ONCE) {
                    database.alarmDao().setAlarmEnabledForScheduling(alarmId, false)
                    database.alarmDao().updateSkipForScheduling(alarmId, 0L)
                }
            }
            service.removeActiveAlarmState(alarmId)
            withContext(Dispatchers.Main) {
                service.stopIfNoActiveAlarms()
            }
            return
        }
        // Test deliveries and missed retries leave the alarm's enabled state untouched.
        if (!isMissedRetry && !isTest) {
            try {
                val lock =
                    AlarmScheduler
                        .locks
                        .getOrPut(alarmId) {
                            Any()
                        }

                synchronized(lock) {

                    val scheduledAlarm = database.alarmDao().getAlarmByIdForScheduling(alarmId)
                    if (scheduledAlarm == null) return@synchronized


                    val expectedGen = service.applicationContext
                        .getSharedPreferences("alarm_delivery_journal", Context.MODE_PRIVATE)
                        .getLong("generation_$alarmId", 0L)
                    if (deliveryGeneration != expectedGen) return@synchronized


                    if (scheduledAlarm.repeatType != RepeatType.ONCE && scheduledAlarm.isEnabled) {
                        // For an enabled repeating alarm this is the isFutureOccurrence result, so
                        // a repeat with no future occurrence is disabled.
                        val keepEnabled =
                            if (scheduledAlarm.isEnabled && scheduledAlarm.repeatType != RepeatType.ONCE) {
                                AlarmScheduler
                                    .isFutureOccurrence(
                                        scheduledAlarm,
                                        service.applicationContext
                                    )
                            } else {
                                true
                            }

                        database.alarmDao()
                            .setAlarmEnabledForScheduling(
                                alarmId,
                                keepEnabled
                            )
                    } else if (scheduledAlarm.repeatType == RepeatType.ONCE) {
                        // A one-time alarm is disabled once it has fired.
                        database.alarmDao().setAlarmEnabledForScheduling(alarmId, false)
                    }
                }
            } catch (e: Exception) {
                // A failed reschedule is only logged, and the ring still starts.
                android.util.Log.e(service.tag, "Failed to reschedule alarm $alarmId", e)
            }
        }
        try {
            // Stays -1 when the alarm row is gone, and the pending-status step below then skips
            // its update.
            var historyId: Long = -1
            if (alarm != null) {
                val historyEntry = AlarmHistoryEntity(
                    alarmId = alarmId,
                    label = alarm.label,
                    alarmTypeName = alarm.alarmType.name,
                    scheduledTime = scheduledAtMs,
                    status = "MISSED",
                    note = alarm.note,
                    isMissedRetry = isMissedRetry,
                    cleanupAt = historyCleanupAt(alarm, scheduledAtMs),
                    rootScheduledTime = occurrenceRoot
                )
                // The row starts as MISSED and is moved to another status later by the status
                // handling.
                historyId = database.historyDao().insert(historyEntry)
            }
            // A status requested while the history row was being created takes over the ring
            val (pendingStatus, keepRinging) = synchronized(service.retryScheduleLock) {
                val status = service.pendingHistoryStatuses.remove(alarmId)
                val active = status == null && service.activeAlarms.containsKey(alarmId)
                if (active) {
                    // The active entry now holds the history id. Only deliveries that are not
                    // missed retries schedule a retry ring.
                    service.activeAlarms[alarmId] = historyId
                    if (!isMissedRetry) {
                        service.scheduleRetryAlarmLocked(alarmId, historyId)
                    }
                } else {
                    service.activeAlarms.remove(alarmId)
                }
                status to active
            }
            if (pendingStatus != null && historyId > 0L) {
                if (pendingStatus == HistoryStatus.CONFIRMED && !isTest && alarm != null) {
                    // The confirmation is saved with the next generation. A false result throws,
                    // and the catch below counts that as a failed history initialization.
                    check(
                        ConfirmedAlarmStore.saveConfirmedAlarm(
                            service.applicationContext,
                            alarm,
                            deliveryGeneration + 1L,
                            historyId,
                            scheduledAtMs,
                            isMissedRetry,
                            false,
                            occurrenceRoot
                        )
                    )
                }
                database.historyDao().updateStatus(historyId, pendingStatus.name)
                if (pendingStatus == HistoryStatus.CONFIRMED && !isTest) {
                    // Cleanup runs only after the status update for a real confirmed delivery.
                    ConfirmedAlarmStore.runCleanup(service.applicationContext)
                }
            }
            Log.d(service.tag, "MISSED history inserted for alarm $alarmId, historyId=$historyId")
            // A dismissal requested before the history row existed is applied now; if that removed
            // the alarm, nothing more starts.
            if (keepRinging && service.pendingDismissRequests.remove(alarmId)) {
                withContext(Dispatchers.Main) {
                    service.dismissAlarm(alarmId)
                }
                if (!service.activeAlarms.containsKey(alarmId)) return
            }
            if (!keepRinging) {
                Log.d(service.tag, "Alarm $alarmId handled before initialization completed; skip UI/audio restart")
                return
            }
        } catch (e: Exception) {
            android.util.Log.e(service.tag, "Failed to insert MISSED history for alarm $alarmId", e)
            // The alarm id is kept in failedHistoryInitializations. The ring still goes ahead
            // unless a pending dismissal removes the alarm.
            service.failedHistoryInitializations.add(alarmId)
            if (service.pendingDismissRequests.remove(alarmId)) {
                withContext(Dispatchers.Main) {
                    service.dismissAlarm(alarmId)
                }
                if (!service.activeAlarms.containsKey(alarmId)) return
            }
        }
        // Uses the alarm's label if it is not empty, else the label for its type, else the label
        // passed in. A missing alarm row uses initLabel directly.
        var label = alarm?.label?.takeIf { it.isNotEmpty() }
            ?: (alarm?.alarmType?.let { AlarmTexts.alarmTypeLabel(it, service.applicationContext) }
                ?: initLabel)
        // Without an alarm row the ring uses an empty note, no custom ringtone, vibration on and
        // volume -1.
        val note: String = alarm?.note ?: ""
        val ringtoneUri: String? = alarm?.ringtoneUri?.takeIf { it.isNotEmpty() }

        var voiceSentence: VoiceSentenceEntity? = null
        // A voice sentence id of 0 or less means no sentence is loaded.
        if (alarm != null && alarm.voiceSentenceId > 0) {
            voiceSentence = database.voiceSentenceDao().getById(alarm.voiceSentenceId)
        }

        val vibrate = alarm?.vibrate ?: true
        val volume = alarm?.volume ?: -1

        var ringStarted = false

        // startRingtoneAfterVoice runs on the main thread; its result decides whether a ring event
        // is counted.
        withContext(Dispatchers.Main) {
            ringStarted = service.startRingtoneAfterVoice(
                isTest,
                alarmId,
                deliveryGeneration,
                label,
                note,
                alarm,
                scheduledAtMs,
                isMissedRetry,
                alreadyRinging,
                vibrate,
                voiceSentence,
                ringtoneUri,
                volume
            )
        }

        if (ringStarted && !isTest && alarm != null) {
            try {
                // The id combines alarm id, creation time and fire time, so one occurrence always
                // maps to one event id.
                val eventId = "${alarm.id}:${alarm.createdAt}:$scheduledAtMs"
                database.ringEventDao().record(AlarmRingEvent(eventId))
            } catch (e: Exception) {
                // A failed count is only logged; the ring has already started.
                android.util.Log.e(service.tag, "Failed to record alarm ring count", e)
            }
        }
    }

    /**
     * Marks the record's history row snoozed unless it is already confirmed, then restores the
     * record's snooze count on the alarm. Its caller runs it in one transaction, and a history id
     * of 0 or less skips the history update.
     */
    private fun recordSnoozeState(
        record: AlarmRecoveryRecord,
        database: AlarmDatabase,
        alarmId: Int
    ) {
        if (record.historyId > 0L) {
            database
                .historyDao()
                .markSnoozedIfUnconfirmed(record.historyId)
        }
        database.alarmDao().updateSnoozeCountForRecovery(alarmId, record.snoozeCount)
    }
}

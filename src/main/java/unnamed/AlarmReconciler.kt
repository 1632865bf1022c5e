/*
 * Checks each alarm against its confirmed entries, recovery record, pending fire intent and recent
 * delivery times, then keeps, restores or reschedules it, or hands it to
 * AlarmScheduler.runForAlarm. AlarmReconcileAction handles one alarm and records the outcome by
 * raising one of several shared BoxedInt counters. AlarmReconciler starts a pass either
 * fire-and-forget through reconcile or awaitably through reconcileNow, which runs ReconcileLambda
 * on Dispatchers.IO and returns a ReconcileResult.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.lorrarex.alarm.data.AlarmDao
import com.lorrarex.alarm.data.AlarmDatabase
import com.lorrarex.alarm.data.AlarmEntity
import com.lorrarex.alarm.data.RepeatType
import com.lorrarex.alarm.data.occurrenceRoot
import com.lorrarex.alarm.receiver.AlarmReceiver
import com.lorrarex.alarm.LorraRexApp
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Reconcile step for one alarm; the counters are mutable boxes passed in so that outcomes add up
 * across alarms, and every path returns Unit.
 */
class AlarmReconcileAction(
    val context: Context,
    val alarm: AlarmEntity,
    val skippedCounter: BoxedInt,
    val alarmDao: AlarmDao,
    val preservedCounter: BoxedInt,
    val reason: String,
    val invalidCounter: BoxedInt,
    val missedCounter: BoxedInt,
) : () -> Any? {
    override fun invoke(): Any? {
            // An alarm with a matching confirmed entry counts as skipped and is left untouched.
            if (ConfirmedAlarmStore.hasMatchingEntry(context, alarm.id, null)) {
                skippedCounter.value++
                return Unit
            }
            val alarmId = alarm.id
            val currentAlarm = alarmDao.getAlarmByIdForScheduling(alarmId)
            val historyDao = AlarmDatabase.getDatabase(context).historyDao()
            var candidate = AlarmRecoveryUtils.findRecord(context, alarm.id)
            // Group root comes from the record's own occurrenceRoot if positive, else the history
            // row's occurrenceRoot, else the record's firstFireAt, and is 0 without a record; e.g.
            // occurrenceRoot 0, no history row, firstFireAt 1000 gives 1000.
            val groupRoot = when {
                candidate != null && candidate.occurrenceRoot > 0L -> candidate.occurrenceRoot
                candidate != null ->
                    historyDao.getRecordByIdForRecovery(candidate.historyId)?.occurrenceRoot
                        ?: candidate.firstFireAt
                else -> 0L
            }

            // An already confirmed occurrence group drops the recovery record and goes on without it
            if (
                candidate != null &&
                !candidate.delivered &&
                historyDao.countConfirmedGroup(alarm.id, groupRoot) > 0
            ) {
                // check throws IllegalStateException when confirming fails, which ends this
                // alarm's step and reaches the caller.
                check(AlarmRecoveryUtils.confirmed(context, alarm.id))
                candidate = null
            }

            // Only an undelivered record for an alarm that still exists is restored.
            if (currentAlarm != null && candidate != null) {
                val historyId = candidate.historyId
                if (!candidate.delivered) {
                    if (historyId > 0L) {
                        // A historyId of 0 or less has no history row to mark.
                        AlarmDatabase.getDatabase(context).historyDao().markSnoozedIfUnconfirmed(historyId)
                    }
                    alarmDao.updateSnoozeCountForRecovery(alarm.id, candidate.snoozeCount)

                    // A record due no more than two minutes ago keeps its own fire time; e.g. with
                    // now 1,000,000 a fireAt of 880,000 is refreshed, while 879,999 takes the
                    // transaction path below.
                    if (candidate.fireAt >= System.currentTimeMillis() - 120_000L) {
                        if (AlarmScheduler.refreshAlarmById(context, candidate)) {
                            preservedCounter.value++
                        } else {
                            skippedCounter.value++
                        }
                        return Unit
                    }

                    val database = AlarmDatabase.getDatabase(context)
                    // Older occurrences are resolved in one database transaction, after which the
                    // record must be confirmed.
                    database.runInTransaction(
                        AlarmHistoryRecoveryTask(database, alarm, candidate, currentAlarm, groupRoot, alarmDao),
                    )
                    check(AlarmRecoveryUtils.confirmed(context, alarm.id))
                }
            }

            // A disabled alarm whose record was already delivered is left as is; any other
            // disabled or missing alarm goes to runForAlarm at the end.
            if (currentAlarm != null && !currentAlarm.isEnabled && candidate != null && candidate.delivered) {
                return Unit
            }

            if (currentAlarm != null && currentAlarm.isEnabled) {
                // With FLAG_NO_CREATE, getBroadcast returns null instead of creating an intent, so
                // a non-null result means a fire intent with this id and action is already
                // pending.
                val pendingIntentFlags = PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                val mainIntent = Intent(context, AlarmReceiver::class.java).apply {
                    action = "com.lorrarex.alarm.ACTION_ALARM_FIRE"
                }
                val mainPendingIntent = PendingIntent.getBroadcast(
                    context,
                    currentAlarm.id,
                    mainIntent,
                    pendingIntentFlags,
                )
                val scheduled = mainPendingIntent != null
                val scheduledAt = context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE)
                    .getLong("alarm_scheduled_at_${currentAlarm.id}", 0L)
                val deliveryTimes = AppPrefs.getDeliveryTimes(context, currentAlarm.id)
                val knownTriggerAt = deliveryTimes.first
                val knownFiredAt = deliveryTimes.second
                val now = System.currentTimeMillis()
                // These reasons always reschedule, overriding both preservation checks below.
                val forcedReschedule =
                    reason == "exact_permission_granted" ||
                        reason == "boot" ||
                        reason == "package_replaced"
                // Delivery counts as started when the recorded trigger equals the stored schedule
                // time and the fire time lies from ten minutes ago to thirty seconds ahead; e.g.
                // now 1,000,000 and firedAt 500,000 passes, since 400,000 ≤ 500,000.
                val deliveryStarted =
                    scheduledAt > 0L &&
                        knownTriggerAt == scheduledAt &&
                        knownFiredAt <= now + 30_000L &&
                        now - 600_000L <= knownFiredAt
                // Scheduled time must lie from two minutes ago to thirty seconds ahead.
                val scheduledRecently = scheduledAt <= now + 30_000L && now - 120_000L <= scheduledAt

                // A pending or already started delivery is kept unless a forced reschedule was requested
                if (!forcedReschedule && (deliveryStarted || (scheduled && scheduledRecently))) {
                    preservedCounter.value++
                    Log.d(
                        "AlarmReconciler",
                        "Preserving delivery: reason=$reason alarmId=${currentAlarm.id} " +
                            "triggerAt=$scheduledAt deliveryStarted=$deliveryStarted",
                    )
                    return Unit
                }

                // A one-time alarm with a pending skip date uses the skip-aware next firing and is
                // refreshed below with that date cleared.
                val skipOnce = currentAlarm.repeatType == RepeatType.ONCE && currentAlarm.skipNextFiringDate > 0L
                val nextTrigger = if (skipOnce) {
                    AlarmScheduler.nextSkipAwareFiring(currentAlarm, context)
                } else {
                    AlarmScheduler.nextFiringSkippingRest(System.currentTimeMillis(), context, currentAlarm)
                }
                // A negative next trigger means no valid firing; the alarm is passed to
                // runForAlarm and counted as invalid.
                if (nextTrigger < 0L) {
                    AlarmScheduler.runForAlarm(context, currentAlarm.id, null, 8)
                    invalidCounter.value++
                    Log.w(
                        "AlarmReconciler",
                        "No valid next trigger: reason=$reason alarmId=${currentAlarm.id}",
                    )
                    return Unit
                }

                // Missing pending intent counts as missed, but the alarm is still refreshed.
                if (!scheduled) {
                    missedCounter.value++
                }
                val alarmToRefresh = if (skipOnce) currentAlarm.copy(skipNextFiringDate = 0L) else currentAlarm
                if (AlarmScheduler.refreshAlarm(alarmToRefresh, context)) {
                    preservedCounter.value++
                } else {
                    skippedCounter.value++
                }
                return Unit
            }

            AlarmScheduler.runForAlarm(context, alarm.id, null, 8)
            return Unit
        }
}

/** Entry to the reconcile pass; one pass at a time (mutex), each alarm under its own lock. */
object AlarmReconciler {
    @JvmField
    val appStarted = AtomicBoolean()
    val mutex = Mutex()

    /** Fire-and-forget on the app scope (callable from the main thread). */
    @JvmStatic
    fun reconcile(context: Context, reason: String) {
        (context.applicationContext as LorraRexApp).scope.launch(Dispatchers.IO) {
            runCatching { reconcileNow(context, reason) }
                .onFailure { Log.e("AlarmReconciler", "Reconcile failed: reason=$reason", it) }
        }
    }

    /**
     * Runs ReconcileLambda with the IO coroutine scope as argument and returns its result.
     */
    suspend fun reconcileNow(context: Context, reason: String): ReconcileResult =
        withContext(Dispatchers.IO) { ReconcileLambda(context, reason)(this) }
}

data class ReconcileResult(
    val totalAlarms: Int,
    val rescheduled: Int,
    val skippedCancellation: Int,
    val skippedInvalid: Int,
    val skippedFailed: Int,
)

/** The reconcile LorraRexApp runs on every process start; a failure is only logged. */
suspend fun reconcileEnabledAlarms(app: LorraRexApp) {
    /**
     * "process_start" is not a forced reason, so recently scheduled or started deliveries are
     * kept.
     */
    runCatching { AlarmReconciler.reconcileNow(app, "process_start") }
        .onFailure { Log.e("AlarmReconciler", "Start-up reconcile failed", it) }
}

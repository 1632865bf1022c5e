/*
 * Re-applies stored alarms while holding AlarmReconciler.mutex for the whole pass, so two
 * reconcile runs cannot interleave. After waiting for app initialisation, it loads alarms from the
 * database and keeps the enabled ones plus disabled ones tracked for recovery. Each kept alarm
 * goes through AlarmScheduler.runLocked with an action that raises shared counters. The counters
 * become a ReconcileResult, which is saved to preferences, written to the diagnostic log and
 * returned.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.lorrarex.alarm.data.AlarmDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class ReconcileLambda(val context: Context, val reason: String) : suspend (CoroutineScope) -> ReconcileResult {
    private val TAG = "AlarmReconciler"

    private suspend fun reconcile(context: Context, reason: String): ReconcileResult =
        AlarmReconciler.mutex.withLock {
            val appContext = context.applicationContext
            // The database is only opened once this call returns.
            AppInitializer.awaitInitialized(appContext)
            val dao = AlarmDatabase.getDatabase(appContext).alarmDao()

            // Enabled alarms, plus disabled ones whose id is still tracked for recovery.
            val locked = dao.getAllAlarmsSync().filter { alarm ->
                alarm.isEnabled || AlarmRecoveryUtils.getRecoveryAlarmIds(appContext).contains(alarm.id)
            }

            // Mutable boxes let AlarmReconcileAction raise these counts from its own code; the
            // four values end up in the result.
            val rescheduled = BoxedInt()
            val skippedCancellation = BoxedInt()
            val corrupted = BoxedInt()
            val failed = BoxedInt()
            locked.forEach { locked ->
                try {
                    // The alarm id is passed alongside the action, so the scheduler handles each
                    // alarm under its own id.
                    AlarmScheduler.runLocked(
                        locked.id,
                        AlarmReconcileAction(appContext, locked, failed, dao, rescheduled, reason, corrupted, skippedCancellation),
                    )
                } catch (cause: Exception) {
                    // An alarm that throws counts as failed, just like one reported through the
                    // failure counter.
                    failed.value++
                    // Log and continue with the next alarm.
                    Log.e(TAG, "Reconcile failed: reason=$reason alarmId=${locked.id}", cause)
                }
            }

            // Example: 5 kept alarms, with 3 rescheduled, 1 skipped for cancellation and 1
            // throwing, give (5, 3, 1, 0, 1). Counts need not add up to the total, since the
            // action decides which counter, if any, to raise.
            val result = ReconcileResult(locked.size, rescheduled.value, skippedCancellation.value, corrupted.value, failed.value)
            // This timestamp is stored with the report in preferences.
            val now = System.currentTimeMillis()
            AppPrefs.saveReconcileReport(appContext, now, reason, result.totalAlarms, result.rescheduled, result.skippedCancellation, result.skippedInvalid, result.skippedFailed)

            DiagnosticLog.instance.logReconcile(appContext, reason, result.totalAlarms, result.rescheduled, result.skippedCancellation, result.skippedInvalid, result.skippedFailed)
            Log.d(TAG, "Reconcile complete: reason=$reason result=$result")
            result
        }

    /**
     * The scope is ignored; the call delegates to reconcile with the constructor's context and
     * reason.
     */
    override suspend fun invoke(scope: CoroutineScope): ReconcileResult {
        return reconcile(context, reason)
    }
}

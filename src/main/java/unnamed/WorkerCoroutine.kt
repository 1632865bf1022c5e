package unnamed

import android.content.Context
import android.util.Log

import androidx.work.impl.workers.ConstraintTrackingWorker

import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Coroutine bodies that share one class; [variant] selects which one runs.
 */
class WorkerCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val variant: Byte
) {
    /**
     * Arguments are placed in the slots that variant 1 reads: watcher, descriptor, worker,
     * delegate.
     */
    constructor(
        worker: ConstraintTrackingWorker,
        delegate: DelegateWorker,
        watcher: ConstraintWatcher,
        descriptor: WorkDescriptor
    ) : this(watcher, descriptor, worker, delegate, 1)

    constructor(context: Context) : this(null, null, null, context, 2)

    /**
     * Variant 4 runs the else branch. The first slot stays null.
     */
    constructor(
        database: DatabaseDriver,
        continuation: ResumableContinuation,
        block: TransactionBlock
    ) : this(null, database, continuation, block, 4)

    /**
     * Each branch casts the slots filled by its constructor. A wrong slot or variant throws
     * ClassCastException.
     */
    suspend fun run(scope: CoroutineScope): Any? {
        when (variant) {
            0.toByte() -> {
                // Stores the awaited value and cancels the pending result.
                val result = ConstraintAwaiter.await(first as ConstraintWatcher, second as WorkDescriptor)
                (third as AtomicInteger).set(result)
                (fourth as PendingResult).cancel(true)
                return Unit
            }
            1.toByte() -> {
                val worker = third as ConstraintTrackingWorker
                return worker.a(fourth as DelegateWorker, first as ConstraintWatcher, second as WorkDescriptor)
            }
            2.toByte() -> {
                // Runs the cleanup for every stored alarm id while holding the store's lock.
                val context = fourth as Context
                val mutex = ConfirmedAlarmStore.mutex
                // The lock is held for the whole pass so cleanup passes never interleave. The
                // finally releases it even on failure.
                mutex.acquire()
                try {
                    val appContext = context.applicationContext
                    // toMap takes a copy, so the loop below runs on a snapshot, not the live
                    // preferences.
                    val all = synchronized(ConfirmedAlarmStore.lock) {
                        appContext.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE).all.toMap()
                    }
                    for ((key, value) in all) {
                        // Keys that are not integers are skipped.
                        val alarmId = key.toIntOrNull() ?: continue
                        // A failed id, including a non-string value or bad JSON, is only logged.
                        // The remaining ids still run.
                        runCatching {
                            AlarmScheduler.runForAlarm(
                                alarmId,
                                DismissedAlarmCleanup(JSONObject(value as String), appContext, alarmId)
                            )
                        }.onFailure { error ->
                            Log.e("DismissedAlarmCleanup", "Retaining stop candidate $alarmId", error)
                        }
                    }
                } finally {
                    mutex.release(null)
                }
                return Unit
            }
            3.toByte() -> {
                val entry = (first as LookupSource).find(second as LookupKey, third as Collection<*>)
                // The callback is called only when an entry is found; otherwise the result is
                // null.
                return if (entry != null) (fourth as LookupCallback).invoke(entry) else null
            }
            else -> {
                // Runs the block in a context bound to the current interceptor and resumes the waiting continuation.
                val interceptor = scope.coroutineContext[ContinuationInterceptor]!!
                val database = second as DatabaseDriver
                val transactionContext = interceptor + DispatcherElement(interceptor)
                val suspendingTransactionContext = database.suspendingTransactionContext
                val threadContext = transactionContext +
                    ThreadLocalContextElement(transactionContext, suspendingTransactionContext)
                val continuation = third as ResumableContinuation
                // An exception from the block leaves run before resume is called.
                val result = withContext(threadContext, fourth as TransactionBlock)
                continuation.resume(result)
                return Unit
            }
        }
    }
}

package unnamed

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Returns Any because the two branches produce different result types.
 */
class WorkerSuspendLambda(
    val worker: CoroutineWorker,
    val workKind: Byte,
) : suspend (CoroutineScope) -> Any {

    // Kind 0 asks the worker for its foreground info, any other kind runs the work.
    override suspend fun invoke(scope: CoroutineScope): Any {
        return when (workKind) {
            0.toByte() -> worker.getForegroundInfo()
            else -> worker.doWork()
        }
    }
}

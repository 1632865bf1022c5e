/*
 * Acts as a suspend function of a CoroutineScope whose body is chosen by variant; only variant 2,
 * built by the Context constructor, does work and returns Unit, and every other variant returns
 * null. Variant 2 snapshots the stored cleanup entries and runs each one under AlarmScheduler's
 * lock for that id.
 */
package unnamed

import android.content.Context
import android.util.Log

import kotlinx.coroutines.CoroutineScope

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
) : suspend (CoroutineScope) -> Any? {
    constructor(context: Context) : this(null, null, null, context, 2)

    override suspend fun invoke(scope: CoroutineScope): Any? = run(scope)

    suspend fun run(scope: CoroutineScope): Any? {
        when (variant) {
            2.toByte() -> {
                // Runs the cleanup for every stored alarm id while holding the store's lock.
                val context = fourth as Context
                val mutex = ConfirmedAlarmStore.mutex
                // The store's mutex keeps passes from overlapping, and the finally block releases
                // it even if reading the preferences throws.
                mutex.lock()
                try {
                    val appContext = context.applicationContext
                    val all = synchronized(ConfirmedAlarmStore.lock) {
                        appContext.getSharedPreferences("confirmed_alarm_cleanup", Context.MODE_PRIVATE).all.toMap()
                    }
                    for ((key, value) in all) {
                        // Keys are alarm ids stored as strings, so "42" gives id 42 and a key such
                        // as "abc" is skipped.
                        val alarmId = key.toIntOrNull() ?: continue
                        // A failing entry, including a value that is not a JSON string, is only
                        // logged, and the loop moves on to the next key.
                        runCatching {
                            AlarmScheduler.runLocked(
                                alarmId,
                                DismissedAlarmCleanup(JSONObject(value as String), appContext, alarmId)
                            )
                        }.onFailure { error ->
                            Log.e("DismissedAlarmCleanup", "Retaining stop candidate $alarmId", error)
                        }
                    }
                } finally {
                    mutex.unlock()
                }
                return Unit
            }
        }
        return null
    }
}

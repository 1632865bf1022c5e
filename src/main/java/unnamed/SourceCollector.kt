/*
 * Acts as a FlowCollector in one of two modes chosen by constructor. In kind 0, every upstream
 * emission runs a fresh Room query whose result is sent downstream. In kind 1, each value is
 * forwarded downstream inside a given coroutine context.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext

public class SourceCollector : FlowCollector<Any?> {

    private val kind: Byte

    private val source: Any?

    private val state: Any?

    private val collector: Any?

    public constructor(collector: FlowCollector<Any?>, source: CoroutineContext) {
        kind = 1
        this.source = source
        // Thread context elements are computed once here and reused for every emission.
        this.state = threadContextElements(source)
        // The downstream collector is wrapped as a suspend lambda because withContextUndispatched
        // takes a block.
        val emitRef: suspend (Any?) -> Unit = { collector.emit(it) }
        this.collector = emitRef
    }

    public constructor(source: FlowCollector<Any?>, state: RoomDatabase, collector: (SQLiteConnection) -> Any?) {
        kind = 0
        this.source = source
        this.state = state
        this.collector = collector
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                // The incoming value is ignored; it only triggers the query, and the query's
                // result is what gets emitted.
                val downstream = source as FlowCollector<Any?>
                downstream.emit(
                    performSuspending(state as RoomDatabase, true, false, collector as (SQLiteConnection) -> Any?)
                )
            }
            else -> withContextUndispatched(
                source as CoroutineContext,
                value,
                state!!,
                collector as suspend (Any?) -> Unit
            )
        }
    }
}

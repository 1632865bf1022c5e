/*
 * Sends each emitted flow value into a shared channel, tagged with schedulerType as its index, so
 * the receiver can tell which source produced it.
 */
package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class DispatchedSuspendWrapper(
    val collector: SendChannel<IndexedValue<Any?>>,
    val schedulerType: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.send(IndexedValue(schedulerType, value))
        // Give the other collectors a chance to emit.
        yield()
    }
}

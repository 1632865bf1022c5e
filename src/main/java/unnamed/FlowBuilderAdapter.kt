package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * Flow with three modes: mode 0 collects the wrapped flow through a filtering
 * [FlowCollectorAdapter], mode 1 runs the wrapped builder block, and any other
 * mode combines the wrapped array of flows.
 */
class FlowBuilderAdapter(
    private val source: Any,
    private val mode: Int,
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // In the combine mode, nothing is emitted until every flow has emitted once; each emission
        // lists the latest values in array order.
        when (mode) {
            0 -> (source as Flow<Any?>).collect(FlowCollectorAdapter(collector, 0))

            // Wrapping in flow runs the block again on every collect.
            1 -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)

            else -> combine((source as Array<Flow<Any?>>).asList()) { values ->
                values.toList()
            }.collect(collector)
        }
    }
}

/*
 * Extensions on ConstraintFlow: one hands a single value to transform, the other collects flow
 * inside a coroutineScope through a ScopedFlowCollector.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

internal suspend fun ConstraintFlow.collectFlowValue(
    collector: FlowCollector<Any?>,
    value: Any?
) {
    transform(collector, value)
}

internal suspend fun ConstraintFlow.collectScoped(
    collector: FlowCollector<Any?>
) {
    coroutineScope {
        val scopedCollector = ScopedFlowCollector(CollectorState(), this, this@collectScoped, collector)
        flow.collect(scopedCollector)
    }
}

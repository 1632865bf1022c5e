package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector with two modes: mode 0 forwards only [FlowEvent] values to the wrapped
 * collector; any other mode stores the first value in the wrapped reference and
 * aborts the collection.
 */
class FlowCollectorAdapter(
    private val target: Any,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // In mode 0, values that are not FlowEvent are dropped.
                if (value is FlowEvent) {
                    @Suppress("UNCHECKED_CAST")
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = value
                throw h(this)
            }
        }
    }
}

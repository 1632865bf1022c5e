/*
 * Wraps an upstream flow and chooses one of three behaviours by mode. Mode 0 collects again while
 * a predicate approves a retry. Mode 1 maps each value through a transform. Any other mode
 * forwards only sets that contain at least one of the given strings. The payload is cast unchecked
 * to the type the mode expects, so a mismatch only shows up once collection runs.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConstraintCollector(
    val upstream: Flow<Any?>,
    val payload: Any?,
    val mode: Byte,
) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0.toByte() -> {
                // Collects the upstream again for as long as the predicate asks for a retry.
                val predicate = payload as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
                // Attempt starts at 0, so the predicate sees 0 for the first failure and 1 for the
                // second; it is only incremented when a retry is granted.
                var attempt = 0L
                var shallRetry: Boolean
                do {
                    shallRetry = false
                    // A null result counts as a completed collection, which leaves shallRetry
                    // false and ends the loop.
                    val cause = upstream.collectCatching(collector)
                    if (cause != null) {
                        if (predicate(collector, cause, attempt)) {
                            shallRetry = true
                            attempt++
                        } else {
                            // A declined retry rethrows the original cause to the caller.
                            throw cause
                        }
                    }
                } while (shallRetry)
            }
            1.toByte() -> {
                val transform = payload as suspend (Any?) -> Any?
                upstream.collect { value -> collector.emit(transform(value)) }
            }
            else -> {
                val constraints = payload as Array<String>
                upstream.collect { value ->
                    val changed = value as Set<*>
                    // Example: constraints [a, b] pass the set {b, c} but drop {c}, and an empty
                    // constraints array drops every value.
                    if (constraints.any { it in changed }) {
                        collector.emit(value)
                    }
                }
            }
        }
    }
}

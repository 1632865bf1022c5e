/*
 * Wraps a downstream FlowCollector in one of two modes chosen by constructor. One mode skips a
 * value equal to the last one forwarded. The other forwards every value and, if downstream throws,
 * records the failure in the shared holder before rethrowing.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

// 两种用途：
// 1. 去重：与上一个值相等时不再下发
// 2. 下游 emit 抛出的异常先记录，再重新抛出
class RetryCollector private constructor(
    private val kind: Byte,
    private val delegate: FlowCollector<Any?>,
    private val stateHolder: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {

    constructor(
        tag: DistinctFlowImpl<*>,
        stateHolder: Ref.ObjectRef<Any?>,
        delegate: FlowCollector<Any?>
    ) : this(0, delegate, stateHolder)

    constructor(delegate: FlowCollector<Any?>, stateHolder: Ref.ObjectRef<Any?>) : this(1, delegate, stateHolder)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                // The NULL sentinel lets the first value through even when it is null; after that
                // equality decides, so 1, 1, 2 forwards 1 and then 2.
                if (stateHolder.element === NULL || stateHolder.element != value) {
                    stateHolder.element = value
                    delegate.emit(value)
                }
            }
            else -> {
                try {
                    delegate.emit(value)
                } catch (e: Throwable) {
                    stateHolder.element = e
                    throw e
                }
            }
        }
    }
}

/*
 * Acts as a single collector whose behavior is fixed at construction by kind, with source and
 * payload cast to different types in each mode; a mismatched pairing fails with ClassCastException
 * on the first emit.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** 按 kind 分派的 FlowCollector：0 先执行动作再转发，1 收集匹配项后转发，其余交给发送方处理。 */
class FlowOperator(
    private val source: Any?,
    private val payload: Any?,
    private val kind: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val downstream = source as FlowCollector<Any?>
                @Suppress("UNCHECKED_CAST")
                val transform = payload as suspend (Any?) -> Unit
                // The action finishes before downstream sees the value, so an exception thrown by
                // it stops that value from being forwarded.
                transform(value)
                downstream.emit(value)
            }
            1.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val downstream = source as FlowCollector<Any?>
                @Suppress("UNCHECKED_CAST")
                val packageNames = value as Set<String>
                @Suppress("UNCHECKED_CAST")
                val patterns = payload as Array<String>
                // 按规则顺序收集命中的项，仅在非空时下发
                val matched = buildSet<String> {
                    for (pattern in patterns) {
                        for (pkg in packageNames) {
                            // A pattern matches when it begins with a package name, so "com.a.x"
                            // matches "com.a"; the set keeps each pattern once even if several
                            // packages match.
                            if (pattern.startsWith(pkg)) add(pattern)
                        }
                    }
                }
                if (matched.isNotEmpty()) {
                    downstream.emit(matched)
                }
            }
            else -> {
                (source as ChannelSender).send(payload as MessageChannel, value as OnMessageReceivedListener)
            }
        }
    }
}

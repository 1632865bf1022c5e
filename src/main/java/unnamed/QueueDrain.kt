/*
 * Emits each queue entry's child into the scope, either from a single-entry state or from a
 * holder's circular list. Other states emit nothing.
 */
package unnamed

/** Emits every [QueueEntry] reachable from the current state of [nodes] into [scope]. */
class QueueDrain(
    private val nodes: NodeList,
    private val scope: SupervisorScope,
) {
    suspend fun drain() {
        val head = nodes.currentState()
        when (head) {
            is QueueEntry -> handleOnly(head.child)
            is QueueHolder -> {
                val sentinel = head.sentinel() ?: return
                var cursor: QueueNode = sentinel.next() as QueueNode
                // The list is circular, so the walk ends on returning to the sentinel and skips
                // nodes that are not entries.
                while (cursor != sentinel) {
                    val current = cursor
                    if (current is QueueEntry) handleOnly(current.child)
                    cursor = current.nextNode()
                }
            }
        }
    }

    private suspend fun handleOnly(item: NodeList) {
        scope.emit(item)
    }
}

/*
 * A task queue built on a chain of QueueNode segments, with the current segment held in a volatile
 * field that is read and swapped through Unsafe at stateOffset. Each operation reads the current
 * node and delegates to it. When the node reports that it can go no further, the operation
 * advances the field to cur.next() by CAS and retries from a fresh read. getSize reads only the
 * current node's packed state. The static block resolves the field offset once and rethrows any
 * lookup failure unchecked.
 */
package unnamed;

import sun.misc.Unsafe;

public class LockFreeQueue {
    /**
     * Offset of _cur$volatile, used by every volatile read and CAS of the current node.
     */
    public static final long stateOffset;
    private volatile Object _cur$volatile = new QueueNode(8, false);

    static {
        try {
            stateOffset = UnsafeHolder.UNSAFE.objectFieldOffset(LockFreeQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final boolean addLast(Runnable task) {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = LockFreeQueue.stateOffset;
            QueueNode cur = (QueueNode) unsafe.getObjectVolatile(this, offset);
            int result = cur.addTask(task);
            // Code 0 means the task was stored in this node.
            if (result == 0) {
                return true;
            }
            // Code 2 rejects the task with false; any code other than 0, 1 or 2 retries from a
            // fresh read of the current node.
            if (result != 1) {
                if (result != 2) {
                    continue;
                }
                return false;
            }
            // The current node can take no more elements: move on to its successor and retry.
            QueueNode next = cur.next();
            Unsafe casUnsafe;
            // Stops once this thread's CAS succeeds or another thread has already moved the field
            // off cur; either way the outer loop reloads the current node.
            do {
                casUnsafe = UnsafeHolder.UNSAFE;
            } while (!casUnsafe.compareAndSwapObject(this, LockFreeQueue.stateOffset, cur, next)
                    && casUnsafe.getObjectVolatile(this, offset) == cur);
        }
    }

    public final void close() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = LockFreeQueue.stateOffset;
            QueueNode cur = (QueueNode) unsafe.getObjectVolatile(this, offset);
            // True from the node ends the loop; otherwise the queue advances past this node and
            // closes the next one.
            if (cur.close()) {
                return;
            }
            QueueNode next = cur.next();
            while (!UnsafeHolder.UNSAFE.compareAndSwapObject(this, LockFreeQueue.stateOffset, cur, next)
                    && UnsafeHolder.UNSAFE.getObjectVolatile(this, offset) == cur) {}
        }
    }

    public final int getSize() {
        QueueNode cur = (QueueNode) UnsafeHolder.UNSAFE.getObjectVolatile(this, stateOffset);
        // Size is the upper index minus the lower one, masked to 30 bits so a wrapped upper index
        // still counts: upper 7 and lower 3 give 4, and upper 1 with lower 0x3ffffffe gives 3.
        long state = UnsafeHolder.UNSAFE.getLongVolatile(cur, QueueNode.stateOffset);
        // The node state packs one index in the low 30 bits and the other in the next 30 bits.
        return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
    }

    public final Object removeFirstOrNull() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = LockFreeQueue.stateOffset;
            QueueNode cur = (QueueNode) unsafe.getObjectVolatile(this, offset);
            Object element = cur.removeFirstOrNull();
            // REMOVE_FROZEN triggers an advance and retry; any other result, including null, is
            // returned as is.
            if (element != QueueNode.REMOVE_FROZEN) {
                return element;
            }
            QueueNode next = cur.next();
            while (!UnsafeHolder.UNSAFE.compareAndSwapObject(this, LockFreeQueue.stateOffset, cur, next)
                    && UnsafeHolder.UNSAFE.getObjectVolatile(this, offset) == cur) {}
        }
    }

    /**
     * Throws the given throwable unchanged, checked or not; the RuntimeException return type only
     * lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

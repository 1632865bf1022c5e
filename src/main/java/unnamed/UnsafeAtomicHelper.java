/*
 * Atomic helper for a future-like state that updates its fields through sun.misc.Unsafe at field
 * offsets found once in the static initialiser. The cas methods compare-and-swap the value,
 * waiter-list and listener-list fields, while setNext and setThread do plain stores into a
 * WaiterNode. The exchange methods spin until they swap a list head for a TOMBSTONE marker, then
 * return the previous head. If no Unsafe instance can be obtained, UNSAFE stays null and every
 * offset stays 0.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends AbstractAtomicHelper {
    @Override
    public final ListenerNode exchangeListeners(FutureState future) {
        ListenerNode listeners;
        // Reads the current listener head and tries to swap in TOMBSTONE. A failed CAS means
        // another thread changed the head, so the loop reads again. The loop ends once the swap
        // succeeds or the head is already TOMBSTONE, and in that case TOMBSTONE itself is
        // returned.
        do {
            listeners = future.c;
        } while (ListenerNode.TOMBSTONE != listeners && !casListeners(future, listeners, ListenerNode.TOMBSTONE));

        return listeners;
    }

    @Override
    public final WaiterNode exchangeWaiters(FutureState future) {
        WaiterNode waiters;

        // This is the same spin-and-swap as exchangeListeners, applied to the waiter list.
        do {
            waiters = future.d;
        } while (WaiterNode.TOMBSTONE != waiters && !casWaiters(future, waiters, WaiterNode.TOMBSTONE));

        return waiters;
    }

    @Override
    public final void setNext(WaiterNode node, WaiterNode next) {
        // putObject is a plain store, with no compare step and no volatile ordering.
        UnsafeAtomicHelper.UNSAFE.putObject(node, nextOffset, next);
    }

    @Override
    public final void setThread(WaiterNode node, Thread thread) {
        UnsafeAtomicHelper.UNSAFE.putObject(node, threadOffset, thread);
    }

    @Override
    public final boolean casListeners(FutureState future, ListenerNode expected, ListenerNode update) {
        return UnsafeCompat.compareAndSwapObject(UnsafeAtomicHelper.UNSAFE, future, UnsafeAtomicHelper.listenersOffset, expected, update);
    }

    @Override
    public final boolean casValue(FutureHolder future, Object expected, Object update) {
        return UnsafeCompat.compareAndSwapObject(UnsafeAtomicHelper.UNSAFE, future, UnsafeAtomicHelper.valueOffset, expected, update);
    }

    @Override
    public final boolean casWaiters(FutureHolder future, WaiterNode expected, WaiterNode update) {
        return UnsafeCompat.compareAndSwapObject(UnsafeAtomicHelper.UNSAFE, future, UnsafeAtomicHelper.waitersOffset, expected, update);
    }

    public UnsafeAtomicHelper() {
        super(0);
    }

    public static final long waitersOffset;
    public static final long listenersOffset;
    public static final long valueOffset;
    public static final Unsafe UNSAFE;
    public static final long nextOffset;
    public static final long threadOffset;

    // Resolves the field offsets used for the lock-free compare-and-swap updates.
    static {
        Unsafe unsafe;

        // On a standard JVM, getUnsafe throws SecurityException for callers outside the boot class
        // path. The fallback then gets the instance from PrivilegedUnsafeAction run under
        // AccessController.doPrivileged.
        try {
            unsafe = Unsafe.getUnsafe();
        }
        catch (SecurityException ignore) {
            try {
                unsafe = (Unsafe) AccessController.doPrivileged(new PrivilegedUnsafeAction((byte) 0));
            }
            catch (PrivilegedActionException e) {
                // A failed privileged lookup is logged and leaves unsafe null instead of stopping
                // class loading.
                Logger.error("Could not initialize intrinsics", e.getCause());
                unsafe = null;
            }
        }

        // These defaults are what the static finals receive when no Unsafe instance was found.
        long waiters = 0L;
        long listeners = 0L;
        long value = 0L;
        long thread = 0L;
        long next = 0L;
        Unsafe resolved = null;

        if (unsafe != null) {
            try {
                // Offsets come from fields looked up by name: d, c and b of FutureHolder for
                // waiters, listeners and value, and a and b of WaiterNode for thread and next. A
                // missing field stops class initialisation with a RuntimeException.
                waiters = unsafe.objectFieldOffset(FutureHolder.class.getDeclaredField("d"));
                listeners = unsafe.objectFieldOffset(FutureHolder.class.getDeclaredField("c"));
                value = unsafe.objectFieldOffset(FutureHolder.class.getDeclaredField("b"));
                thread = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
                next = unsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
                resolved = unsafe;
            }
            catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            }
        }

        // Each static final is assigned exactly once after all the branches, so it is definitely
        // assigned on every path.
        waitersOffset = waiters;
        listenersOffset = listeners;
        valueOffset = value;
        threadOffset = thread;
        nextOffset = next;
        UNSAFE = resolved;
    }
}

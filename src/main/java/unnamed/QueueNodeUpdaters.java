/*
 * Atomic helper that updates fields of waiter nodes and a43 futures through five
 * AtomicReferenceFieldUpdater instances supplied by the caller. Writes to a waiter's thread and
 * next fields use lazySet, an ordered store that may become visible to other threads later than a
 * volatile write would. Listener, value and waiter-list changes go through compareAndSetField, so
 * each one succeeds only if the field still holds the expected reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class QueueNodeUpdaters extends i61 {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public QueueNodeUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        // Tag 19 is handed unchanged to the i61 constructor.
        super((byte) 19);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void Q(WaiterNode waiter, WaiterNode next) {
        // Links waiter to next with an ordered store, not a compare-and-set.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void T(WaiterNode waiter, Thread thread) {
        // Same ordered store, applied to the waiter's thread field.
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean U(a43 future, ListenerNode expect, ListenerNode update) {
        // True only when the future's listener field held expect and now holds update; false means
        // it held something else and nothing changed.
        return AbstractAtomicHelper.compareAndSetField(this.listenersUpdater, future, expect, update);
    }

    @Override
    public final boolean V(a43 future, Object expect, Object update) {
        // Swaps the future's value field under the same expect-then-update rule.
        return AbstractAtomicHelper.compareAndSetField(this.valueUpdater, future, expect, update);
    }

    @Override
    public final boolean X(a43 future, WaiterNode expect, WaiterNode update) {
        // Swaps the head of the future's waiter list under the same rule.
        return AbstractAtomicHelper.compareAndSetField(this.waitersUpdater, future, expect, update);
    }
}

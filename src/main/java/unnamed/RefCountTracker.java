/*
 * Counts, per table index, how many holders use each table, with the lock making each retain or
 * release atomic across threads. Both calls report whether some table went from unused to used or
 * back, or whether changed or paused was already set.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class RefCountTracker {
    public final ReentrantLock lock = new ReentrantLock();
    public volatile boolean paused;
    public volatile boolean changed;
    public final long[] counts;
    public final boolean[] active;
    public final ReentrantLock listenerLock;

    /**
     * count is the number of tables; any index passed in must be below it, or the arrays throw
     * ArrayIndexOutOfBoundsException.
     */
    public RefCountTracker(int count) {
        this.counts = new long[count];
        this.active = new boolean[count];
        this.listenerLock = new ReentrantLock();
    }

    public final boolean retain(int[] tableIds) {
        ReentrantLock rl = this.lock;
        rl.lock();
        try {
            boolean b = false;
            for(int i: tableIds) {
                // Post-increment tests the old count, so only a 0 to 1 step marks a change.
                if(this.counts[i]++ == 0L) {
                    b = true;
                    this.changed = true;
                }
            }

            // changed is never cleared in this class, so after the first transition every call
            // returns true.
            return b || this.changed || this.paused;
        } finally {
            rl.unlock();
        }
    }

    public final boolean release(int[] tableIds) {
        ReentrantLock rl = this.lock;
        rl.lock();
        try {
            boolean b = false;
            for(int i: tableIds) {
                // Post-decrement: only a 1 to 0 step marks a change.
                if(this.counts[i]-- == 1L) {
                    b = true;
                    this.changed = true;
                }
            }

            return b || this.changed || this.paused;
        } finally {
            rl.unlock();
        }
    }
}

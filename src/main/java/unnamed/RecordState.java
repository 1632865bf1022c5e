/*
 * A mutable record of a slot, an owning fragment, a current and target LifecycleStage, and several
 * counters and flags.
 */
package unnamed;

public final class RecordState {
    public int index;
    public boolean deferred;
    public int frameCount;
    public LifecycleStage currentState;
    public HostedFragment owner;
    public int slot;
    public int retries;
    public int flags;
    public LifecycleStage targetState;

    public RecordState(int slot, HostedFragment owner) {
        this.slot = slot;
        this.owner = owner;
        // The two-argument constructor marks the record not deferred and the three-argument one
        // marks it deferred. Both start the current and target states at RESUMED, while the
        // no-argument constructor leaves every field at its default.
        this.deferred = false;
        LifecycleStage resumed = LifecycleStage.RESUMED;
        this.targetState = resumed;
        this.currentState = resumed;
    }

    public RecordState(int slot, HostedFragment owner, int index) {
        this.slot = slot;
        this.owner = owner;
        this.deferred = true;
        LifecycleStage resumed = LifecycleStage.RESUMED;
        this.targetState = resumed;
        this.currentState = resumed;
    }

    public RecordState() {
    }
}

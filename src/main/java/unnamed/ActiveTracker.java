/*
 * Tracks whether one participant of an ObservableValue is active and keeps the owner's shared
 * activeCount in step. setActive adds or removes one, fires the owner's onActive or onInactive
 * when the count crosses zero, then hands an active tracker to owner.dispatch. The owner's
 * dispatching flag lets only the outermost call run the crossing loop, so nested calls just adjust
 * the count.
 */
package unnamed;

public abstract class ActiveTracker {
    public final ObservableValue owner;
    public boolean active;
    public int version;
    public final Dispatcher dispatcher;

    public ActiveTracker(ObservableValue owner, Dispatcher dispatcher) {
        this.owner = owner;
        this.version = -1;
        this.dispatcher = dispatcher;
    }

    public boolean isReady() {
        return true;
    }

    public void onActivated() {
    }

    public boolean handleEvent(ActiveEvent event) {
        return false;
    }

    public final void setActive(boolean active) {
        // Only react if state actually changes
        if (active != this.active) {
            this.active = active;

            // +1 if becoming active, -1 if becoming inactive
            int delta = active ? 1 : -1;
            ObservableValue owner = this.owner;

            int prevAny = owner.activeCount;
            owner.activeCount = prevAny + delta;
            if (!owner.dispatching) {
                owner.dispatching = true;
                // Loops because onActive or onInactive may call setActive on other trackers, which
                // then only change activeCount. Each pass compares the last seen count with the
                // current one: 0 to 1 fires onActive, and if a callback drops it back to 0 the
                // next pass fires onInactive.
                while (true) {
                    try {
                        int now = owner.activeCount;
                        if (prevAny == now) {
                            break;
                        }
                        boolean wasInactive = prevAny > 0 && now == 0;
                        boolean wasActive = prevAny == 0 && now > 0;
                        if (wasActive) {
                            owner.onActive();
                        } else if (wasInactive) {
                            owner.onInactive();
                        }
                        prevAny = now;
                    } catch (Throwable t) {
                        // Cleared before rethrowing so a later setActive can run the loop again.
                        owner.dispatching = false;
                        throw t;
                    }
                }
                owner.dispatching = false;
            }

            // Dispatch to this tracker if it became active
            if (this.active) {
                owner.dispatch(this);
            }
        }
    }
}

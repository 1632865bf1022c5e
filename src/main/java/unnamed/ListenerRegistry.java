/*
 * Holds a concurrent set of listeners and a volatile current owner wrapper.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();

    public volatile LifecycleOwnerWrapper current;
}

/*
 * Keeps one observer in registry.observers only while a lifecycle sits at or above a given stage.
 * The stage's up event adds the observer and runs registry.callback, and the matching down event
 * removes it and runs the callback again. ON_DESTROY hands the observer to registry.removeObserver
 * instead.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleRegistryObserver implements LifecycleEventListener {
    public final ObserverRegistry registry;
    public final LifecycleStage event;
    public final ObserverNode observer;

    public LifecycleRegistryObserver(ObserverRegistry registry,
                                     LifecycleStage event,
                                     ObserverNode observer) {
        this.registry = registry;
        this.event = event;
        this.observer = observer;
    }

    @Override
    public final void onStateChanged(EventSource source, EventKind eventKind) {
        final Runnable runnable = registry.callback;
        final CopyOnWriteArrayList<ObserverNode> local = registry.observers;
        final EventKind activeWhenCreated;
        final EventKind activeEventKind;
        // Stage ordinals 2, 3 and 4 pair ON_CREATE with ON_DESTROY, ON_START with ON_STOP and
        // ON_RESUME with ON_PAUSE; other stages leave both null, so a non-null event other than
        // ON_DESTROY does nothing.
        switch (event.ordinal()) {
            case 2: {
                activeWhenCreated = EventKind.ON_DESTROY;
                activeEventKind = EventKind.ON_CREATE;
                break;
            }
            case 3: {
                activeWhenCreated = EventKind.ON_STOP;
                activeEventKind = EventKind.ON_START;
                break;
            }
            case 4: {
                activeWhenCreated = EventKind.ON_PAUSE;
                activeEventKind = EventKind.ON_RESUME;
                break;
            }
            default: {
                activeWhenCreated = null;
                activeEventKind = null;
            }
        }

        if (eventKind == activeEventKind) {
            local.add(observer);
            runnable.run();
        } else if (eventKind == EventKind.ON_DESTROY) {
            registry.removeObserver(observer);
        } else if (eventKind == activeWhenCreated) {
            local.remove(observer);
            runnable.run();
        }
    }
}

/*
 * Adapts several kinds of lifecycle listener to a single onStateChanged callback, with the type
 * byte deciding how target and delegate are cast and used. Type 0 forwards each event to a
 * per-event method on the target and then to an optional chained observer. Type 1 fires a callback
 * once on the first start, and type 2 toggles a visibility callback and detaches on destroy. Any
 * other type runs handler lists looked up for the observer's class.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.util.List;

public final class LifecycleObserverAdapter implements StateChangeObserver {
    public final byte type;
 public final Object delegate;
 public final Object target;

    /**
     * The runtime types that target and delegate must have depend on type, and a wrong pairing
     * only shows up as a ClassCastException when the first event arrives.
     */
    public LifecycleObserverAdapter(Object target, Object delegate, byte type) {
        this.type = type;
        this.target = target;
        this.delegate = delegate;
    }

    public LifecycleObserverAdapter(ObserverTarget observer) {
     this.type =3;
        this.target=  observer;

        // Handler lists are looked up by observer class in the shared cache and built through
        // createInfo only when the cache has no entry for that class.
        ObserverMethodCache cache = ObserverMethodCache.instance;
        Class observerClass = observer.getClass();
        ObserverMethods methods = (ObserverMethods) cache.callbackMap.get(observerClass);
        if (methods == null) {
            methods = cache.createInfo(observerClass, null);
        }
        this.delegate= methods;


    }

    @Override
    public final void onStateChanged(LifecycleSource owner, LifecycleEvent event) {
        switch (this.type) {
            case 0:
                Object obj = this.target;
                switch (event) {
                    case ON_CREATE:
                        ((DefaultLifecycleObserver) obj).v(owner);
                        break;
                    case ON_START:
                        ((DefaultLifecycleObserver) obj).m(owner);
                        break;
                    case ON_RESUME:
                        ((DefaultLifecycleObserver) obj).t(owner);
                        break;
                    case ON_PAUSE:
                        ((DefaultLifecycleObserver) obj).a(owner);
                        break;
                    case ON_STOP:
                        ((DefaultLifecycleObserver) obj).h(owner);
                        break;
                    case ON_DESTROY:
                        ((DefaultLifecycleObserver) obj).r(owner);
                        break;
                    // ON_ANY is not a real event to dispatch, so it is logged and not passed on to
                    // the chained observer.
                    case ON_ANY:
                        Logger.error("ON_ANY must not been send by anybody");
                        return;
                    default:
                        Unreachable.raise();
                        return;
                }
                // After the target has handled the event, the delegate observer gets the same
                // event; a null delegate ends the chain.
                StateChangeObserver next = (StateChangeObserver) this.delegate;
                if (next != null) {
                    next.onStateChanged(owner, event);
                    return;
                }
                return;
            case 1:
                // On the first ON_START the adapter removes itself from the target lifecycle
                // before calling onStarted, so the callback runs only once; all other events are
                // ignored.
                if (event == LifecycleEvent.ON_START) {
                    ((ObservableLifecycle) this.target).removeObserver(this);
                    ((StartCallback) this.delegate).onStarted();
                    return;
                }
                return;
            case 2:
                VisibilityCallback visibilityCallback = (VisibilityCallback) this.target;
                switch (event) {
                    case ON_START:
                        visibilityCallback.setVisible(true);
                        return;
                    case ON_STOP:
                        visibilityCallback.setVisible(false);
                        return;
                    case ON_DESTROY:
                        // On destroy the callback is disposed and the adapter unregisters from the
                        // lifecycle held in delegate, so no later events reach it.
                        visibilityCallback.dispose();

                        ((ObservableLifecycle) this.delegate).removeObserver(this);
                        return;
                    default:
                        return;
                }
            default:
                ObserverMethods methods = (ObserverMethods) this.delegate;
                ObserverTarget observer = (ObserverTarget) this.target;
                // Handlers registered for the specific event run first, then those registered for
                // ON_ANY, and both receive the actual event.
                ObserverMethods.invokeCallbacks((List) methods.handlers.get(event), owner, event, observer);
                ObserverMethods.invokeCallbacks((List) methods.handlers.get(LifecycleEvent.ON_ANY), owner, event, observer);

                return;
        }
    }

    public LifecycleObserverAdapter(VisibilityCallback callback, CallbackRegistry registry, ObservableLifecycle lifecycle) {
        this.type = 2;
        this.target = callback;
        this.delegate = lifecycle;
    }
}

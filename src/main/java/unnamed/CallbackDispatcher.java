/*
 * Routes an event by its kind byte. Kind 0 attaches the fragment host held by target through its
 * manager, passing the host twice and null. Any other kind forwards target and source to
 * LifecycleOwnerWrapper.forwardEvent.
 */
package unnamed;

public final class CallbackDispatcher implements ActivityEventListener {
    public final byte kind;
    public final LifecycleOwnerWrapper target;

    public CallbackDispatcher(LifecycleOwnerWrapper owner, byte b) {
        this.kind = b;
        this.target = owner;
    }

    @Override
    public final void onEvent(LifecycleOwnerWrapper source) {
        int i = this.kind;
        LifecycleOwnerWrapper owner = this.target;
        switch (i) {
            case 0:
                // Kind 0 requires target to be an AlarmContext; otherwise the cast throws.
                HostCallback host = ((AlarmContext) owner).mFragments.host;
                host.manager.attach(host, host, null);
                return;
            default:
                LifecycleOwnerWrapper.forwardEvent(owner, source);
                return;
        }
    }
}

/*
 * Routes each CallbackListener event to one of two callbacks: start events with their context go
 * to first, and change notifications go to second after a null check on the subject.
 */
package unnamed;

public final class DualCallbackHandler implements CallbackListener {
    public final Callback2 first;
    public final Callback2 second;

    public DualCallbackHandler(Callback2 first, Callback2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onStart(StartEvent event, StartContext context) {
        this.first.invoke(event, context);
    }

    @Override
    public final void onChanged(ChangeSubject subject, boolean changed) {
        subject.getClass();
        this.second.invoke(subject, changed);
    }
}

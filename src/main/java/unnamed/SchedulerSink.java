/*
 * Event sink whose default schedule passes delayed work to the main dispatcher held in
 * MainDispatcherHolder.
 */
package unnamed;

public interface SchedulerSink {
    default mb0 schedule(final long delayMillis, final Runnable runnable, final KeyHolderBase context) {
        return MainDispatcherHolder.mainDispatcher.schedule(delayMillis, runnable, context);
    }

    void onEvent(final long delayMillis, final ResponseDispatcher dispatcher);
}

/*
 * Holds a Scheduler, a ListUpdateHandler and a String-keyed HashMap of Runnables that starts
 * empty; its log TAG comes from WorkLogger.makeLogTag.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {

    public static final String TAG = WorkLogger.makeLogTag("DelayedWorkTracker");

    public final ListUpdateHandler mRunnableScheduler;

    public final Scheduler mScheduler;

    public final HashMap<String, Runnable> mRunnables;

    public DelayedWorkTracker(
            Scheduler scheduler,
            ListUpdateHandler runnableScheduler,
            Clock clock) {
        mScheduler = scheduler;
        mRunnableScheduler = runnableScheduler;
        mRunnables = new HashMap<>();
    }

}

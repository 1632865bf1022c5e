package unnamed;

import com.lorrarex.alarm.ui.MainActivity;

/** The home screen's minute ticker: refreshes the rows and the greeting just after each full minute. */
public final class ContextRunnable implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public ContextRunnable(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.adapter.tick();
        activity.updateGreetingTitle();
        activity.mainHandler.postDelayed(this, 60100L - System.currentTimeMillis() % 60000L);
    }
}

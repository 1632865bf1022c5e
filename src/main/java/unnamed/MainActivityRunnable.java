package unnamed;

import com.lorrarex.alarm.ui.MainActivity;

/** Posted start-up steps: kind 0 shows the current permission step, kinds 1 and 2 ask for location. */
public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public MainActivityRunnable(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.showPermissionStep();
        } else {
            activity.locationLauncher.launch("android.permission.ACCESS_COARSE_LOCATION");
        }
    }
}

package unnamed;

import com.lorrarex.alarm.ui.MainActivity;

/** SettingsAction's branch for an action byte without its own case. */
public final class DefaultActions {
    private DefaultActions() {
    }

    /** The app's details screen, the fallback the settings actions end in. */
    public static void run(MainActivity activity) {
        ScreenHelper.openAppDetails(activity);
    }
}

package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** System settings screens the start-up guide opens. */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    /** The battery optimisation list, or the app's details screen where the phone has no such list. */
    public static void openFrom(Activity activity) {
        try {
            activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
        } catch (Exception e) {
            openAppDetails(activity);
        }
    }

    public static void openAppDetails(Activity activity) {
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + activity.getPackageName())));
    }
}

/*
 * Handles the answer to a runtime permission request started from the home screen, then lets
 * start-up go on. Only kind 0 acts on the answer: it records it, closes the location explanation
 * dialog, refreshes location when granted and opens settings if that visit was waiting. Every kind
 * ends in continueStartup.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.SettingsActivity;

/** Results of the home screen's runtime requests: kind 0 location, kind 1 notifications. */
public final class LauncherCallback implements ActivityResultCallback<Boolean> {
    public final MainActivity activity;
    public final byte kind;

    public LauncherCallback(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (kind == 0) {
            // A null result counts as denied, since only Boolean.TRUE passes.
            boolean ok = Boolean.TRUE.equals(granted);
            // Mode 0 is a private preferences file, and apply writes in the background, so storing
            // the answer does not block the callback.
            activity.getSharedPreferences("startup_consent", 0).edit()
                    .putString("location_request_result", ok ? "granted" : "denied").apply();
            if (activity.locationDisclosureDialog != null) {
                activity.locationDisclosureDialog.dismiss();
                activity.locationDisclosureDialog = null;
            }
            if (ok) {
                activity.refreshLocation();
            }
            // The pending flag is cleared whether or not the request was granted, so a denial
            // drops the settings visit instead of keeping it for later.
            if (activity.locationSettingsPending) {
                activity.locationSettingsPending = false;
                if (ok) {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                }
            }
        }
        activity.continueStartup();
    }
}

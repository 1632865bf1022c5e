package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lorrarex.alarm.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Confirm actions of the settings dialogs, by kind: 0 runs a weather fetch and reports it, 1 opens
 * the battery-optimisation settings, 2 the background-running guide page, 3 the store page to rate the app.
 */
public final class BackgroundOptionListener implements Function0 {
    public final SettingsActivity activity;
    public final byte kind;

    public BackgroundOptionListener(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                activity.runWeatherTest();
                break;
            case 1:
                open(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                break;
            case 2:
                open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.alarm-app.example/guide/background")));
                break;
            default:
                open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        }
        return Unit.INSTANCE;
    }

    // A screen the system does not have falls back to the app's details page.
    private void open(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
        }
    }
}

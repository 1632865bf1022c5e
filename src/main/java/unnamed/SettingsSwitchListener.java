/*
 * Handles the on/off changes of the settings screen's switches, one listener instance per switch,
 * with kind selecting which setting it writes. Every branch stores the new state as a boolean in
 * the app's private shared preferences, and some also update the activity's visible options or
 * system state: the hourly chime branch schedules or cancels an exact alarm, the recent-tasks
 * branch updates task visibility and the orientation branch sets the requested orientation. Writes
 * use apply, so they reach memory at once and disk in the background.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.CompoundButton;

import com.lorrarex.alarm.receiver.HourlyChimeReceiver;
import com.lorrarex.alarm.ui.SettingsActivity;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the switch handled: 0 to 8 each have their own branch and any other value, including
     * negative bytes, handles the ring timeout switch.
     */
    public final byte kind;
    public final SettingsActivity activity;

    public SettingsSwitchListener(SettingsActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        byte kind = this.kind;
        SettingsActivity activity = this.activity;

        switch (kind) {
            case 0:
                // Throws NullPointerException when button is null, before anything is written.
                button.getClass();
                activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("enhanced_banner_notifications", isChecked).apply();
                return;
            case 1:
                button.getClass();
                activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("missed_retry_enabled", isChecked).apply();
                // Options are shown or hidden to match the switch; ring settings are refreshed
                // only when turning on while ring timeout is already enabled.
                activity.showMissedRetryOptions(isChecked);
                if (isChecked && AppPrefs.isRingTimeoutEnabled(activity)) {
                    activity.refreshRingSettings();
                }

                return;
            case 2:
                button.getClass();
                PendingIntent broadcast;
                if (isChecked) {
                    // Request code 9001 and the same receiver intent are used for scheduling and
                    // cancelling, so the cancel below matches this alarm; FLAG_UPDATE_CURRENT
                    // reuses any existing one.
                    broadcast = PendingIntent.getBroadcast(activity, 9001, new Intent(activity, HourlyChimeReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    broadcast.getClass();
                    // The first alarm is the next full hour: at 14:37:12.500 the hour step gives
                    // 15:37, minute 0 gives 15:00, and clearing seconds and milliseconds gives
                    // 15:00:00.000.
                    Calendar nextHour = Calendar.getInstance();
                    nextHour.add(Calendar.HOUR_OF_DAY, 1);
                    nextHour.set(Calendar.MINUTE, 0);
                    if (!ExactAlarmHelper.setExactAlarm(activity, setAndGetTimeMillis(nextHour, Calendar.SECOND, 0, Calendar.MILLISECOND, 0), null, broadcast, "hourly chime")) {
                        // If the exact alarm could not be set, the preference is stored as off,
                        // the switch is unchecked and the chime options are hidden, so nothing
                        // shows the chime as on.
                        AppPrefs.setHourlyChimeEnabled(activity, false);
                        SettingsBinding binding = activity.binding;
                        // Throws if the activity's view binding has not been set yet.
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.hourlyChimeSwitch.setChecked(false);
                        activity.showHourlyChimeOptions(false);
                        return;
                    }

                    // The enabled flag is stored only after the alarm is in place.
                    AppPrefs.setHourlyChimeEnabled(activity, true);
                } else {
                    AppPrefs.setHourlyChimeEnabled(activity, false);
                    // Turning off stores the flag first, then cancels the pending alarm through
                    // AlarmManager.
                    Object systemService = activity.getSystemService("alarm");
                    systemService.getClass();
                    AlarmManager alarmManager = (AlarmManager)systemService;
                    broadcast = PendingIntent.getBroadcast(activity, 9001, new Intent(activity, HourlyChimeReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    broadcast.getClass();
                    alarmManager.cancel(broadcast);
                }

                activity.showHourlyChimeOptions(isChecked);
                return;
            case 3:
                button.getClass();
                activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("hide_recent_tasks", isChecked).apply();
                // Task visibility is updated right after the new flag is stored.
                ResultUtils.updateTaskVisibility(activity);
                return;
            case 4:
                button.getClass();
                activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("holiday_enabled", isChecked).apply();
                SettingsBinding settingsBinding = activity.binding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                // Holiday options stay visible but dim to 40% opacity when off.
                settingsBinding.holidayOptions.setAlpha(isChecked ? 1.0F : 0.4F);
                return;
            case 5:
                button.getClass();
                String prefsName = "lorrarex_prefs";
                activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean("orientation_lock", isChecked).apply();
                // The value just stored is read back. A lock maps to portrait and no lock to
                // unspecified.
                activity.setRequestedOrientation(activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("orientation_lock", false) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                return;
            case 6:
                button.getClass();
                activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("urgency_dot_enabled", isChecked).apply();
                return;
            case 7:
                button.getClass();
                activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("time_format_24h", isChecked).apply();
                return;
            case 8:
                button.getClass();
                activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("ring_animation_enabled", isChecked).apply();
                return;
            default:
                button.getClass();
                activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putBoolean("ring_timeout_enabled", isChecked).apply();
                activity.showRingTimeoutOptions(isChecked);
                // Ring settings are refreshed only when the timeout is switched on.
                if (isChecked) {
                    activity.refreshRingSettings();
                }
        }
    }

    // Sets two calendar fields (here SECOND and MILLISECOND) and returns the time.
    private static long setAndGetTimeMillis(Calendar calendar, int field1, int value1, int field2, int value2) {
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar.getTimeInMillis();
    }
}

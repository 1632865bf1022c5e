package unnamed;

import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.ui.MainActivity;

import kotlin.jvm.internal.Ref;

/** The FAB's long press: offers to restore the last deleted alarm, kept as JSON by the delete. */
public final class RestoreAlarmRunnable implements Runnable {
    public final Ref.BooleanRef success;
    public final MainActivity activity;

    public RestoreAlarmRunnable(Ref.BooleanRef success, MainActivity activity) {
        this.success = success;
        this.activity = activity;
    }

    @Override
    public void run() {
        AlarmEntity entity = null;
        // The flag is set before the backup is read, so the click that ends this press is ignored
        // even when nothing can be restored.
        success.element = true;
        AnalyticsTracker.vibrate(110, 45L, activity);
        AlarmViewModel viewModel = activity.getViewModel();
        // A missing key and a value that fails to decode both leave entity null, which shows the
        // "none" toast instead of the dialog.
        String backup = viewModel.context.getSharedPreferences("lorrarex_prefs", 0)
                .getString("deleted_alarm_backup", null);
        if (backup != null) {
            try {
                entity = viewModel.json.fromJson(backup, AlarmEntity.class);
            } catch (RuntimeException e) {
                entity = null;
            }
        }
        if (entity == null) {
            Toast.makeText(activity, activity.getString(R.string.restore_alarm_none), Toast.LENGTH_SHORT).show();
            return;
        }
        String time = AppPrefs.formatTime24Or12(entity.getHour(), entity.getMinute(), activity);
        String label = entity.getLabel();
        // An empty label falls back to the alarm type's display name.
        String name = label.length() == 0 ? AlarmTexts.alarmTypeLabel(entity.getAlarmType(), activity) : label;
        String message = activity.getString(R.string.restore_alarm_confirm, time + "  " + name);
        AppInfoHelper.showDialog(activity, activity.getString(R.string.restore_alarm_title), message,
                activity.getString(R.string.btn_confirm), activity.getString(R.string.btn_cancel), null,
                new SettingsAction(activity, (byte) 13), null, 864);
    }
}

/*
 * Checks and stores the quick-alarm dialog's input. Once the dialog is shown, onShow installs this
 * object as the positive button's handler. The handler rejects a past time with a toast and stores
 * the chosen minutes under quick_alarm_minutes. It then builds a one-time alarm entity from the
 * alarm time box, closes the dialog and runs onAdd on the activity's lifecycle scope. The Ref
 * boxes are read only at click time, so they give whatever values they hold at that moment.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmType;
import com.lorrarex.alarm.data.RepeatType;
import com.lorrarex.alarm.ui.MainActivity;

import java.util.Calendar;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Gives the dialog's add button its click handler once shown, so a time that has passed keeps the
 * dialog open. A valid one is stored as a one-time alarm on that date through onAdd.
 */
public final class QuickAlarmShowListener implements DialogInterface.OnShowListener, View.OnClickListener {
    public final AlertDialog dialog;
    public final Ref.BooleanRef zeroSeconds;
    public final Ref.LongRef alarmTime;
    public final MainActivity activity;
    public final TextInputEditText titleInput;
    public final Ref.IntRef selectedMinutes;
    public final SwitchMaterial deleteSwitch;
    public final ActivityCallback onAdd;

    public QuickAlarmShowListener(AlertDialog dialog, Ref.BooleanRef zeroSeconds, Ref.LongRef alarmTime, MainActivity activity,
            TextInputEditText titleInput, Ref.IntRef selectedMinutes, SwitchMaterial deleteSwitch, ActivityCallback onAdd) {
        this.dialog = dialog;
        this.zeroSeconds = zeroSeconds;
        this.alarmTime = alarmTime;
        this.activity = activity;
        this.titleInput = titleInput;
        this.selectedMinutes = selectedMinutes;
        this.deleteSwitch = deleteSwitch;
        this.onAdd = onAdd;
    }

    @Override
    public void onShow(DialogInterface shown) {
        // This runs after show because AlertDialog has no buttons before that. A listener set
        // directly on the button also replaces the dialog's own close-on-click, which lets the
        // early return below keep the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A time equal to now also counts as passed and is rejected.
        if (alarmTime.element <= System.currentTimeMillis()) {
            Toast.makeText(activity, R.string.quick_alarm_time_passed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Mode 0 is MODE_PRIVATE. apply writes asynchronously, and it only runs once the time
        // check has passed.
        activity.getSharedPreferences("lorrarex_prefs", 0).edit().putInt("quick_alarm_minutes", selectedMinutes.element).apply();
        // The hour, minute and second below are read in the device's local time zone.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarmTime.element);
        // A null or blank title falls back to the default title. For example, "  Tea  " is stored
        // as "Tea".
        String label = titleInput.getText() == null ? "" : titleInput.getText().toString().trim();
        if (label.isEmpty()) {
            label = activity.getString(R.string.quick_alarm_title);
        }
        // The entity's defaults, bar the time, the label, delete-after-dismiss and the one-time date.
        AlarmEntity alarm = new AlarmEntity(0, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND),
                deleteSwitch.isChecked(), label, AlarmType.NORMAL, RepeatType.ONCE, "", true, true, 5, 15, 0, "", "", 0, true, -1,
                false, 0, 0, null, null, alarmTime.element, "", "", false, 0, "", false, 24, false, 0L, 0, "", false, 0L,
                System.currentTimeMillis());
        // The dialog is dismissed before the insert coroutine starts, so it closes without waiting
        // for the database.
        dialog.dismiss();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> onAdd.invoke(alarm, continuation));
    }
}

/*
 * On the dialog's confirm button, turns the three wheel positions into a midnight timestamp,
 * stores it on the activity, then has the activity redraw its date label.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.WheelPickerView;

/** Confirm of the solar one-time date dialog (year wheel starts at year 1). */
public final class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    public final WheelPickerView yearWheel;
    public final WheelPickerView monthWheel;
    public final WheelPickerView dayWheel;
    public final AddEditAlarmActivity activity;

    public DatePickerConfirmListener(WheelPickerView yearWheel, WheelPickerView monthWheel, WheelPickerView dayWheel,
            AddEditAlarmActivity activity) {
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The year and day wheels are one off from their index, so index 2023 gives year 2024 and
        // index 9 gives day 10; the month index goes to midnightOf unchanged.
        activity.dateMillis = TimePickerConfirmListener.midnightOf(yearWheel.getCurrentIndex() + 1, monthWheel.getCurrentIndex(), dayWheel.getCurrentIndex() + 1);
        // This runs after the assignment, so the label reads the new dateMillis.
        activity.updateDateText();
    }
}

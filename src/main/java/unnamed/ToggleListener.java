/*
 * Copies a compound button's checked state into the repeat settings of AddEditAlarmActivity. kind
 * picks which field changes, and value is the number that is stored or toggled.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lorrarex.alarm.ui.AddEditAlarmActivity;

import java.util.Set;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int value;
    // 0: weekday toggle, 1: week-of-month choice, otherwise weekly day choice
    public final byte kind;
    public final AddEditAlarmActivity activity;

    public ToggleListener(AddEditAlarmActivity activity, int value, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                // Checking adds the day and unchecking removes it. The set ignores a repeated add
                // and the removal of a day it does not hold.
                Set<Integer> set = this.activity.selectedWeekdays;
                Integer day = Integer.valueOf(this.value);
                if (isChecked) {
                    set.add(day);
                    return;
                } else {
                    set.remove(day);
                    return;
                }
            }
            case 1: {
                // Unchecking leaves the field unchanged. Only a check writes value, so the most
                // recently checked option wins.
                if (isChecked) {
                    this.activity.weeklyWeekOfMonth = this.value;
                    return;
                }
                return;
            }
            default: {
                // Same rule as the week-of-month case, applied to the day of the week.
                if (isChecked) {
                    this.activity.weeklyDayOfWeek = this.value;
                    return;
                }
                return;
            }
        }
    }
}

/*
 * Holds a final reference to each view of the alarm editor screen. All of them arrive through one
 * constructor and none is reassigned afterwards, so the object is a fixed lookup from view name to
 * view. The editor's listener classes reach views of the same names through activity.binding. They
 * fade spinnerRepeat's background, turn btnSave back on after a failed save, write tvVolume from
 * the volume slider and rewrite the lunar day and month labels. The type runs no logic of its own,
 * so which view fills each field depends only on what the caller passes in.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.lorrarex.alarm.ui.WheelPickerView;

/** View binding of layout activity_add_edit_alarm (written by hand: no build plugin generates it). */
public final class AddEditAlarmBinding {
    public final CoordinatorLayout root;
    public final ImageButton btnPreviewRingtone;
    /**
     * A failed save leaves the editor open, turns this button back on and clears the activity's
     * saving flag. A successful save finishes the activity instead, so the button is not touched
     * again.
     */
    public final Button btnSave;
    public final ChipGroup chipGroupDays;
    public final ChipGroup chipGroupWeekly;
    public final ChipGroup chipGroupWeeklyWeek;
    public final TextInputEditText etLabel;
    public final TextInputEditText etNote;
    public final ImageView ivHistoryAutoDeleteLock;
    public final ImageView ivVoiceRingtone;
    public final LinearLayout layoutAnniversaryDate;
    public final LinearLayout layoutAnniversaryStartYear;
    public final LinearLayout layoutBimonthlyInterval;
    public final LinearLayout layoutBimonthlyStartYear;
    public final LinearLayout layoutDeleteAfterDismiss;
    public final LinearLayout layoutHistoryAutoDeleteHours;
    public final LinearLayout layoutHistoryAutoDeleteHoursRow;
    public final LinearLayout layoutLunar;
    public final LinearLayout layoutRepeatEveryNDays;
    public final LinearLayout layoutRepeatMonthAndDay;
    public final LinearLayout layoutRepeatMonthly;
    public final LinearLayout layoutRepeatMultiple;
    public final LinearLayout layoutRepeatOnce;
    public final LinearLayout layoutRepeatShift;
    public final LinearLayout layoutRepeatSkipHoliday;
    public final LinearLayout layoutRepeatWeekly;
    public final LinearLayout layoutRingtone;
    public final LinearLayout layoutSelectDay;
    public final LinearLayout layoutSelectMonth;
    public final LinearLayout layoutShiftSpecificTimes;
    public final LinearLayout layoutSnoozeOptions;
    public final LinearLayout layoutTimeWheels;
    public final LinearLayout layoutVolume;
    public final WheelPickerView pickerSecond;
    public final LinearLayout rowEveryNDaysInterval;
    public final LinearLayout rowEveryNDaysStart;
    public final NestedScrollView scrollAddEdit;
    public final TextView secondSeparator;
    /**
     * Progress is used as a percentage. A user's move stores it both as the alarm's volume and as
     * the default that the kind-2 switch listener restores when that switch is turned off. The
     * same move also writes it into tvVolume.
     */
    public final SeekBar seekVolume;
    /**
     * This is a TextView despite the spinner name. The repeat-row highlight runnable fades its
     * background from alpha 255 to 0 over 300 ms and then sets the background to null, so a later
     * highlight shows nothing unless a background is set again.
     */
    public final TextView spinnerRepeat;
    public final TextView spinnerType;
    /**
     * Unless suppressSwitchListener is set, the kind-6 switch listener passes !premium to
     * MemberLockLabel.setText with the delete_after_dismiss string on every change. If the user
     * turns the switch on without premium, the listener turns it back off.
     */
    public final SwitchMaterial switchDeleteAfterDismiss;
    public final SwitchMaterial switchFadeInVolume;
    public final SwitchMaterial switchFollowSystemVolume;
    public final SwitchMaterial switchHistoryAutoDelete;
    public final SwitchMaterial switchLunar;
    public final SwitchMaterial switchShiftSpecificTimes;
    public final SwitchMaterial switchSkipHoliday;
    public final SwitchMaterial switchSnooze;
    public final SwitchMaterial switchVibrate;
    public final Toolbar toolbar;
    public final TextView tvAnniversaryDateLabel;
    public final TextView tvAnniversaryDateValue;
    public final TextView tvAnniversaryStartYear;
    public final TextView tvBimonthlyInterval;
    public final TextView tvBimonthlyStartYear;
    public final TextView tvEveryNDaysExamples;
    public final TextView tvEveryNDaysInterval;
    public final TextView tvEveryNDaysStart;
    public final TextView tvHistoryAutoDeleteHours;
    public final TextView tvHistoryAutoDeleteMemberStatus;
    public final TextView tvMaxSnooze;
    public final TextView tvMdDayHint;
    public final TextView tvMonthAndDayLabel;
    /**
     * When the lunar switch changes, the listener writes formatLunarDay of the monthly day here
     * followed by " ›". tvSelectMonth and tvSelectDay get the lunar month and lunar day the same
     * way.
     */
    public final TextView tvMonthDay;
    public final TextView tvMonthlyDayHint;
    public final TextView tvMultipleCount;
    public final TextView tvMultipleExamples;
    public final TextView tvMultipleInterval;
    public final TextView tvMultipleValidation;
    public final TextView tvOnceDate;
    public final TextView tvRingtone;
    public final TextView tvSelectDay;
    public final TextView tvSelectMonth;
    public final TextView tvShiftExamples;
    public final TextView tvShiftRest;
    public final TextView tvShiftStart;
    public final TextView tvShiftWork;
    public final TextView tvSnoozeInterval;
    /**
     * Updated from volume_percent_format with the slider progress, but only on user moves.
     * Programmatic changes to seekVolume do not reach it through the listener.
     */
    public final TextView tvVolume;
    public final WheelPickerView wheelHour;
    public final WheelPickerView wheelMinute;

    /**
     * Parameters come in the same order as the fields and are stored as given, with no null check.
     * Many of them share a type, such as the many TextView and LinearLayout arguments. A swapped
     * pair therefore still compiles and binds the wrong view, so callers must keep this exact
     * order.
     */
    public AddEditAlarmBinding(CoordinatorLayout root,
            ImageButton btnPreviewRingtone,
            Button btnSave,
            ChipGroup chipGroupDays,
            ChipGroup chipGroupWeekly,
            ChipGroup chipGroupWeeklyWeek,
            TextInputEditText etLabel,
            TextInputEditText etNote,
            ImageView ivHistoryAutoDeleteLock,
            ImageView ivVoiceRingtone,
            LinearLayout layoutAnniversaryDate,
            LinearLayout layoutAnniversaryStartYear,
            LinearLayout layoutBimonthlyInterval,
            LinearLayout layoutBimonthlyStartYear,
            LinearLayout layoutDeleteAfterDismiss,
            LinearLayout layoutHistoryAutoDeleteHours,
            LinearLayout layoutHistoryAutoDeleteHoursRow,
            LinearLayout layoutLunar,
            LinearLayout layoutRepeatEveryNDays,
            LinearLayout layoutRepeatMonthAndDay,
            LinearLayout layoutRepeatMonthly,
            LinearLayout layoutRepeatMultiple,
            LinearLayout layoutRepeatOnce,
            LinearLayout layoutRepeatShift,
            LinearLayout layoutRepeatSkipHoliday,
            LinearLayout layoutRepeatWeekly,
            LinearLayout layoutRingtone,
            LinearLayout layoutSelectDay,
            LinearLayout layoutSelectMonth,
            LinearLayout layoutShiftSpecificTimes,
            LinearLayout layoutSnoozeOptions,
            LinearLayout layoutTimeWheels,
            LinearLayout layoutVolume,
            WheelPickerView pickerSecond,
            LinearLayout rowEveryNDaysInterval,
            LinearLayout rowEveryNDaysStart,
            NestedScrollView scrollAddEdit,
            TextView secondSeparator,
            SeekBar seekVolume,
            TextView spinnerRepeat,
            TextView spinnerType,
            SwitchMaterial switchDeleteAfterDismiss,
            SwitchMaterial switchFadeInVolume,
            SwitchMaterial switchFollowSystemVolume,
            SwitchMaterial switchHistoryAutoDelete,
            SwitchMaterial switchLunar,
            SwitchMaterial switchShiftSpecificTimes,
            SwitchMaterial switchSkipHoliday,
            SwitchMaterial switchSnooze,
            SwitchMaterial switchVibrate,
            Toolbar toolbar,
            TextView tvAnniversaryDateLabel,
            TextView tvAnniversaryDateValue,
            TextView tvAnniversaryStartYear,
            TextView tvBimonthlyInterval,
            TextView tvBimonthlyStartYear,
            TextView tvEveryNDaysExamples,
            TextView tvEveryNDaysInterval,
            TextView tvEveryNDaysStart,
            TextView tvHistoryAutoDeleteHours,
            TextView tvHistoryAutoDeleteMemberStatus,
            TextView tvMaxSnooze,
            TextView tvMdDayHint,
            TextView tvMonthAndDayLabel,
            TextView tvMonthDay,
            TextView tvMonthlyDayHint,
            TextView tvMultipleCount,
            TextView tvMultipleExamples,
            TextView tvMultipleInterval,
            TextView tvMultipleValidation,
            TextView tvOnceDate,
            TextView tvRingtone,
            TextView tvSelectDay,
            TextView tvSelectMonth,
            TextView tvShiftExamples,
            TextView tvShiftRest,
            TextView tvShiftStart,
            TextView tvShiftWork,
            TextView tvSnoozeInterval,
            TextView tvVolume,
            WheelPickerView wheelHour,
            WheelPickerView wheelMinute) {
        this.root = root;
        this.btnPreviewRingtone = btnPreviewRingtone;
        this.btnSave = btnSave;
        this.chipGroupDays = chipGroupDays;
        this.chipGroupWeekly = chipGroupWeekly;
        this.chipGroupWeeklyWeek = chipGroupWeeklyWeek;
        this.etLabel = etLabel;
        this.etNote = etNote;
        this.ivHistoryAutoDeleteLock = ivHistoryAutoDeleteLock;
        this.ivVoiceRingtone = ivVoiceRingtone;
        this.layoutAnniversaryDate = layoutAnniversaryDate;
        this.layoutAnniversaryStartYear = layoutAnniversaryStartYear;
        this.layoutBimonthlyInterval = layoutBimonthlyInterval;
        this.layoutBimonthlyStartYear = layoutBimonthlyStartYear;
        this.layoutDeleteAfterDismiss = layoutDeleteAfterDismiss;
        this.layoutHistoryAutoDeleteHours = layoutHistoryAutoDeleteHours;
        this.layoutHistoryAutoDeleteHoursRow = layoutHistoryAutoDeleteHoursRow;
        this.layoutLunar = layoutLunar;
        this.layoutRepeatEveryNDays = layoutRepeatEveryNDays;
        this.layoutRepeatMonthAndDay = layoutRepeatMonthAndDay;
        this.layoutRepeatMonthly = layoutRepeatMonthly;
        this.layoutRepeatMultiple = layoutRepeatMultiple;
        this.layoutRepeatOnce = layoutRepeatOnce;
        this.layoutRepeatShift = layoutRepeatShift;
        this.layoutRepeatSkipHoliday = layoutRepeatSkipHoliday;
        this.layoutRepeatWeekly = layoutRepeatWeekly;
        this.layoutRingtone = layoutRingtone;
        this.layoutSelectDay = layoutSelectDay;
        this.layoutSelectMonth = layoutSelectMonth;
        this.layoutShiftSpecificTimes = layoutShiftSpecificTimes;
        this.layoutSnoozeOptions = layoutSnoozeOptions;
        this.layoutTimeWheels = layoutTimeWheels;
        this.layoutVolume = layoutVolume;
        this.pickerSecond = pickerSecond;
        this.rowEveryNDaysInterval = rowEveryNDaysInterval;
        this.rowEveryNDaysStart = rowEveryNDaysStart;
        this.scrollAddEdit = scrollAddEdit;
        this.secondSeparator = secondSeparator;
        this.seekVolume = seekVolume;
        this.spinnerRepeat = spinnerRepeat;
        this.spinnerType = spinnerType;
        this.switchDeleteAfterDismiss = switchDeleteAfterDismiss;
        this.switchFadeInVolume = switchFadeInVolume;
        this.switchFollowSystemVolume = switchFollowSystemVolume;
        this.switchHistoryAutoDelete = switchHistoryAutoDelete;
        this.switchLunar = switchLunar;
        this.switchShiftSpecificTimes = switchShiftSpecificTimes;
        this.switchSkipHoliday = switchSkipHoliday;
        this.switchSnooze = switchSnooze;
        this.switchVibrate = switchVibrate;
        this.toolbar = toolbar;
        this.tvAnniversaryDateLabel = tvAnniversaryDateLabel;
        this.tvAnniversaryDateValue = tvAnniversaryDateValue;
        this.tvAnniversaryStartYear = tvAnniversaryStartYear;
        this.tvBimonthlyInterval = tvBimonthlyInterval;
        this.tvBimonthlyStartYear = tvBimonthlyStartYear;
        this.tvEveryNDaysExamples = tvEveryNDaysExamples;
        this.tvEveryNDaysInterval = tvEveryNDaysInterval;
        this.tvEveryNDaysStart = tvEveryNDaysStart;
        this.tvHistoryAutoDeleteHours = tvHistoryAutoDeleteHours;
        this.tvHistoryAutoDeleteMemberStatus = tvHistoryAutoDeleteMemberStatus;
        this.tvMaxSnooze = tvMaxSnooze;
        this.tvMdDayHint = tvMdDayHint;
        this.tvMonthAndDayLabel = tvMonthAndDayLabel;
        this.tvMonthDay = tvMonthDay;
        this.tvMonthlyDayHint = tvMonthlyDayHint;
        this.tvMultipleCount = tvMultipleCount;
        this.tvMultipleExamples = tvMultipleExamples;
        this.tvMultipleInterval = tvMultipleInterval;
        this.tvMultipleValidation = tvMultipleValidation;
        this.tvOnceDate = tvOnceDate;
        this.tvRingtone = tvRingtone;
        this.tvSelectDay = tvSelectDay;
        this.tvSelectMonth = tvSelectMonth;
        this.tvShiftExamples = tvShiftExamples;
        this.tvShiftRest = tvShiftRest;
        this.tvShiftStart = tvShiftStart;
        this.tvShiftWork = tvShiftWork;
        this.tvSnoozeInterval = tvSnoozeInterval;
        this.tvVolume = tvVolume;
        this.wheelHour = wheelHour;
        this.wheelMinute = wheelMinute;
    }
}

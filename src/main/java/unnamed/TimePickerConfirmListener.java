/*
 * When the wheel dialog is confirmed, turns the three wheel positions into a local-midnight
 * timestamp and writes it into the editor activity. The constructor used decides where the value
 * goes. The activity-first constructor sets shiftStart and stores into startDateMillis, then
 * refreshes the shift text and the examples. The wheels-first constructor stores into dateMillis
 * and refreshes the every-N-days views.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.WheelPickerView;

import java.util.Calendar;

/** Confirm of a year/month/day wheel dialog: the shift start date, or (other argument order) the every-N-days start. */
public final class TimePickerConfirmListener implements DialogInterface.OnClickListener {
    public final AddEditAlarmActivity activity;
    public final int baseYear;
    public final WheelPickerView yearWheel;
    public final WheelPickerView monthWheel;
    public final WheelPickerView dayWheel;
    public final boolean shiftStart;

    public TimePickerConfirmListener(AddEditAlarmActivity activity, int baseYear, WheelPickerView yearWheel,
            WheelPickerView monthWheel, WheelPickerView dayWheel) {
        this.activity = activity;
        this.baseYear = baseYear;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.shiftStart = true;
    }

    public TimePickerConfirmListener(WheelPickerView yearWheel, WheelPickerView monthWheel, WheelPickerView dayWheel,
            AddEditAlarmActivity activity, int baseYear) {
        this.activity = activity;
        this.baseYear = baseYear;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.shiftStart = false;
    }

    /**
     * clear() zeroes every field, including milliseconds, so the result is 00:00:00.000 local
     * time. The month is zero-based, as Calendar expects.
     */
    static long midnightOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The year index is an offset from baseYear, the month index is the zero-based month, and
        // the day index is shifted by one. For example, indexes 3, 0, 14 give the 15th of January
        // of baseYear + 3. Calendar is lenient by default, so a day past the month's end rolls
        // into the next month.
        long millis = midnightOf(baseYear + yearWheel.getCurrentIndex(), monthWheel.getCurrentIndex(), dayWheel.getCurrentIndex() + 1);
        if (shiftStart) {
            activity.startDateMillis = millis;
            activity.updateShiftStartText();
            activity.updateExamples();
        } else {
            activity.dateMillis = millis;
            activity.updateEveryNDaysUi();
        }
    }
}

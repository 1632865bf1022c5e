/*
 * Dialog button handler that copies three wheel pickers into a Calendar as hour, minute and
 * second. It stores the resulting epoch milliseconds in the shared alarm reference, then has
 * QuickAlarmUtils apply the time to the labels.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.lorrarex.alarm.ui.WheelPickerView;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.jvm.internal.Ref;

public final class TimePickerClickListener implements DialogInterface.OnClickListener {
    public final Calendar calendar;
    public final ArrayList wheelPickers;
    public final Ref.LongRef alarm;
    public final Ref.BooleanRef callback;
    public final TextView hourLabel;
    public final TextView minuteLabel;

    public TimePickerClickListener(Calendar calendar, ArrayList wheelPickers, Ref.LongRef alarm, Ref.BooleanRef callback, TextView hourLabel, TextView minuteLabel) {
        this.calendar = calendar;
        this.wheelPickers = wheelPickers;
        this.alarm = alarm;
        this.callback = callback;
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each picker's index is used directly as the value, so the pickers at positions 0, 1 and
        // 2 must list values starting at zero: indices 7, 30 and 0 give 07:30:00.
        int hour = ((WheelPickerView) this.wheelPickers.get(0)).getCurrentIndex();
        Calendar calendar = this.calendar;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, ((WheelPickerView) this.wheelPickers.get(1)).getCurrentIndex());
        calendar.set(Calendar.SECOND, ((WheelPickerView) this.wheelPickers.get(2)).getCurrentIndex());
        // Milliseconds are zeroed so the stored time falls on a whole second.
        calendar.set(Calendar.MILLISECOND, 0);
        this.alarm.element = this.calendar.getTimeInMillis();
        QuickAlarmUtils.applyTime(this.callback, this.alarm, this.hourLabel, this.minuteLabel);
    }
}

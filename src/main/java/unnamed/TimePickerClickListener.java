package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.lorrarex.alarm.ui.WheelPickerView;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.jvm.internal.Ref;

/**
 * Copies three wheel picker positions into the shared calendar when the dialog button is pressed.
 */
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
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Pickers 0, 1 and 2 give hour of day, minute and second, and each index is used as the
        // value itself.
        int currentIndex = ((WheelPickerView) this.wheelPickers.get(0)).getCurrentIndex();
        Calendar calendar = this.calendar;
        calendar.set(11, currentIndex);
        calendar.set(12, ((WheelPickerView) this.wheelPickers.get(1)).getCurrentIndex());
        calendar.set(13, ((WheelPickerView) this.wheelPickers.get(2)).getCurrentIndex());
        // Milliseconds are zeroed so the stored time falls on a whole second.
        calendar.set(14, 0);
        this.alarm.element = this.calendar.getTimeInMillis();
        QuickAlarmUtils.applyTime(this.callback, this.alarm, this.hourLabel, this.minuteLabel);
    }
}

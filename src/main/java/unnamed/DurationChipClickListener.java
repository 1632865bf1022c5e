/*
 * Writes the tapped chip's duration into the shared selected-minutes ref, derives the alarm time
 * from it, then has QuickAlarmUtils.applyTime refresh the date and time views from the shared
 * refs.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lorrarex.alarm.ui.MainActivity;

import kotlin.jvm.internal.Ref;

/** A duration chip was tapped: the alarm time becomes now plus that many minutes, on a whole second. */
public final class DurationChipClickListener implements View.OnClickListener {
    public final Ref.IntRef selectedMinutes;
    public final int duration;
    public final MainActivity activity;
    public final Ref.LongRef alarmTime;
    public final Ref.BooleanRef zeroSeconds;
    public final TextView dateView;
    public final TextView timeView;

    public DurationChipClickListener(Ref.IntRef selectedMinutes, int duration, MainActivity activity, Ref.LongRef alarmTime,
            Ref.BooleanRef zeroSeconds, TextView dateView, TextView timeView) {
        this.selectedMinutes = selectedMinutes;
        this.duration = duration;
        this.activity = activity;
        this.alarmTime = alarmTime;
        this.zeroSeconds = zeroSeconds;
        this.dateView = dateView;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View view) {
        selectedMinutes.element = duration;
        // Dividing and then multiplying by 1000 drops the milliseconds. For example, 1,000,123,456
        // ms now plus 5 minutes (300,000 ms) gives 1,000,423,456, which is stored as
        // 1,000,423,000. The 60000L literal keeps the multiplication in long arithmetic.
        alarmTime.element = (System.currentTimeMillis() + duration * 60000L) / 1000L * 1000L;
        QuickAlarmUtils.applyTime(zeroSeconds, alarmTime, dateView, timeView);
    }
}

/*
 * The switch state goes into the shared zeroSeconds box first. Then QuickAlarmUtils.applyTime
 * receives that box together with the alarm time and both views, so the new state is already
 * stored when it is called.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/** "Ring on the whole minute": with it set, the seconds are dropped from the alarm time. */
public final class ZeroSecondsChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Ref.BooleanRef zeroSeconds;
    public final Ref.LongRef alarmTime;
    public final TextView dateView;
    public final TextView timeView;

    public ZeroSecondsChangeListener(Ref.BooleanRef zeroSeconds, Ref.LongRef alarmTime, TextView dateView, TextView timeView) {
        this.zeroSeconds = zeroSeconds;
        this.alarmTime = alarmTime;
        this.dateView = dateView;
        this.timeView = timeView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        zeroSeconds.element = checked;
        QuickAlarmUtils.applyTime(zeroSeconds, alarmTime, dateView, timeView);
    }
}

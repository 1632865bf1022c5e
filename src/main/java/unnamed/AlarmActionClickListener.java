/*
 * Forwards a ring page's button press to the ring activity as a snooze or dismiss action for that
 * page's alarm id, along with the page's holder.
 */
package unnamed;

import android.view.View;

import com.lorrarex.alarm.service.AlarmService;
import com.lorrarex.alarm.ui.AlarmRingActivity;

/** A ring page's button: kinds 0 and 3 dismiss, 1 and 2 snooze (wake-up alarms swap the buttons). */
public final class AlarmActionClickListener implements View.OnClickListener {
    public final AlarmRingActivity activity;
    public final PageViewHolder holder;
    public final Alarm alarm;
    public final byte kind;

    public AlarmActionClickListener(AlarmRingActivity activity, PageViewHolder holder, Alarm alarm, byte kind) {
        this.activity = activity;
        this.holder = holder;
        this.alarm = alarm;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind outside 1 and 2 maps to dismiss, so an unexpected value dismisses rather than
        // snoozes.
        String action = (kind == 1 || kind == 2) ? AlarmService.ACTION_SNOOZE : AlarmService.ACTION_DISMISS;
        activity.sendAlarmAction(holder, action, alarm.id);
    }
}

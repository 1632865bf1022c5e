/*
 * Handles a long press on an alarm row. It plays the platform's long-press haptic feedback on the
 * pressed view, then asks the owning adapter to show the context menu for the alarm bound at
 * construction. The same steps run for every value of kind.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.lorrarex.alarm.data.AlarmEntity;

public final class AlarmLongClickHandler implements View.OnLongClickListener {
    public final AlarmEntity alarm;
    public final AlarmListAdapter owner;
    public final byte kind;

    public AlarmLongClickHandler(AlarmListAdapter owner, AlarmEntity alarm, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.alarm = alarm;
    }

    @Override
    public final boolean onLongClick(View it) {
        final int kind = this.kind;
        AlarmEntity alarm = this.alarm;
        AlarmListAdapter owner = this.owner;
        switch (kind) {
            case 0:
                it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                owner.showContextMenu(it, alarm);
                // Returning true marks the long press as consumed, so the platform does not also
                // deliver a click.
                return true;
            case 1:
                it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                owner.showContextMenu(it, alarm);
                return true;
            default:
                it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                owner.showContextMenu(it, alarm);
                return true;
        }
    }
}

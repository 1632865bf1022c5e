package unnamed;

import android.view.View;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** The FAB's tap: opens the speed dial (add alarm, quick alarm), or closes it when open. */
public final class OptionClickListener implements View.OnClickListener {
    public final Ref.BooleanRef dragged;
    public final MainActivity activity;
    public final byte kind;

    public OptionClickListener(Ref.BooleanRef dragged, MainActivity activity, byte kind) {
        this.dragged = dragged;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (dragged.element) return;
        if (activity.missedAlarmPopup != null && activity.missedAlarmPopup.shown) {
            activity.closeMenus();
            return;
        }
        SpeedDialController controller = new SpeedDialController(activity, activity.binding.fab, activity.binding.root);
        controller.show(new int[]{R.string.speed_dial_add_alarm, R.string.speed_dial_quick_alarm},
                new int[]{R.drawable.ic_add_alarm, R.drawable.ic_quick_alarm},
                new Function0[]{new SettingsAction(activity, (byte) 10), new SettingsAction(activity, (byte) 12)});
        activity.missedAlarmPopup = controller;
    }
}

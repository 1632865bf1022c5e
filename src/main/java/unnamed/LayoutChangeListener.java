package unnamed;

import android.view.View;

import com.lorrarex.alarm.ui.AlarmRingActivity;

/** Recomputes the ring animation band whenever the ring screen is laid out again. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final AlarmRingActivity activity;
    public final byte kind;

    public LayoutChangeListener(AlarmRingActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        activity.updateRingBounds();
    }
}

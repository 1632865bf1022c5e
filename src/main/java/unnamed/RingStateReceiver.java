package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.button.MaterialButton;
import com.lorrarex.alarm.ui.MainActivity;

/**
 * The home screen's receiver of the ring state: shows or hides the stop button while an alarm
 * rings, and refreshes the list when ringing stops or an alarm is dismissed.
 */
public final class RingStateReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public RingStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if ("com.lorrarex.alarm.ACTION_ALARM_DISMISSED".equals(action)) {
            // A dismissal refreshes the alarm list.
            activity.adapter.tick();
        } else if ("com.lorrarex.alarm.ACTION_RING_STATE_CHANGED".equals(action)) {
            boolean ringing = intent.getBooleanExtra("is_ringing", false);
            ((MaterialButton) activity.binding.stopButton).setVisibility(ringing ? 0 : 8);
            // The list is refreshed only once ringing stops.
            if (!ringing) {
                activity.adapter.tick();
            }
        }
    }
}

/*
 * Redraws the ring screen's clock and date by reposting itself on the activity's handler one
 * second after each run.
 */
package unnamed;

import android.text.format.DateFormat;

import com.lorrarex.alarm.ui.AlarmRingActivity;

import java.util.Calendar;

/** The ring screen's clock: fills tvTime and tvDate, then runs again in a second. */
public final class RefreshRunnable implements Runnable {
    public final AlarmRingActivity activity;
    public final byte kind;

    public RefreshRunnable(AlarmRingActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        AlarmRingBinding binding = activity.binding;
        // A null binding skips the redraw but still reposts, so the clock appears on the first
        // tick after the binding is set.
        if (binding != null) {
            Calendar now = Calendar.getInstance();
            binding.time.setText(AppPrefs.formatTime24Or12(
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), activity));
            // The skeleton lets the locale choose the order and separators of the full month, day
            // and weekday.
            binding.date.setText(DateFormat.format(
                    DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(), "MMMMdEEEE"), now));
        }
        // The loop ends only when this runnable is removed from the handler.
        activity.handler.postDelayed(this, 1000L);
    }
}

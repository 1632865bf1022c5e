package unnamed;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** Short haptic feedback for taps that change how alarms alert. */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    /** One vibration of the given amplitude (1..255) and length; nothing when the device has no vibrator. */
    public static void vibrate(int amplitude, long millis, Context context) {
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        vibrator.vibrate(VibrationEffect.createOneShot(millis, amplitude));
    }
}

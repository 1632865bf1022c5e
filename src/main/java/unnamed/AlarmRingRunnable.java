/*
 * Calls updateRingBounds on the stored AlarmRingActivity when run. The variant byte picks a
 * branch, but every branch makes that same call.
 */
package unnamed;

import com.lorrarex.alarm.ui.AlarmRingActivity;

public final class AlarmRingRunnable implements Runnable {
    public final byte variant;
    public final AlarmRingActivity activity;

    public AlarmRingRunnable(AlarmRingActivity alarmRingActivity, byte variant) {
        this.variant = variant;
        this.activity = alarmRingActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AlarmRingActivity alarmRingActivity = this.activity;
        // Any variant value, including ones other than 0 and 1, ends in the same updateRingBounds
        // call.
        switch (this.variant) {
            case 0:
                int i = AlarmRingActivity.DEFAULT_INDEX;
                alarmRingActivity.updateRingBounds();
                break;
            case 1:
                int i2 = AlarmRingActivity.DEFAULT_INDEX;
                alarmRingActivity.updateRingBounds();
                break;
            default:
                int i3 = AlarmRingActivity.DEFAULT_INDEX;
                alarmRingActivity.updateRingBounds();
                break;
        }
    }
}

package unnamed;

import android.content.DialogInterface;

import com.lorrarex.alarm.ui.MainActivity;

/** The expired-build dialog closed: it may be shown again on a later check. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.expiredDialog = null;
    }
}

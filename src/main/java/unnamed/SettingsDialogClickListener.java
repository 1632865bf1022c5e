package unnamed;

import android.view.View;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.SettingsActivity;

import java.util.Set;

public final class SettingsDialogClickListener implements View.OnClickListener {
    public final byte type;
    public final DialogWrapper dialog;
    public final SettingsActivity activity;

    public SettingsDialogClickListener(DialogWrapper dialog, SettingsActivity activity,
                                       byte type) {
        this.type = type;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        SettingsActivity activity = this.activity;
        DialogWrapper dialog = this.dialog;
        switch (type) {
            case 0: {
                int requestCode = SettingsActivity.REQUEST_CODE;
                dialog.dismiss();
                if (AlarmRecoveryUtils.isRecoveryNeeded(activity)) {
                    Set secureKeys = AppPrefs.secureKeys;
                    if (AppPrefs.isLifetimePremium(activity)) {
                        activity.showStatus(activity.getString(R.string.rc_status_already_lifetime));
                        activity.refreshPremiumState();
                    } else {
                        activity.showStatus(activity.getString(R.string.rc_status_loading_lifetime));
                        activity.setLoadingState(false);
                        CoroutineUtils.launch(LifecycleUtils.scopeOf(activity), null, null, new LifetimeCheckAction(activity, null, (byte) 7), 3);
                    }
                } else {
                    AlarmRecoveryUtils.scheduleRecovery(activity, "lifetime", true, AppPrefs.getSyncCode(activity));
                    return;
                }
                return;
            }
            default: {
                int requestCode = SettingsActivity.REQUEST_CODE;
                dialog.dismiss();
                activity.reloadSettings();
                return;
            }
        }
    }
}

/*
 * Click handler for a settings dialog, where the type byte picks the action: type 0 starts a
 * lifetime purchase flow and any other value reloads settings. Both paths dismiss the dialog
 * first.
 */
package unnamed;

import android.view.View;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.SettingsActivity;

import java.util.Set;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsDialogClickListener implements View.OnClickListener {
    public final byte type;
    public final AlertDialog dialog;
    public final SettingsActivity activity;

    public SettingsDialogClickListener(AlertDialog dialog, SettingsActivity activity,
                                       byte type) {
        this.type = type;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        SettingsActivity activity = this.activity;
        AlertDialog dialog = this.dialog;
        switch (type) {
            case 0: {
                int requestCode = SettingsActivity.REQUEST_CODE;
                dialog.dismiss();
                // Store installs are checked against AppPrefs first. An existing lifetime purchase
                // only refreshes the shown state. Otherwise the screen shows a loading status,
                // disables its actions and runs LifetimeCheckAction in a coroutine tied to the
                // activity's lifecycle scope, so the work is cancelled if the activity is
                // destroyed.
                if (UpdateCheckJobKt.isStoreInstall(activity)) {
                    Set secureKeys = AppPrefs.secureKeys;
                    if (AppPrefs.isLifetimePremium(activity)) {
                        activity.setStatusMessage(activity.getString(R.string.rc_status_already_lifetime));
                        activity.refreshPurchaseState();
                    } else {
                        activity.setStatusMessage(activity.getString(R.string.rc_status_loading_lifetime));
                        activity.setActionsEnabled(false);
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LifetimeCheckAction(activity, null, (byte) 7));
                    }
                } else {
                    // Other installs go to a web purchase for the "lifetime" item, passing the
                    // sync code from AppPrefs.
                    UpdateCheckJobKt.startWebPurchase(activity, "lifetime", true, AppPrefs.getSyncCode(activity));
                    return;
                }
                return;
            }
            default: {
                int requestCode = SettingsActivity.REQUEST_CODE;
                dialog.dismiss();
                // Any type other than 0 ends here.
                activity.reloadSettings();
                return;
            }
        }
    }
}

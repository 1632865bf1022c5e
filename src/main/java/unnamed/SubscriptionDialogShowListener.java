package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AlertDialog;

import com.lorrarex.alarm.ui.SettingsActivity;

/** Styles the subscription dialog's window once it shows: the card colour behind its content. */
public final class SubscriptionDialogShowListener implements DialogInterface.OnShowListener {
    public final SettingsActivity activity;
    public final AlertDialog dialog;
    public final byte kind;

    public SubscriptionDialogShowListener(SettingsActivity activity, AlertDialog dialog, byte kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface shown) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getColor(com.lorrarex.alarm.R.color.card_bg)));
        }
    }
}

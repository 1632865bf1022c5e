/*
 * Click listener that closes its dialog.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorrarex.alarm.ui.SettingsActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final byte kind;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, byte kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds dismiss the dialog, so kind does not change the behaviour.
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}

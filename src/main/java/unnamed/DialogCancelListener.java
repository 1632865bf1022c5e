/*
 * Forwards a dialog's cancel event to the stored DialogCallback without regard to which dialog was
 * cancelled. A null callback fails with NullPointerException only when a cancel happens.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final DialogCallback callback;

    public DialogCancelListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.callback.onCancel();
    }
}

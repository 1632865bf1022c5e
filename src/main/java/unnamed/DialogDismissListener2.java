/*
 * Forwards a dialog dismissal to the owner's onDismiss. It passes the dialog held in the owner's
 * h0 field, not the interface it receives, and does nothing when h0 is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final y90 fragment;

    public DialogDismissListener2(y90 fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        y90 owner = this.fragment;
        Dialog dialog = owner.h0;
        if (dialog != null) {
            owner.onDismiss(dialog);
        }
    }
}

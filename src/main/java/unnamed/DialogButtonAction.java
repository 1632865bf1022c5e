/*
 * Closes the dialog held in the shared ref, then runs the optional action, so the action always
 * starts after the dialog has gone.
 */
package unnamed;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** Confirm (kind 1) or cancel (kind 0) button of AppInfoHelper.showDialog: closes, then runs the action. */
public final class DialogButtonAction implements Function0 {
    public final Function0 action;
    public final Ref.ObjectRef dialog;
    public final byte kind;

    public DialogButtonAction(Function0 action, Ref.ObjectRef dialog, byte kind) {
        this.action = action;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Dialog shown = (Dialog) dialog.element;
        // The ref can still be empty if no dialog was stored in it; the action runs anyway.
        if (shown != null) {
            shown.dismiss();
        }
        // With a null action, the button only closes the dialog.
        if (action != null) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}

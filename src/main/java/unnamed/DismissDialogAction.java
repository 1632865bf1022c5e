package unnamed;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** Button action of the app's own dialogs that only closes the dialog held in the ref. */
public final class DismissDialogAction implements Function0 {
    public final Ref.ObjectRef dialog;
    public final byte kind;

    public DismissDialogAction(Ref.ObjectRef dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Dialog shown = (Dialog) dialog.element;
        if (shown != null) {
            shown.dismiss();
        }
        return Unit.INSTANCE;
    }
}

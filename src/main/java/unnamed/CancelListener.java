package unnamed;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** Cancel button of a hand-built dialog: dismisses the dialog held in the ref. */
public class CancelListener implements Function0 {
    public final Ref.ObjectRef dialog;
    public final byte kind;

    public CancelListener(Ref.ObjectRef dialog, byte kind) {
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

package unnamed;

import kotlin.jvm.internal.Ref;

/** Button action of the app's own dialogs that only closes the dialog held in the ref, as CancelListener does. */
public final class DismissDialogAction extends CancelListener {
    public DismissDialogAction(Ref.ObjectRef dialog, byte kind) {
        super(dialog, kind);
    }
}

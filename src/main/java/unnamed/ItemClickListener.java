/*
 * Dismisses the dialog held in a shared reference, then passes this row's fixed index to the
 * selection callback.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/** A row of AlarmUiHelper.showListDialog: closes the dialog and hands the row's index on. */
public final class ItemClickListener implements View.OnClickListener {
    public final Ref.ObjectRef dialog;
    public final Function1 onSelect;
    public final int index;

    public ItemClickListener(Ref.ObjectRef dialog, Function1 onSelect, int index) {
        this.dialog = dialog;
        this.onSelect = onSelect;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The dialog is read from the reference at click time, so one assigned after this listener
        // was built is still found; a null element skips the dismiss, but the callback still runs
        // with the index.
        Dialog shown = (Dialog) dialog.element;
        if (shown != null) {
            shown.dismiss();
        }
        onSelect.invoke(index);
    }
}

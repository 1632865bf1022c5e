package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/** Buttons of the consent dialog: kind 5 runs the agree action, kind 6 closes the activity. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final byte kind;

    public DialogButtonListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 5) {
            ((Function0) target).invoke();
        } else {
            ((Activity) target).finish();
        }
    }
}

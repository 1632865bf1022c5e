package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.lorrarex.alarm.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Confirm of the editor's every-N-days dialog (formerly kind 0 of the merged DeferredActionTask):
 * passes a whole number of days from 1 to 365 on, or marks the field.
 */
public final class EveryNDaysConfirmAction implements Function0 {
    public final EditText input;
    public final Context context;
    public final Ref.ObjectRef dialogHolder;
    public final AddEditAlarmCallback callback;

    public EveryNDaysConfirmAction(EditText input, Context context, Ref.ObjectRef dialogHolder, AddEditAlarmCallback callback) {
        this.input = input;
        this.context = context;
        this.dialogHolder = dialogHolder;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Input is trimmed before parsing. Text that is not a number gives null
        // and shows the error below.
        Integer n = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) this.input.getText().toString()).toString());
        // Accepts whole days from 1 to 365, the same bounds printed in the error text. For
        // example, "0" or "400" is rejected.
        if (n != null && new IntRange(1, 365).contains(n.intValue())) {
            Object obj = this.dialogHolder.element;
            // The dialog reference must be filled in before this action runs; otherwise it
            // throws.
            if (obj == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            }
            ((Dialog) obj).dismiss();
            this.callback.invoke(n);
        } else {
            this.input.setError(this.context.getString(R.string.every_n_days_invalid, 1, 365));
        }
        return Unit.INSTANCE;
    }
}

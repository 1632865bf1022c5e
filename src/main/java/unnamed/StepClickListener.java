package unnamed;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** "-" (kind 0) and "+" (kind 1) of the interval dialog: one step in the current unit. */
public final class StepClickListener implements Function0 {
    public final EditText edit;
    public final Ref.BooleanRef hours;
    public final byte kind;

    public StepClickListener(EditText edit, Ref.BooleanRef hours, byte kind) {
        this.edit = edit;
        this.hours = hours;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        AlarmUiHelper.stepHours(edit, hours, kind == 0 ? -1 : 1);
        return Unit.INSTANCE;
    }
}

/*
 * Moves the dialog's day count by one: kind 0 passes -1 to AlarmUiHelper.stepDays, any other kind
 * passes +1, and it returns Unit as a Kotlin callback must.
 */
package unnamed;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** "-" (kind 0) and "+" (kind 1) of the every-N-days dialog. */
public final class DayStepListener implements Function0 {
    public final EditText edit;
    public final byte kind;

    public DayStepListener(EditText edit, byte kind) {
        this.edit = edit;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        AlarmUiHelper.stepDays(edit, kind == 0 ? -1 : 1);
        return Unit.INSTANCE;
    }
}

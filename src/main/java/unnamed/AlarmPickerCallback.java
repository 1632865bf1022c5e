/*
 * Writes a picked number into the alarm edit screen, using the list index passed to invoke to
 * choose an entry of values. The argument must be an Integer within the bounds of values.
 */
package unnamed;

import com.lorrarex.alarm.ui.AddEditAlarmActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores the value picked at the given index into the alarm screen and refreshes its snooze views.
 */
public final class AlarmPickerCallback implements Function1 {
    public final byte kind;
    public final AddEditAlarmActivity activity;
    public final int[] values;

    public AlarmPickerCallback(AddEditAlarmActivity activity, int[] values, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.values = values;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // A non-Integer argument throws ClassCastException, and an index outside values throws
        // ArrayIndexOutOfBoundsException.
        int index = (Integer) obj;
        // Kind 0 sets the snooze interval and every other kind sets the maximum snooze count. For
        // example, values {5, 10, 15} with index 1 stores 10.
        switch (kind) {
            case 0: {
                activity.snoozeIntervalMinutes = values[index];
                activity.updateSnoozeUi();
                return unit;
            }
            default: {
                activity.maxSnoozeCount = values[index];
                activity.updateSnoozeUi();
                return unit;
            }
        }
    }
}

/*
 * Invoked with the changed wheel's index, which it ignores. Kinds below 2 call
 * AddEditAlarmActivity.updateDayWheelForYear and all other kinds call updateDayWheelForStartYear,
 * each with the same base year and the three wheels. It returns Unit.INSTANCE, as a Kotlin
 * function with no result must.
 */
package unnamed;

import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.WheelPickerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Year or month wheel of a date dialog changed: refits the day wheel (kinds 0/1 shift start, 2/3 every-N-days start). */
public final class WheelChangeListener implements Function1 {
    public final int baseYear;
    public final WheelPickerView yearWheel;
    public final WheelPickerView monthWheel;
    public final WheelPickerView dayWheel;
    public final byte kind;

    public WheelChangeListener(int baseYear, WheelPickerView yearWheel, WheelPickerView monthWheel, WheelPickerView dayWheel, byte kind) {
        this.baseYear = baseYear;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object index) {
        // The byte is compared numerically, so kind 3 takes the start-year branch just like kind
        // 2.
        if (kind < 2) {
            AddEditAlarmActivity.updateDayWheelForYear(baseYear, yearWheel, monthWheel, dayWheel);
        } else {
            AddEditAlarmActivity.updateDayWheelForStartYear(baseYear, yearWheel, monthWheel, dayWheel);
        }
        return Unit.INSTANCE;
    }
}

/*
 * One-argument callback that refreshes the day wheel from three wheel pickers through
 * AddEditAlarmActivity.updateGregorianDayWheel on every call. The argument has to be a non-null
 * Integer, but its value is never read, and both tag branches make the same call, so the tag does
 * not change the outcome.
 */
package unnamed;

import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.WheelPickerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WheelPickerCallback implements Function1 {
    public final byte tag;
    public final WheelPickerView pickerOne;
    public final WheelPickerView pickerTwo;
    public final WheelPickerView pickerThree;

    public WheelPickerCallback(WheelPickerView pickerOne, WheelPickerView pickerTwo, WheelPickerView pickerThree, byte tag) {
        this.tag = tag;
        this.pickerOne = pickerOne;
        this.pickerTwo = pickerTwo;
        this.pickerThree = pickerThree;
    }

    @Override
    public final Object invoke(Object obj) {
        byte tag = this.tag;
        Unit unit = Unit.INSTANCE;
        WheelPickerView pickerThree = this.pickerThree;
        WheelPickerView pickerTwo = this.pickerTwo;
        WheelPickerView pickerOne = this.pickerOne;
        ((Integer) obj).getClass();
        switch (tag) {
            case 0:
                AddEditAlarmActivity.updateGregorianDayWheel(pickerOne, pickerTwo, pickerThree);
                return unit;
            default:
                AddEditAlarmActivity.updateGregorianDayWheel(pickerOne, pickerTwo, pickerThree);
                return unit;
        }
    }
}

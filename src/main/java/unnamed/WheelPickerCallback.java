package unnamed;

import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.WheelPickerView;

/**
 * Both tags run the same update, so the tag does not change behaviour.
 */
public final class WheelPickerCallback implements ho0 {
    public final byte tag;
    public final WheelPickerView pickerOne;
    public final WheelPickerView pickerTwo;
    public final WheelPickerView pickerThree;

    public WheelPickerCallback(WheelPickerView pickerOne, WheelPickerView wheelPickerTwo, WheelPickerView wheelPickerThree, byte tag) {
        this.tag = tag;
        this.pickerOne = pickerOne;
        this.pickerTwo = wheelPickerTwo;
        this.pickerThree = wheelPickerThree;
    }

    @Override
    public final Object invoke(Object obj) {
        byte tag = this.tag;
        ak2 unit = ak2.a;
        WheelPickerView pickerThree = this.pickerThree;
        WheelPickerView pickerTwo = this.pickerTwo;
        WheelPickerView pickerOne = this.pickerOne;
        ((Integer) obj).getClass();
        switch (tag) {
            case 0:
                AddEditAlarmActivity.updateFromPickers(pickerOne, pickerTwo, pickerThree);
                return unit;
            default:
                AddEditAlarmActivity.updateFromPickers(pickerOne, pickerTwo, pickerThree);
                return unit;
        }
    }
}

/*
 * Converts a lunar date picked in AddEditAlarmActivity into a Gregorian instant at 00:00 and
 * stores it on the activity. The argument is a list of three picker values for year, month and
 * day; the year value is offset by payload, and the month and day values are zero-based, so each
 * has 1 added. Every tag takes the same path.
 */
package unnamed;

import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles a lunar date picked in AddEditAlarmActivity (tag 3). The DAO query tags 0 to 2 stand
 * inline in AlarmDao_Impl.
 */
public final class DispatchingFunction implements Function1 {
    public final byte tag;
    public final int payload;
    public final Object receiver;

    public DispatchingFunction(byte tag, int payload, Object receiver) {
        this.tag = tag;
        this.payload = payload;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (tag) {
            default:
                List<?> values = (List<?>) arg;
                DispatchingFunction dispatchingFunction = this;
                AddEditAlarmActivity activity = (AddEditAlarmActivity) dispatchingFunction.receiver;
                int lunarYear = ((Number) values.get(0)).intValue() + dispatchingFunction.payload;
                Integer lunarYearOfJune = AddEditAlarmActivity.lunarMonthOnJuneFirst(lunarYear);
                // Without a mapping the year is shifted by a fixed offset
                Long convertLunarToGregorian = LunarUtils.lunarToSolarMillis(lunarYearOfJune != null ? lunarYearOfJune.intValue() : lunarYear + 2636, ((Number) values.get(1)).intValue() + 1, ((Number) values.get(2)).intValue() + 1, 0, 0);
                // A null conversion leaves dateMillis unchanged and shows a short toast instead.
                if (convertLunarToGregorian != null) {
                    activity.dateMillis = convertLunarToGregorian;
                    activity.updateDateText();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.invalid_lunar_date), 0).show();
                }
                return Unit.INSTANCE;
        }
    }
}

package unnamed;

import android.content.Context;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmType;
import com.lorrarex.alarm.data.RepeatType;

import java.util.Calendar;

/** Display texts of alarms shared by the list, the editor, the ring screen and the service. */
public final class AlarmTexts {
    private AlarmTexts() {
    }

    public static String alarmTypeLabel(AlarmType type, Context context) {
        return type.getLabel();
    }

    public static String repeatTypeLabel(RepeatType type, Context context) {
        return type.getLabel();
    }

    /**
     * The anniversary count for the year of the given firing, counted from the alarm's start
     * year; null without a start year, without a firing, or when the count is not positive.
     */
    public static String anniversaryText(long firingMillis, Context context, AlarmEntity alarm) {
        Integer startYear = alarm.getAnniversaryStartYear();
        if (startYear == null || firingMillis <= 0L) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(firingMillis);
        int years = calendar.get(Calendar.YEAR) - startYear;
        if (years <= 0) return null;
        return context.getString(R.string.anniversary_years_format, years);
    }
}

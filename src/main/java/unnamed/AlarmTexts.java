/*
 * Maps alarm-type and repeat-type enums to localized display strings and builds the anniversary
 * line for one firing. Both label methods switch over the enum and fetch a string resource. Any
 * constant without a case falls back to the enum's own getLabel(). The anniversary text compares
 * the firing's calendar year with the alarm's start year.
 */
package unnamed;

import android.content.Context;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmType;
import com.lorrarex.alarm.data.RepeatType;

import java.util.Calendar;

/** Display texts of alarms shared by the list, the editor, the ring screen and the service. */
public final class AlarmTexts {
    /**
     * There are only static helpers, so no instances are created.
     */
    private AlarmTexts() {
    }

    /**
     * Twelve constants map to resources. Any other constant gets type.getLabel(), which this code
     * does not localize. A null type throws NullPointerException at the switch.
     */
    public static String alarmTypeLabel(AlarmType type, Context context) {
        switch (type) {
            case NORMAL: return context.getString(R.string.alarm_type_normal_display);
            case WAKE_UP: return context.getString(R.string.alarm_type_wake_up_display);
            case BIRTHDAY: return context.getString(R.string.alarm_type_birthday_display);
            case ANNIVERSARY: return context.getString(R.string.alarm_type_anniversary_display);
            case MEDICINE: return context.getString(R.string.alarm_type_medicine_display);
            case BILL_CARD: return context.getString(R.string.alarm_type_bill_card_display);
            case BILL_RENT: return context.getString(R.string.alarm_type_bill_rent_display);
            case WORK_SHIFT: return context.getString(R.string.alarm_type_work_shift_display);
            case WATER: return context.getString(R.string.alarm_type_water_display);
            case SLEEP: return context.getString(R.string.alarm_type_sleep_display);
            case MEETING: return context.getString(R.string.alarm_type_meeting_display);
            case CUSTOM: return context.getString(R.string.alarm_type_custom_display);
            default: return type.getLabel();
        }
    }

    public static String repeatTypeLabel(RepeatType type, Context context) {
        switch (type) {
            case ONCE: return context.getString(R.string.repeat_type_once);
            case DAILY: return context.getString(R.string.repeat_type_daily);
            // WEEKDAYS uses the plain variant of the weekdays string.
            case WEEKDAYS: return context.getString(R.string.repeat_type_weekdays_plain);
            case WEEKEND: return context.getString(R.string.repeat_type_weekend);
            case CUSTOM_WEEK: return context.getString(R.string.repeat_type_custom_week);
            case WEEKLY: return context.getString(R.string.repeat_type_weekly);
            case MONTHLY: return context.getString(R.string.repeat_type_monthly);
            case BIMONTHLY: return context.getString(R.string.repeat_type_bimonthly);
            case YEARLY: return context.getString(R.string.repeat_type_yearly);
            case BIYEARLY: return context.getString(R.string.repeat_type_biyearly);
            case MULTIPLE_DAILY: return context.getString(R.string.repeat_type_multiple_daily);
            case WORK_SHIFT: return context.getString(R.string.repeat_type_work_shift);
            case EVERY_N_DAYS: return context.getString(R.string.repeat_type_every_n_days);
            default: return type.getLabel();
        }
    }

    /**
     * The anniversary count for the year of the given firing, counted from the alarm's start
     * year; null without a start year, without a firing, or when the count is not positive.
     */
    public static String anniversaryText(long firingMillis, Context context, AlarmEntity alarm) {
        Integer startYear = alarm.getAnniversaryStartYear();
        // A firing of 0 or less counts as no firing.
        if (startYear == null || firingMillis <= 0L) return null;
        // Calendar.getInstance() uses the device's default time zone, so the year is the local
        // year of the firing.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(firingMillis);
        // For example, with start year Y, a firing in year Y+10 gives 10. A firing in year Y gives
        // 0, which returns null.
        int years = calendar.get(Calendar.YEAR) - startYear;
        if (years <= 0) return null;
        // The year count fills the format argument of anniversary_years_format.
        return context.getString(R.string.anniversary_years_format, years);
    }
}

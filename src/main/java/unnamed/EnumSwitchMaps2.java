/*
 * Builds three lookup tables, for AlarmType, RepeatType and HistoryStatus, that turn an enum
 * constant's ordinal into a fixed case number. Each table is sized from values().length and filled
 * once in the static initializer, so code can switch on table[constant.ordinal()] instead of on
 * the constant itself. Slots whose constant is not set stay 0, which matches none of the numbered
 * cases.
 */
package unnamed;

import com.lorrarex.alarm.data.AlarmType;
import com.lorrarex.alarm.data.HistoryStatus;
import com.lorrarex.alarm.data.RepeatType;

public abstract class EnumSwitchMaps2 {
    /**
     * Indexed by AlarmType ordinal; holds 1 for NORMAL through 12 for CUSTOM in the order assigned
     * below, and 0 for any other constant.
     */
    public static final int[] $SwitchMap$com$lorrarex$alarm$data$AlarmType;
    /**
     * Indexed by RepeatType ordinal; holds 1 for ONCE through 13 for EVERY_N_DAYS, and 0 for any
     * other constant.
     */
    public static final int[] $SwitchMap$com$lorrarex$alarm$data$RepeatType;
    /**
     * Indexed by HistoryStatus ordinal; holds 1 for MISSED through 4 for SKIPPED, and 0 for any
     * other constant.
     */
    public static final int[] $SwitchMap$com$lorrarex$alarm$data$HistoryStatus;

    static {
        // Sizing by values().length rather than by the number of cases keeps every ordinal in
        // range; a constant with ordinal 12 would read 0 here instead of throwing.
        int[] alarmTypes = new int[AlarmType.values().length];
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // raises NoSuchFieldError only for that slot. The error is swallowed, that slot stays 0
        // and the remaining constants are still mapped.
        try {
            alarmTypes[AlarmType.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.WAKE_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.BIRTHDAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.ANNIVERSARY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.MEDICINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.BILL_CARD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.BILL_RENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.WORK_SHIFT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.WATER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.SLEEP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.MEETING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            alarmTypes[AlarmType.CUSTOM.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Assigned once, after every slot is filled; as a static final set in the initializer it
        // cannot be replaced later.
        $SwitchMap$com$lorrarex$alarm$data$AlarmType = alarmTypes;
        // Same scheme for RepeatType, with cases 1 to 13 in the order below.
        int[] repeatTypes = new int[RepeatType.values().length];
        try {
            repeatTypes[RepeatType.ONCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.DAILY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.WEEKDAYS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.WEEKEND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.CUSTOM_WEEK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.WEEKLY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.MONTHLY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.BIMONTHLY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.YEARLY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.BIYEARLY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.MULTIPLE_DAILY.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.WORK_SHIFT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            repeatTypes[RepeatType.EVERY_N_DAYS.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lorrarex$alarm$data$RepeatType = repeatTypes;
        // Same scheme for HistoryStatus, with cases 1 to 4.
        int[] historyStatuses = new int[HistoryStatus.values().length];
        try {
            historyStatuses[HistoryStatus.MISSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            historyStatuses[HistoryStatus.CONFIRMED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            historyStatuses[HistoryStatus.SNOOZED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            historyStatuses[HistoryStatus.SKIPPED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lorrarex$alarm$data$HistoryStatus = historyStatuses;
    }
}

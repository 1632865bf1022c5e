/*
 * Computes when each alarm should next ring and which occurrences were missed, and builds the
 * broadcast that delivers a firing. computeNextFiring handles one repeat type at a time and
 * returns the first time strictly after a given instant, or -1 when its bounded search finds none.
 * nextFiringAfter and nextFiringSkippingRest wrap it to step past rest-schedule days, holidays and
 * the one-day skip date. getMissedFirings walks day by day between two instants and applies the
 * same per-type rules plus the skip, rest and holiday filters. Alarm-level work is serialised
 * through runLocked, which keeps one monitor object per alarm id in a shared map, and all date
 * arithmetic uses java.util.Calendar in the device's default time zone.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.icu.util.ChineseCalendar;
import android.util.Log;

import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.RepeatType;
import com.lorrarex.alarm.receiver.AlarmReceiver;

import android.text.TextUtils;

import com.lorrarex.alarm.util.HolidayManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class AlarmScheduler {

    private static final String TAG = "AlarmScheduler";

    // Per-alarm lock registry
    public static final ConcurrentHashMap<Integer, Object> locks = new ConcurrentHashMap<>();

    /**
     * Returns the task's result while holding the monitor kept for alarmId, so two tasks for the
     * same alarm never overlap while tasks for different alarms can run in parallel. A monitor is
     * created the first time an id is seen; this class only ever adds entries to the map.
     */
    public static Object runLocked(int alarmId, Function0<?> task) {
        Object lock = locks.get(alarmId);
        if (lock == null) {
            lock = new Object();
            // putIfAbsent settles a race between two threads creating a lock for the same id: the
            // loser drops its new object and takes the stored one, so both synchronise on the same
            // monitor.
            Object existing = locks.putIfAbsent(alarmId, lock);
            if (existing != null) lock = existing;
        }
        synchronized (lock) {
            return task.invoke();
        }
    }

    /**
     * Sets two calendar fields and returns the resulting instant; callers use it to zero seconds
     * and milliseconds as the last step before reading the time.
     */
    private static long setFieldsAndGetMillis(Calendar cal, int field1, int value1, int field2, int value2) {
        cal.set(field1, value1);
        cal.set(field2, value2);
        return cal.getTimeInMillis();
    }

    /**
     * Local midnight of the day containing timeMillis, in the default time zone. Comparing two
     * results tells whether two instants fall on the same local day.
     */
    public static long startOfDayMillis(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        return setFieldsAndGetMillis(cal, Calendar.SECOND, 0, Calendar.MILLISECOND, 0);
    }

    /**
     * True when the alarm has a positive skip date and timeMillis falls on the same local day;
     * zero or a negative value means nothing is skipped. Only the day is compared, so every firing
     * on that day counts as skipped.
     */
    public static boolean isSkipped(AlarmEntity alarm, long timeMillis) {
        long skipDate = alarm.getSkipNextFiringDate();
        if (skipDate <= 0) return false;
        return startOfDayMillis(skipDate) == startOfDayMillis(timeMillis);
    }

    /**
     * True only when the alarm has a positive rest schedule id, that schedule is enabled, and the
     * local date of timeMillis appears in the comma-separated restScheduleDates string.
     */
    public static boolean isRestDay(AlarmEntity alarm, long timeMillis) {
        if (alarm.getRestScheduleId() <= 0 || !alarm.getRestScheduleEnabled()) return false;
        String restDates = alarm.getRestScheduleDates();
        if (TextUtils.isEmpty(restDates)) return false;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // The date is written as year-month-day with zero padding, so the 5th of March ends in
        // -03-05; Locale.ROOT keeps the digits ASCII so the text matches the stored list whatever
        // the device language.
        String dateStr = String.format(Locale.ROOT, "%04d-%02d-%02d",
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        // Entries are trimmed before the comparison, so a list with spaces after its commas still
        // matches; an empty entry never equals a formatted date.
        for (String entry : StringsKt.split(restDates, new char[]{','}, false, 0)) {
            if (Intrinsics.areEqual(StringsKt.trim((CharSequence) entry).toString(), dateStr)) return true;
        }
        return false;
    }

    /**
     * Next firing from the current time that also honours rest days, holidays and the skip date,
     * or -1 when none is found.
     */
    public static long nextSkipAwareFiring(AlarmEntity alarm, Context context) {
        return nextFiringSkippingRest(System.currentTimeMillis(), context, alarm);
    }

    /**
     * Returns the first firing strictly after afterMillis for the alarm's repeat type, ignoring
     * skip dates, rest days and holidays, except that WEEKDAYS consults HolidayManager when a
     * context is given. Branches that search a bounded window return -1 when nothing matches in
     * it, and callers treat any negative result as no further firing.
     */
    public static long computeNextFiring(long afterMillis, Context context, AlarmEntity alarm) {
        RepeatType type = alarm.getRepeatType();

        switch (type) {
            case ONCE: {
                // ONCE with a specific date: the alarm's hour, minute and second are placed on
                // that date's local day. A time at or before afterMillis gives -1 rather than a
                // later day, so a one-time alarm in the past has no next firing.
                if (alarm.getSpecificDate() > 0) {
                    Calendar target = Calendar.getInstance();
                    target.setTimeInMillis(alarm.getSpecificDate());
                    Calendar fire = Calendar.getInstance();
                    fire.set(Calendar.YEAR, target.get(Calendar.YEAR));
                    fire.set(Calendar.MONTH, target.get(Calendar.MONTH));
                    fire.set(Calendar.DAY_OF_MONTH, target.get(Calendar.DAY_OF_MONTH));
                    fire.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                    fire.set(Calendar.MINUTE, alarm.getMinute());
                    // The second is clamped to 0..59 so an out-of-range stored value cannot roll
                    // the minute over.
                    return setFieldsAndGetMillis(fire, Calendar.SECOND, RangesKt.coerceIn(alarm.getSecond(), 0, 59), Calendar.MILLISECOND, 0) > afterMillis ? fire.getTimeInMillis() : -1;
                } else {
                    // ONCE without a date fires only later on the day of afterMillis: with an
                    // alarm at 07:00 and afterMillis at 08:00 the result is -1, not tomorrow.
                    Calendar fire = withAlarmTime(alarm, afterMillis);
                    fire.set(Calendar.SECOND, RangesKt.coerceIn(alarm.getSecond(), 0, 59));
                    return fire.getTimeInMillis() > afterMillis ? fire.getTimeInMillis() : -1;
                }
            }

            case DAILY:
                // Today at the alarm time if that is still ahead, otherwise tomorrow; this case
                // never yields -1.
                return nextDailyFiring(alarm, afterMillis);

            case WEEKDAYS: {
                // Starts on afterMillis's own day so a weekday alarm later today is still found,
                // then tries up to 21 consecutive days.
                Calendar cal = withAlarmTime(alarm, afterMillis);
                for (int i = 0; i < 21; i++) {
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH) + 1;
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    // With a context, HolidayManager decides whether the date is a workday;
                    // without one the rule is plain Monday to Friday.
                    boolean isWorkday = (context != null) ? HolidayManager.isWorkday(context, year, month, day)
                        : CollectionsKt.listOf(new Integer[]{Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY}).contains(cal.get(Calendar.DAY_OF_WEEK));
                    if (isWorkday && cal.getTimeInMillis() > afterMillis) return cal.getTimeInMillis();
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                    cal.set(Calendar.MINUTE, alarm.getMinute());
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                }
                // Twenty-one consecutive non-workdays end the search with -1.
                return -1;
            }

            case WEEKEND: {
                Calendar cal = withAlarmTime(alarm, afterMillis);
                // Seven consecutive days include a Saturday and a Sunday, and at least one of them
                // lies after day 0, so with hour and minute in range this search finds a firing.
                for (int i = 0; i < 7; i++) {
                    int dow = cal.get(Calendar.DAY_OF_WEEK);
                    if (CollectionsKt.listOf(new Integer[]{Calendar.SATURDAY, Calendar.SUNDAY}).contains(dow)
                            && cal.getTimeInMillis() > afterMillis) return cal.getTimeInMillis();
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                    cal.set(Calendar.MINUTE, alarm.getMinute());
                    cal.set(Calendar.SECOND, 0);
                }
                return -1;
            }

            case CUSTOM_WEEK: {
                // repeatDays holds weekday numbers separated by commas, 1 = Monday through 7 =
                // Sunday; tokens that are not integers are dropped, and a list with no usable
                // numbers falls back to a daily alarm.
                List<String> parts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                List<Integer> days = new ArrayList<>();
                for (String part : parts) {
                    Integer day = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) part).toString());
                    if (day != null) days.add(day);
                }
                if (days.isEmpty()) return nextDailyFiring(alarm, afterMillis);

                Calendar cal = withAlarmTime(alarm, afterMillis);
                // Eight days are tried so that, when today's slot has already passed, the same
                // weekday one week later is still reached.
                for (int i = 0; i < 8; i++) {
                    int calendarDay = cal.get(Calendar.DAY_OF_WEEK);
                    // Calendar day of week to 1 = Monday ... 7 = Sunday
                    int dow = calendarDay == Calendar.SUNDAY ? 7
                        : calendarDay == Calendar.TUESDAY ? 2
                        : calendarDay == Calendar.WEDNESDAY ? 3
                        : calendarDay == Calendar.THURSDAY ? 4
                        : calendarDay == Calendar.FRIDAY ? 5
                        : calendarDay == Calendar.SATURDAY ? 6 : 1;
                    // Numbers outside 1..7 never match, so a list holding only such values yields
                    // -1.
                    if (days.contains(dow) && cal.getTimeInMillis() > afterMillis) return cal.getTimeInMillis();
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                    cal.set(Calendar.MINUTE, alarm.getMinute());
                    cal.set(Calendar.SECOND, 0);
                }
                return -1;
            }

            case WEEKLY: {
                List<String> parts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                // Two fields mean "nth weekday of the month": the first is nth (with -1 for last)
                // and the second is the weekday, 1..7. A single field means that weekday every
                // week.
                if (parts.size() >= 2) {
                    // A missing or non-numeric nth or weekday defaults to 1, which gives the first
                    // Monday of the month.
                    Integer parsedNth = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) parts.get(0)).toString()); int nth = parsedNth != null ? parsedNth : 1;
                    Integer parsedWeekday = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) parts.get(1)).toString()); int weekday = parsedWeekday != null ? parsedWeekday : 1;
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(afterMillis);
                    // Months from afterMillis's month onward are tried, up to 14, because a month
                    // lacking the requested occurrence makes computeNthWeekdayMillis return -1 and
                    // is skipped. Example: nth 5 with weekday 1 needs a month with five Mondays.
                    for (int monthOffset = 0; monthOffset < 14; monthOffset++) {
                        Calendar monthCal = Calendar.getInstance();
                        monthCal.setTimeInMillis(cal.getTimeInMillis());
                        monthCal.add(Calendar.MONTH, monthOffset);
                        // Calendar.MONTH is zero-based, which is the form computeNthWeekdayMillis
                        // expects.
                        long candidate = computeNthWeekdayMillis(monthCal.get(Calendar.YEAR), monthCal.get(Calendar.MONTH), nth, weekday, alarm.getHour(), alarm.getMinute());
                        if (candidate > afterMillis) return candidate;
                    }
                    return -1;
                }
                // Single field: the weekday number goes through toCalendarDay, so a value outside
                // 1..7 is treated as Monday; eight days are tried so next week's slot is reached
                // when today's has passed.
                Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) parts.get(0)).toString()); int day = parsed != null ? parsed : 1;
                int targetDay = toCalendarDay(day);
                Calendar cal = withAlarmTime(alarm, afterMillis);
                for (int i = 0; i < 8; i++) {
                    if (cal.get(Calendar.DAY_OF_WEEK) == targetDay && cal.getTimeInMillis() > afterMillis) return cal.getTimeInMillis();
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                    cal.set(Calendar.MINUTE, alarm.getMinute());
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                }
                return -1;
            }

            case MONTHLY: {
                List<String> parts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                // The first field is the day of the month, clamped to 1..31 and defaulting to 1.
                String dayField = CollectionsKt.getOrNull(parts, 0); Integer parsed = dayField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) dayField).toString()) : null; int monthDay = parsed != null ? RangesKt.coerceIn((int) parsed, 1, 31) : 1;
                // Lunar monthly: starts from the lunar year and month containing afterMillis and
                // tries up to 15 consecutive lunar months, wrapping from month 12 to month 1 of
                // the next lunar year. A null conversion result is skipped and the next month
                // tried.
                if (alarm.getUseLunar() && alarm.getLunarDay() > 0) {
                    int lunarDay = alarm.getLunarDay();
                    int hour = alarm.getHour(), minute = alarm.getMinute();
                    Triple<Integer, Integer, Integer> lunarNow = LunarUtils.solarToLunar(afterMillis);
                    int lunarYear = lunarNow.getFirst(), lunarMonth = lunarNow.getSecond();
                    for (int i = 0; i < 15; i++) {
                        Long fireMillis = LunarUtils.lunarToSolarMillis(lunarYear, lunarMonth, lunarDay, hour, minute);
                        if (fireMillis != null && fireMillis > afterMillis) return fireMillis;
                        lunarMonth++;
                        if (lunarMonth > 12) { lunarYear++; lunarMonth = 1; }
                    }
                    return -1;
                }
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(afterMillis);
                // The day is set to the 1st before the month's length is read, so each pass clamps
                // against the month being tried.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                cal.set(Calendar.MINUTE, alarm.getMinute());
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // Three months suffice: the clamped day exists in every month, so when this
                // month's slot has passed, next month's lies ahead.
                for (int i = 0; i < 3; i++) {
                    // The target day is clamped to the month's length: day 31 fires on the 30th in
                    // a 30-day month and on the 28th or 29th in February.
                    int targetDay = Math.min(monthDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    cal.set(Calendar.DAY_OF_MONTH, targetDay);
                    if (cal.getTimeInMillis() > afterMillis) return cal.getTimeInMillis();
                    cal.add(Calendar.MONTH, 1);
                    // Resetting to the 1st after the month is added keeps the next clamp
                    // independent of the day used in this month.
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                }
                return -1;
            }

            case BIMONTHLY: {
                List<String> parts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                // Fields: anchor month 1..12, day of month 1..31 and interval in months 2..12,
                // defaulting to 1, 1 and 2.
                String monthField = CollectionsKt.getOrNull(parts, 0); Integer parsedMonth = monthField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) monthField).toString()) : null; int monthAnchor = parsedMonth != null ? RangesKt.coerceIn((int) parsedMonth, 1, 12) : 1;
                String dayField = CollectionsKt.getOrNull(parts, 1); Integer parsedDay = dayField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) dayField).toString()) : null; int dayOfMonth = parsedDay != null ? RangesKt.coerceIn((int) parsedDay, 1, 31) : 1;
                String intervalField = CollectionsKt.getOrNull(parts, 2); Integer parsedInterval = intervalField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) intervalField).toString()) : null; int intervalMonths = parsedInterval != null ? RangesKt.coerceIn((int) parsedInterval, 2, 12) : 2;
                if (alarm.getUseLunar() && alarm.getLunarDay() > 0) {
                    int lunarMonthAnchor = alarm.getLunarMonth() > 0 ? alarm.getLunarMonth() : monthAnchor;
                    int lunarDay = alarm.getLunarDay();
                    int hour = alarm.getHour(), minute = alarm.getMinute();
                    // The start year must be within 1900..2100; otherwise the year is read from
                    // the current clock rather than from afterMillis.
                    int startYear = (alarm.getBimonthlyStartYear() != null && alarm.getBimonthlyStartYear() >= 1900 && alarm.getBimonthlyStartYear() <= 2100) ? alarm.getBimonthlyStartYear() : Calendar.getInstance().get(Calendar.YEAR);
                    Triple<Integer, Integer, Integer> nowYm = LunarUtils.solarToLunar(afterMillis);
                    // Lunar months are numbered as year * 12 + (month - 1) so that intervals can
                    // be added across year boundaries; solarToLunar supplies the year and month
                    // for afterMillis.
                    int nowIdx = nowYm.getFirst() * 12 + nowYm.getSecond() - 1;
                    int anchorMonth = RangesKt.coerceIn(lunarMonthAnchor, 1, 12);
                    int interval = RangesKt.coerceIn(intervalMonths, 2, 12);
                    Calendar baseCal = Calendar.getInstance();
                    baseCal.clear();
                    baseCal.set(startYear, Calendar.JUNE, 1);
                    // The anchor's lunar year is the ChineseCalendar EXTENDED_YEAR in force on
                    // June 1 of startYear.
                    android.icu.util.Calendar base = new ChineseCalendar();
                    base.setTimeInMillis(baseCal.getTimeInMillis());
                    int baseMonthIndex = base.get(android.icu.util.Calendar.EXTENDED_YEAR) * 12 + anchorMonth - 1;
                    // k is the first index on the anchor's grid (base plus a multiple of the
                    // interval) that is not before nowIdx, found by rounding up. Example: base
                    // 100, now 105, interval 4 gives 100 + ceil(5 / 4) * 4 = 108. An anchor that
                    // lies ahead is used as is.
                    int k = baseMonthIndex < nowIdx ? baseMonthIndex + ((nowIdx - baseMonthIndex + interval - 1) / interval * interval) : baseMonthIndex;
                    // Up to 24 grid points are tried; a null conversion or a time not after
                    // afterMillis moves on by one interval.
                    for (int i = 0; i < 24; i++) {
                        int lunarYear = k / 12;
                        int lunarMonth = (k % 12) + 1;
                        Long fireMillis = LunarUtils.lunarToSolarMillis(lunarYear, lunarMonth, lunarDay, hour, minute);
                        if (fireMillis != null && fireMillis > afterMillis) return fireMillis;
                        k += interval;
                    }
                    return -1;
                }
                int startYear = (alarm.getBimonthlyStartYear() != null && alarm.getBimonthlyStartYear() >= 1900 && alarm.getBimonthlyStartYear() <= 2100) ? alarm.getBimonthlyStartYear() : Calendar.getInstance().get(Calendar.YEAR);
                Calendar nowCal = Calendar.getInstance();
                nowCal.setTimeInMillis(afterMillis);
                // Solar bimonthly counts months as year * 12 + zero-based month, the same scale as
                // anchorIdx.
                int nowIdx = nowCal.get(Calendar.YEAR) * 12 + nowCal.get(Calendar.MONTH);
                int anchorIdx = startYear * 12 + monthAnchor - 1;
                // k rounds down to the latest grid month not after the current one, or is the
                // anchor itself when that lies ahead; that month and the next grid month are the
                // two candidates. Example: anchor index A, interval 2, now A + 3 gives k = A + 2,
                // then A + 4.
                int k = anchorIdx + (Math.max(0, nowIdx - anchorIdx) / intervalMonths * intervalMonths);
                for (int i = 0; i < 2; i++) {
                    int year = k / 12;
                    int month = (k % 12) + 1;
                    Calendar fire = Calendar.getInstance();
                    fire.clear();
                    fire.set(year, month - 1, 1, alarm.getHour(), alarm.getMinute());
                    // The day is clamped to that month's length before the comparison, as in
                    // MONTHLY.
                    int targetDay = Math.min(dayOfMonth, fire.getActualMaximum(Calendar.DAY_OF_MONTH));
                    fire.set(Calendar.DAY_OF_MONTH, targetDay);
                    if (fire.getTimeInMillis() > afterMillis) return fire.getTimeInMillis();
                    k += intervalMonths;
                }
                return -1;
            }

            case YEARLY: {
                // Lunar yearly: tries the given lunar month and day in the ChineseCalendar
                // EXTENDED_YEAR containing afterMillis and in the two following years; null
                // conversions are skipped.
                if (alarm.getUseLunar() && alarm.getLunarMonth() > 0 && alarm.getLunarDay() > 0) {
                    int lunarMonth = alarm.getLunarMonth();
                    int lunarDay = alarm.getLunarDay();
                    int hour = alarm.getHour(), minute = alarm.getMinute();
                    android.icu.util.Calendar nowLunar = new ChineseCalendar();
                    nowLunar.setTimeInMillis(afterMillis);
                    int lunarYearNow = nowLunar.get(android.icu.util.Calendar.EXTENDED_YEAR);
                    for (int yearOffset = 0; yearOffset < 3; yearOffset++) {
                        int lunarYear = lunarYearNow + yearOffset;
                        Long fire = LunarUtils.lunarToSolarMillis(lunarYear, lunarMonth, lunarDay, hour, minute);
                        if (fire != null && fire > afterMillis) return fire;
                    }
                    return -1;
                }
                List<String> parts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                // Fields: month 1..12 and day 1..31, each defaulting to 1.
                String monthField = CollectionsKt.getOrNull(parts, 0); Integer parsedMonth = monthField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) monthField).toString()) : null; int yearlyMonth = parsedMonth != null ? RangesKt.coerceIn((int) parsedMonth, 1, 12) : 1;
                String dayField = CollectionsKt.getOrNull(parts, 1); Integer parsedDay = dayField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) dayField).toString()) : null; int yearlyDay = parsedDay != null ? RangesKt.coerceIn((int) parsedDay, 1, 31) : 1;
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(afterMillis);
                cal.set(Calendar.MONTH, yearlyMonth - 1);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                cal.set(Calendar.MINUTE, alarm.getMinute());
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                // Three years are tried: this year's slot, then the next two.
                for (int i = 0; i < 3; i++) {
                    // The day is clamped on each pass, so day 29 of month 2 fires on the 28th in a
                    // common year and on the 29th in a leap year.
                    int targetDay = Math.min(yearlyDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    cal.set(Calendar.DAY_OF_MONTH, targetDay);
                    if (cal.getTimeInMillis() > afterMillis) return cal.getTimeInMillis();
                    cal.add(Calendar.YEAR, 1);
                    cal.set(Calendar.MONTH, yearlyMonth - 1);
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                }
                return -1;
            }

            case BIYEARLY: {
                List<String> parts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                String monthField = CollectionsKt.getOrNull(parts, 0); Integer parsedMonth = monthField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) monthField).toString()) : null; int yearlyMonth = parsedMonth != null ? RangesKt.coerceIn((int) parsedMonth, 1, 12) : 1;
                String dayField = CollectionsKt.getOrNull(parts, 1); Integer parsedDay = dayField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) dayField).toString()) : null; int yearlyDay = parsedDay != null ? RangesKt.coerceIn((int) parsedDay, 1, 31) : 1;
                // The third field gives the start year; without it the year of the alarm's
                // creation time is used.
                String startYearField = CollectionsKt.getOrNull(parts, 2); Integer parsedStartYear = startYearField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) startYearField).toString()) : null; Calendar startRef = Calendar.getInstance(); startRef.setTimeInMillis(alarm.getCreatedAt()); int startYear = parsedStartYear != null ? parsedStartYear : startRef.get(Calendar.YEAR);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(afterMillis);
                int currentYear = cal.get(Calendar.YEAR);
                // Align to the nearest even year offset from startYear
                int diff = Math.abs(currentYear - startYear);
                // An even distance from startYear keeps the current year and an odd one moves to
                // the next year. Example: startYear S and current year S + 3 gives S + 4.
                int aligned = (diff % 2 != 0) ? currentYear + 1 : currentYear;
                // target starts from the current clock; its year, month, day and time fields are
                // then replaced.
                Calendar target = Calendar.getInstance();
                target.set(Calendar.YEAR, aligned);
                target.set(Calendar.MONTH, yearlyMonth - 1);
                target.set(Calendar.DAY_OF_MONTH, 1);
                target.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                target.set(Calendar.MINUTE, alarm.getMinute());
                target.set(Calendar.SECOND, 0);
                target.set(Calendar.MILLISECOND, 0);

                // Up to six candidates two years apart are tried, each with the day clamped to its
                // month's length.
                for (int i = 0; i < 6; i++) {
                    int targetDay = Math.min(yearlyDay, target.getActualMaximum(Calendar.DAY_OF_MONTH));
                    target.set(Calendar.DAY_OF_MONTH, targetDay);
                    if (target.getTimeInMillis() > afterMillis) return target.getTimeInMillis();
                    target.add(Calendar.YEAR, 2);
                    target.set(Calendar.MONTH, yearlyMonth - 1);
                    target.set(Calendar.DAY_OF_MONTH, 1);
                }
                return -1;
            }

            case MULTIPLE_DAILY: {
                try {
                    // multipleTimes holds count,interval: the number of rings per day (default 3)
                    // and the minutes between them (default 240).
                    List<String> timesParts = StringsKt.split(alarm.getMultipleTimes(), new String[]{","}, false, 0);
                    String countField = CollectionsKt.getOrNull(timesParts, 0); Integer parsedCount = countField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) countField).toString()) : null; int count = parsedCount != null ? parsedCount : 3;
                    String intervalField = CollectionsKt.getOrNull(timesParts, 1); Integer parsedInterval = intervalField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) intervalField).toString()) : null; int intervalMinutes = parsedInterval != null ? parsedInterval : 240;
                    // Today's series is tried first, then tomorrow's, each starting at the alarm
                    // time. Example: 07:00 with 3 rings every 240 minutes gives 07:00, 11:00 and
                    // 15:00; from 12:00 the result is 15:00, and from 16:00 it is 07:00 the next
                    // day.
                    for (int dayOffset = 0; dayOffset < 2; dayOffset++) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(afterMillis);
                        if (dayOffset == 1) cal.add(Calendar.DATE, 1);
                        cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                        cal.set(Calendar.MINUTE, alarm.getMinute());
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        for (int i = 0; i < count; i++) {
                            // Offsets are added in milliseconds, so a series can run past midnight
                            // into the next date.
                            long fireMillis = cal.getTimeInMillis() + (i * intervalMinutes * 60000L);
                            if (fireMillis > afterMillis) return fireMillis;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing multipleTimes", e);
                }
                // Reached when the count is zero or negative or parsing throws: the alarm then
                // behaves as a daily one.
                return nextDailyFiring(alarm, afterMillis);
            }

            case WORK_SHIFT: {
                try {
                    // shiftConfig is a JSON-like string read with regular expressions: workDays
                    // (1..14, default 3), restDays (default 1), startDate in seconds or
                    // milliseconds, specificTimes, and workTimes listing minutes of the day per
                    // cycle day.
                    String config = alarm.getShiftConfig();
                    Integer parsedWorkDays = parseIntField(config, "workDays"); int workDays = parsedWorkDays != null ? parsedWorkDays : 3;
                    workDays = RangesKt.coerceIn(workDays, 1, 14);
                    Integer parsedRestDays = parseIntField(config, "restDays"); int restDays = parsedRestDays != null ? parsedRestDays : 1;
                    Long parsedStart = parseStartDate(config);
                    long startDate = toMillis(parsedStart != null ? parsedStart : alarm.getCreatedAt());
                    // One cycle is workDays working days followed by restDays days off, with
                    // restDays clamped to 1..14; day 0 of the cycle is the start date.
                    int cycle = workDays + RangesKt.coerceIn(restDays, 1, 14);
                    boolean useSpecific = Intrinsics.areEqual(parseSpecificTimes(config), Boolean.TRUE);
                    List<Integer> workTimes = parseWorkTimes(config);

                    Calendar startCal = Calendar.getInstance();
                    startCal.setTimeInMillis(startDate);
                    startCal.set(Calendar.HOUR_OF_DAY, 0);
                    startCal.set(Calendar.MINUTE, 0);
                    startCal.set(Calendar.SECOND, 0);
                    startCal.set(Calendar.MILLISECOND, 0);
                    startDate = startCal.getTimeInMillis();

                    Calendar check = Calendar.getInstance();
                    // The scan begins at midnight of the later of afterMillis and the start date,
                    // and covers two cycles plus one day.
                    check.setTimeInMillis(Math.max(afterMillis, startDate));
                    check.set(Calendar.HOUR_OF_DAY, 0);
                    check.set(Calendar.MINUTE, 0);
                    check.set(Calendar.SECOND, 0);
                    check.set(Calendar.MILLISECOND, 0);

                    for (int i = 0; i < cycle * 2 + 1; i++) {
                        Calendar dayCheck = Calendar.getInstance();
                        dayCheck.setTimeInMillis(check.getTimeInMillis());
                        dayCheck.set(Calendar.HOUR_OF_DAY, 0);
                        dayCheck.set(Calendar.MINUTE, 0);
                        dayCheck.set(Calendar.SECOND, 0);
                        dayCheck.set(Calendar.MILLISECOND, 0);
                        int daysDiff = (int) (toEpochDay(dayCheck.getTimeInMillis()) - toEpochDay(startDate));
                        // Floor modulo keeps dayInCycle in 0..cycle-1 even for negative
                        // differences. Example: 3 work days and 1 rest day (cycle 4): a difference
                        // of 5 gives 1, a working day; 7 gives 3, a rest day.
                        int dayInCycle = (daysDiff % cycle + cycle) % cycle;
                        if (daysDiff >= 0 && dayInCycle < workDays) {
                            int timeInMinutes;
                            if (useSpecific) {
                                // With specific times on, workTimes is indexed by the day within
                                // the cycle and clamped to 0..1439, so 450 becomes 07:30; a
                                // missing entry falls back to the alarm's hour and minute.
                                Integer inCycle = CollectionsKt.getOrNull(workTimes, dayInCycle);
                                timeInMinutes = inCycle != null ? RangesKt.coerceIn((int) inCycle, 0, 1439) : (alarm.getHour() * 60 + alarm.getMinute());
                            } else {
                                timeInMinutes = alarm.getHour() * 60 + alarm.getMinute();
                            }
                            check.set(Calendar.HOUR_OF_DAY, timeInMinutes / 60);
                            check.set(Calendar.MINUTE, timeInMinutes % 60);
                            // A working day whose time has already passed is skipped and the scan
                            // moves to the next day.
                            if (check.getTimeInMillis() > afterMillis) {
                                return check.getTimeInMillis();
                            }
                        }
                        // check keeps the hour and minute just set, but dayCheck strips them on
                        // the next pass, so the cycle arithmetic always uses midnight.
                        check.add(Calendar.DAY_OF_MONTH, 1);
                        check.set(Calendar.SECOND, 0);
                        check.set(Calendar.MILLISECOND, 0);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error calculating work shift", e);
                }
                // Reached when the scan finds nothing or any step throws; an exception is logged
                // first.
                return -1;
            }

            case EVERY_N_DAYS: {
                List<String> parts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                // First field: interval in days, 1..365, default 1. Second field: anchor instant
                // in milliseconds, used without toMillis, defaulting to the alarm's creation time.
                String intervalField = CollectionsKt.getOrNull(parts, 0); Integer parsedInterval = intervalField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) intervalField).toString()) : null; int interval = RangesKt.coerceIn((int) (parsedInterval != null ? parsedInterval : 1), 1, 365);
                String anchorField = CollectionsKt.getOrNull(parts, 1); Long parsedAnchor = anchorField != null ? StringsKt.toLongOrNull(StringsKt.trim((CharSequence) anchorField).toString()) : null; long anchorDate = parsedAnchor != null ? parsedAnchor : alarm.getCreatedAt();

                Calendar anchorCal = Calendar.getInstance();
                anchorCal.setTimeInMillis(anchorDate);
                anchorCal.set(Calendar.HOUR_OF_DAY, 0);
                anchorCal.set(Calendar.MINUTE, 0);
                anchorCal.set(Calendar.SECOND, 0);
                anchorCal.set(Calendar.MILLISECOND, 0);

                Calendar check = Calendar.getInstance();
                check.setTimeInMillis(afterMillis);
                check.set(Calendar.HOUR_OF_DAY, 0);
                check.set(Calendar.MINUTE, 0);
                check.set(Calendar.SECOND, 0);
                check.set(Calendar.MILLISECOND, 0);

                // Counts calendar days between the anchor's date and afterMillis's via toEpochDay,
                // so a daylight-saving day does not miscount; before the anchor the count starts
                // at 0 and the first firing falls on the anchor day.
                int daysDiff = (int) (toEpochDay(check.getTimeInMillis()) - toEpochDay(anchorCal.getTimeInMillis()));
                if (daysDiff < 0) daysDiff = 0;
                check.setTimeInMillis(anchorCal.getTimeInMillis());
                check.add(Calendar.DATE, daysDiff);

                // Ends within interval + 1 days, since a multiple of the interval is then reached
                // on a day later than afterMillis's. Example: interval 3, anchor day 0,
                // afterMillis on day 7 at 09:00 with an 08:00 alarm: days 7 and 8 are not
                // multiples, so day 9 at 08:00 is returned.
                while (true) {
                    if (daysDiff % interval == 0) {
                        Calendar fire = Calendar.getInstance();
                        fire.setTimeInMillis(check.getTimeInMillis());
                        fire.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                        fire.set(Calendar.MINUTE, alarm.getMinute());
                        if (setFieldsAndGetMillis(fire, Calendar.SECOND, 0, Calendar.MILLISECOND, 0) > afterMillis) {
                            return fire.getTimeInMillis();
                        }
                    }
                    daysDiff++;
                    check.add(Calendar.DATE, 1);
                }
            }

            default:
                // Thrown for a repeat type with no branch.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Today at the alarm hour and minute with zero seconds if that is still after afterMillis,
     * otherwise the same time tomorrow; the alarm's stored second is not applied here.
     */
    public static long nextDailyFiring(AlarmEntity alarm, long afterMillis) {
        Calendar cal = withAlarmTime(alarm, afterMillis);
        if (cal.getTimeInMillis() <= afterMillis) cal.add(Calendar.DATE, 1);
        return cal.getTimeInMillis();
    }

    /**
     * Runs an AlarmActionTask under this alarm's lock and returns its result as a Boolean.
     */
    public static boolean refreshAlarm(AlarmEntity alarm, Context context) {
        return (Boolean) runLocked(alarm.getId(), new AlarmActionTask(context, alarm, (byte) 4));
    }

    /**
     * Same locking as refreshAlarm, keyed by the record's alarmId and with the task built from the
     * recovery record.
     */
    public static boolean refreshAlarmById(Context context, AlarmRecoveryRecord alarm) {
        return (Boolean) runLocked(alarm.alarmId, new AlarmActionTask(context, alarm, (byte) 5));
    }

    /**
     * True while some future firing exists once skip, rest and holiday handling are applied.
     */
    public static boolean isFutureOccurrence(AlarmEntity alarm, Context context) {
        return nextSkipAwareFiring(alarm, context) >= 0;
    }

    /**
     * Lists the firings that would have happened strictly between lastFiringTime and currentTime,
     * applying skip dates, rest days and holidays. ONCE alarms, a non-positive lastFiringTime or
     * an empty or reversed window give an empty list.
     */
    public static List<Long> getMissedFirings(AlarmEntity alarm, long lastFiringTime, long currentTime, Context context) {
        if (lastFiringTime <= 0 || lastFiringTime >= currentTime || alarm.getRepeatType() == RepeatType.ONCE) return CollectionsKt.emptyList();
        // The walk is bounded by the whole days in the window plus two, capped at 400. Example: a
        // window of 3.5 days gives 3 + 2 = 5.
        int maxSteps = (int) ((currentTime - lastFiringTime) / MS_PER_DAY + 2);
        if (maxSteps > 400) maxSteps = 400;

        List<Long> missed = new ArrayList<>();
        if (alarm.getRepeatType() == RepeatType.MULTIPLE_DAILY) {
            try {
                List<String> timesParts = StringsKt.split(alarm.getMultipleTimes(), new String[]{","}, false, 0);
                String countField = CollectionsKt.getOrNull(timesParts, 0); Integer parsedCount = countField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) countField).toString()) : null; int count = parsedCount != null ? parsedCount : 3;
                String intervalField = CollectionsKt.getOrNull(timesParts, 1); Integer parsedInterval = intervalField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) intervalField).toString()) : null; int interval = parsedInterval != null ? parsedInterval : 240;
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(lastFiringTime);
                cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                cal.set(Calendar.MINUTE, alarm.getMinute());
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                // Each step is one day's series, beginning at the alarm time on the local day of
                // lastFiringTime.
                for (int step = 0; step <= maxSteps; step++) {
                    long firstFire = cal.getTimeInMillis();
                    long lastFire = firstFire + ((count - 1L) * interval * 60000L);
                    // A day whose last ring is not after lastFiringTime was already covered, so
                    // the walk moves on without checking filters.
                    if (lastFire <= lastFiringTime) {
                        cal.add(Calendar.DATE, 1);
                        cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                        cal.set(Calendar.MINUTE, alarm.getMinute());
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        continue;
                    }
                    // Once a day's first ring is at or after currentTime every later ring is too,
                    // so the walk stops.
                    if (firstFire >= currentTime) break;
                    // Skip date, rest day and holiday are judged by the day's first ring, and a
                    // matching day contributes nothing.
                    if (isSkipped(alarm, firstFire) || isRestDay(alarm, firstFire) || isHoliday(firstFire, context, alarm)) {
                        cal.add(Calendar.DATE, 1);
                        cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                        cal.set(Calendar.MINUTE, alarm.getMinute());
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);
                        continue;
                    }
                    for (int i = 0; i < count; i++) {
                        long fire = firstFire + (i * interval * 60000L);
                        // Only rings inside the open window count, so on lastFiringTime's own day
                        // the rings up to and including it are left out.
                        if (fire > lastFiringTime && fire < currentTime) missed.add(fire);
                    }
                    cal.add(Calendar.DATE, 1);
                    cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                    cal.set(Calendar.MINUTE, alarm.getMinute());
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error computing missed MULTIPLE_DAILY firings for alarm " + alarm.getId(), e);
            }
            return missed;
        }

        if (alarm.getRepeatType() == RepeatType.WORK_SHIFT) {
            try {
                String config = alarm.getShiftConfig();
                Integer parsedW = parseIntField(config, "workDays"); int workDays = RangesKt.coerceIn((int) (parsedW != null ? parsedW : 3), 1, 14);
                Integer parsedR = parseIntField(config, "restDays"); int restDays = RangesKt.coerceIn((int) (parsedR != null ? parsedR : 1), 1, 14);
                Long parsedStart = parseStartDate(config);
                // The start date goes through toMillis, so a value in seconds is scaled, and is
                // then cut to local midnight.
                long startDate = startOfDayMillis(toMillis(parsedStart != null ? parsedStart : alarm.getCreatedAt()));
                int cycle = workDays + restDays;
                boolean useSpecificTimes = Intrinsics.areEqual(parseSpecificTimes(config), Boolean.TRUE);
                List<Integer> workTimes = parseWorkTimes(config);

                Calendar cal = Calendar.getInstance();
                // The walk starts at midnight of lastFiringTime's day and advances one day per
                // step.
                cal.setTimeInMillis(lastFiringTime);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                for (int step = 0; step <= maxSteps; step++) {
                    long dayStart = cal.getTimeInMillis();
                    if (dayStart >= currentTime) break;
                    int dayDiff = (int) (toEpochDay(dayStart) - toEpochDay(startDate));
                    int dayInCycle = (dayDiff % cycle + cycle) % cycle;
                    if (dayDiff >= 0 && dayInCycle < workDays) {
                        int timeInMinutes;
                        if (useSpecificTimes) {
                            Integer workTime = CollectionsKt.getOrNull(workTimes, dayInCycle);
                            timeInMinutes = workTime != null ? RangesKt.coerceIn((int) workTime, 0, 1439) : (alarm.getHour() * 60 + alarm.getMinute());
                        } else {
                            timeInMinutes = alarm.getHour() * 60 + alarm.getMinute();
                        }
                        cal.set(Calendar.HOUR_OF_DAY, timeInMinutes / 60);
                        cal.set(Calendar.MINUTE, timeInMinutes % 60);
                        long fire = cal.getTimeInMillis();
                        // Holidays are not consulted here; isHoliday does not apply to WORK_SHIFT
                        // alarms in any case.
                        if (fire > lastFiringTime && fire < currentTime && !isSkipped(alarm, fire) && !isRestDay(alarm, fire)) {
                            missed.add(fire);
                        }
                        // Hour and minute return to midnight so the next day starts there after
                        // the add.
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                    }
                    cal.add(Calendar.DATE, 1);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error computing missed WORK_SHIFT firings for alarm " + alarm.getId(), e);
            }
            return missed;
        }

        // Remaining repeat types: the first candidate is the alarm time on lastFiringTime's day,
        // or the next day if that is not after lastFiringTime; each step then asks whether that
        // day would fire under the type's rules.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastFiringTime);
        cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        cal.set(Calendar.MINUTE, alarm.getMinute());
        if (setFieldsAndGetMillis(cal, Calendar.SECOND, 0, Calendar.MILLISECOND, 0) <= lastFiringTime) {
            cal.add(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
            cal.set(Calendar.MINUTE, alarm.getMinute());
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        for (int step = 0; step <= maxSteps; step++) {
            // The walk stops at the first candidate that is not before currentTime.
            if (cal.getTimeInMillis() >= currentTime) break;
            // A skipped day is left out before any other rule is applied.
            if (isSkipped(alarm, cal.getTimeInMillis())) {
                cal.add(Calendar.DATE, 1);
                cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                cal.set(Calendar.MINUTE, alarm.getMinute());
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                continue;
            }
            boolean wouldFire = false;
            // A holiday leaves wouldFire false whatever the type.
            if (!isHoliday(cal.getTimeInMillis(), context, alarm)) {
                switch (alarm.getRepeatType()) {
                    case ONCE:
                    case MULTIPLE_DAILY: wouldFire = false; break;
                    case DAILY: wouldFire = true; break;
                    // Same workday rule as computeNextFiring: HolidayManager with a context,
                    // Monday to Friday without.
                    case WEEKDAYS: {
                        int year = cal.get(Calendar.YEAR), month = cal.get(Calendar.MONTH) + 1, day = cal.get(Calendar.DAY_OF_MONTH);
                        wouldFire = (context != null) ? HolidayManager.isWorkday(context, year, month, day)
                            : CollectionsKt.listOf(new Integer[]{Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY}).contains(cal.get(Calendar.DAY_OF_WEEK));
                        break;
                    }
                    case WEEKEND: wouldFire = CollectionsKt.listOf(new Integer[]{Calendar.SATURDAY, Calendar.SUNDAY}).contains(cal.get(Calendar.DAY_OF_WEEK)); break;
                    case CUSTOM_WEEK: {
                        List<String> customParts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                        List<Integer> customDays = new ArrayList<>();
                        for (String part : customParts) {
                            Integer day = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) part).toString());
                            if (day != null) customDays.add(day);
                        }
                        int calendarDay = cal.get(Calendar.DAY_OF_WEEK);
                        // Calendar day of week to 1 = Monday ... 7 = Sunday
                        int dow = calendarDay == Calendar.SUNDAY ? 7
                            : calendarDay == Calendar.TUESDAY ? 2
                            : calendarDay == Calendar.WEDNESDAY ? 3
                            : calendarDay == Calendar.THURSDAY ? 4
                            : calendarDay == Calendar.FRIDAY ? 5
                            : calendarDay == Calendar.SATURDAY ? 6 : 1;
                        // Weekday numbers follow the 1 = Monday convention used in
                        // computeNextFiring.
                        wouldFire = customDays.contains(dow);
                        break;
                    }
                    case WEEKLY: {
                        List<String> weeklyParts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                        // nth-weekday form: the day must be the right weekday and also the date
                        // computeNthWeekdayMillis gives for this month, compared by local
                        // midnight; a month lacking that occurrence returns -1 and the day does
                        // not fire.
                        if (weeklyParts.size() >= 2) {
                            Integer parsedNth = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) weeklyParts.get(0)).toString());
                            int nth = parsedNth != null ? parsedNth : 1;
                            Integer parsedWeekday = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) weeklyParts.get(1)).toString());
                            int weekday = parsedWeekday != null ? parsedWeekday : 1;
                            if (cal.get(Calendar.DAY_OF_WEEK) == toCalendarDay(weekday)) {
                                long target = computeNthWeekdayMillis(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), nth, weekday, alarm.getHour(), alarm.getMinute());
                                if (target >= 0) {
                                    Calendar dayStart = Calendar.getInstance(); dayStart.setTimeInMillis(cal.getTimeInMillis()); dayStart.set(Calendar.HOUR_OF_DAY, 0); dayStart.set(Calendar.MINUTE, 0);
                                    long dayStartMillis = setFieldsAndGetMillis(dayStart, Calendar.SECOND, 0, Calendar.MILLISECOND, 0);
                                    Calendar targetStart = Calendar.getInstance(); targetStart.setTimeInMillis(target); targetStart.set(Calendar.HOUR_OF_DAY, 0); targetStart.set(Calendar.MINUTE, 0);
                                    wouldFire = dayStartMillis == setFieldsAndGetMillis(targetStart, Calendar.SECOND, 0, Calendar.MILLISECOND, 0);
                                }
                            }
                        } else {
                            Integer parsedDay = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) weeklyParts.get(0)).toString());
                            int weekday = parsedDay != null ? parsedDay : 1;
                            wouldFire = cal.get(Calendar.DAY_OF_WEEK) == toCalendarDay(weekday);
                        }
                        break;
                    }
                    case MONTHLY: {
                        // Lunar monthly alarms are not reported by this walk, and neither are
                        // lunar bimonthly or lunar yearly ones below.
                        if (alarm.getUseLunar() && alarm.getLunarDay() > 0) {
                            wouldFire = false;
                        } else {
                            // The whole repeatDays string, trimmed, is read as one day number; if
                            // it is not a plain integer the 1st is used. The day is then clamped
                            // to the month's length as in computeNextFiring.
                            Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) alarm.getRepeatDays()).toString());
                            int targetDay = parsed != null ? RangesKt.coerceIn((int) parsed, 1, 31) : 1;
                            int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                            targetDay = Math.min(targetDay, lastDay);
                            wouldFire = cal.get(Calendar.DAY_OF_MONTH) == targetDay;
                        }
                        break;
                    }
                    case BIMONTHLY: {
                        if (alarm.getUseLunar()) {
                            wouldFire = false;
                        } else {
                            List<String> monthEveryDays = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                            int monthAnchorValue = 1;
                            String monthInRange = CollectionsKt.getOrNull(monthEveryDays, 0);
                            if (monthInRange != null) { Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) monthInRange).toString()); if (parsed != null) monthAnchorValue = parsed; }
                            int monthEveryAnchorFinal = RangesKt.coerceIn(monthAnchorValue, 1, 12);
                            int dayParsed = 1;
                            String dayInRange = CollectionsKt.getOrNull(monthEveryDays, 1);
                            if (dayInRange != null) { Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) dayInRange).toString()); if (parsed != null) dayParsed = parsed; }
                            int dayOfMonthValue = RangesKt.coerceIn(dayParsed, 1, 31);
                            int intervalParsed = 2;
                            String fallbackIntervalStr = CollectionsKt.getOrNull(monthEveryDays, 2);
                            if (fallbackIntervalStr != null) { Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) fallbackIntervalStr).toString()); if (parsed != null) intervalParsed = parsed; }
                            int intervalValue = RangesKt.coerceIn(intervalParsed, 2, 12);
                            int startYear = (alarm.getBimonthlyStartYear() != null && alarm.getBimonthlyStartYear() >= 1900 && alarm.getBimonthlyStartYear() <= 2100)
                                ? alarm.getBimonthlyStartYear() : Calendar.getInstance().get(Calendar.YEAR);
                            int targetIndex = startYear * 12 + monthEveryAnchorFinal - 1;
                            // Fires when the month lies on the anchor's grid at or after the
                            // anchor, counted on the same year * 12 + month scale as
                            // computeNextFiring, and the day matches after clamping.
                            int monthsSinceStart = (cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH)) - targetIndex;
                            int targetDay = dayOfMonthValue;
                            int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                            targetDay = Math.min(targetDay, lastDay);
                            wouldFire = monthsSinceStart >= 0 && monthsSinceStart % intervalValue == 0 && cal.get(Calendar.DAY_OF_MONTH) == targetDay;
                        }
                        break;
                    }
                    case YEARLY: {
                        if (alarm.getUseLunar() && alarm.getLunarMonth() > 0 && alarm.getLunarDay() > 0) {
                            wouldFire = false;
                        } else {
                            List<String> yearlyParts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                            int month = 1, day = 1;
                            String yearlyMonthStr = CollectionsKt.getOrNull(yearlyParts, 0);
                            if (yearlyMonthStr != null) { Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) yearlyMonthStr).toString()); if (parsed != null) month = RangesKt.coerceIn((int) parsed, 1, 12); }
                            String yearlyDayStr = CollectionsKt.getOrNull(yearlyParts, 1);
                            if (yearlyDayStr != null) { Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) yearlyDayStr).toString()); if (parsed != null) day = RangesKt.coerceIn((int) parsed, 1, 31); }
                            int targetDay = day;
                            int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                            // Month and clamped day must both match; the maximum is read from the
                            // candidate's own month, which is the target month whenever the month
                            // matches.
                            wouldFire = (cal.get(Calendar.MONTH) + 1 == month) && (cal.get(Calendar.DAY_OF_MONTH) == Math.min(targetDay, lastDay));
                        }
                        break;
                    }
                    case BIYEARLY: {
                        List<String> yParts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                        int month = 1, day = 1;
                        String biyearlyMonthStr = CollectionsKt.getOrNull(yParts, 0);
                        if (biyearlyMonthStr != null) { Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) biyearlyMonthStr).toString()); if (parsed != null) month = RangesKt.coerceIn((int) parsed, 1, 12); }
                        String biyearlyDayStr = CollectionsKt.getOrNull(yParts, 1);
                        if (biyearlyDayStr != null) { Integer parsed = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) biyearlyDayStr).toString()); if (parsed != null) day = RangesKt.coerceIn((int) parsed, 1, 31); }
                        Integer parsedStartYear = null;
                        String biyearlyStartStr = CollectionsKt.getOrNull(yParts, 2);
                        if (biyearlyStartStr != null) parsedStartYear = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) biyearlyStartStr).toString());
                        int startYear;
                        if (parsedStartYear != null) {
                            startYear = parsedStartYear;
                        } else {
                            Calendar startRef = Calendar.getInstance(); startRef.setTimeInMillis(alarm.getCreatedAt()); startYear = startRef.get(Calendar.YEAR);
                        }
                        int currentYear = cal.get(Calendar.YEAR);
                        int currentMonth = cal.get(Calendar.MONTH) + 1;
                        int targetDay = day;
                        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                        // Year parity with the start year decides, as in computeNextFiring, and
                        // month and clamped day must match.
                        wouldFire = (Math.abs(currentYear - startYear) % 2 == 0) && (currentMonth == month) && (cal.get(Calendar.DAY_OF_MONTH) == Math.min(targetDay, lastDay));
                        break;
                    }
                    case WORK_SHIFT: {
                        try {
                            String config = alarm.getShiftConfig();
                            Integer parsedW = parseIntField(config, "workDays"); int workDays = parsedW != null ? parsedW : 3;
                            Integer parsedR = parseIntField(config, "restDays"); int restDays = parsedR != null ? parsedR : 1;
                            Long parsedStart = parseStartDate(config);
                            long startDate = toMillis(parsedStart != null ? parsedStart : alarm.getCreatedAt());
                            int cycle = restDays + workDays;
                            Calendar startCal = Calendar.getInstance();
                            startCal.setTimeInMillis(startDate);
                            startCal.set(Calendar.HOUR_OF_DAY, 0);
                            startCal.set(Calendar.MINUTE, 0);
                            startCal.set(Calendar.SECOND, 0);
                            startCal.set(Calendar.MILLISECOND, 0);
                            long startDay = startCal.getTimeInMillis();
                            Calendar dayCheck = Calendar.getInstance();
                            dayCheck.setTimeInMillis(cal.getTimeInMillis());
                            dayCheck.set(Calendar.HOUR_OF_DAY, 0);
                            dayCheck.set(Calendar.MINUTE, 0);
                            dayCheck.set(Calendar.SECOND, 0);
                            dayCheck.set(Calendar.MILLISECOND, 0);
                            int dayDiff = (int) (toEpochDay(dayCheck.getTimeInMillis()) - toEpochDay(startDay));
                            int dayInCycle = (dayDiff % cycle + cycle) % cycle;
                            wouldFire = dayDiff >= 0 && dayInCycle < workDays;
                        } catch (Exception e) {
                            // Malformed shift config: the day does not fire
                            wouldFire = false;
                        }
                        break;
                    }
                    case EVERY_N_DAYS: {
                        List<String> nParts = StringsKt.split(alarm.getRepeatDays(), new String[]{","}, false, 0);
                        // Same fields as computeNextFiring, but here the anchor is cut to local
                        // midnight and any non-negative day count divisible by the interval fires.
                        String intervalField = CollectionsKt.getOrNull(nParts, 0); Integer parsedInterval = intervalField != null ? StringsKt.toIntOrNull(StringsKt.trim((CharSequence) intervalField).toString()) : null; int interval = RangesKt.coerceIn((int) (parsedInterval != null ? parsedInterval : 1), 1, 365);
                        String anchorField = CollectionsKt.getOrNull(nParts, 1); Long parsedAnchor = anchorField != null ? StringsKt.toLongOrNull(StringsKt.trim((CharSequence) anchorField).toString()) : null;
                        long anchorDay = startOfDayMillis(parsedAnchor != null ? parsedAnchor : alarm.getCreatedAt());
                        int daysSince = (int) (toEpochDay(startOfDayMillis(cal.getTimeInMillis())) - toEpochDay(anchorDay));
                        wouldFire = daysSince >= 0 && daysSince % interval == 0;
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            // Rest days are applied last, after the per-type decision.
            if (wouldFire && !isRestDay(alarm, cal.getTimeInMillis())) missed.add(cal.getTimeInMillis());
            cal.add(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
            cal.set(Calendar.MINUTE, alarm.getMinute());
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
        return missed;
    }

    /**
     * Fires the given alarm under its lock through AlarmFiringTask, with the snooze flag and
     * scheduled time taken from flags and scheduledMillis.
     */
    public static void runForAlarm(Context context, int alarmId, Long scheduledMillis, int flags) {
        // Bits 4 and 8 of flags select the defaults for the snooze flag and the scheduled time
        boolean isSnooze = (flags & 4) != 0;
        // When bit 8 is set the supplied scheduledMillis is dropped and null passed on; bit 4
        // alone turns snooze on.
        Long scheduled = (flags & 8) != 0 ? null : scheduledMillis;
        runLocked(alarmId, new AlarmFiringTask(context, alarmId, isSnooze, scheduled));
    }

    /**
     * Computes the next firing and, while it lands on a rest day or a holiday, searches again
     * strictly after that firing. The loop stops after 400 retries and returns whatever was last
     * found; -1 passes straight through.
     */
    public static long nextFiringAfter(long afterMillis, Context context, AlarmEntity alarm) {
        long timeMillis = computeNextFiring(afterMillis, context, alarm);
        int iterationCount = 0;
        while (timeMillis >= 0 && iterationCount < 400
               && (isRestDay(alarm, timeMillis) || isHoliday(timeMillis, context, alarm))) {
            timeMillis = computeNextFiring(timeMillis, context, alarm);
            iterationCount++;
        }
        return timeMillis;
    }

    public static long nextFiringFromNow(AlarmEntity alarm, Context context) {
        return nextFiringAfter(System.currentTimeMillis(), context, alarm);
    }

    /**
     * Next firing on or after midnight of the day following afterMillis. The search starts one
     * millisecond before midnight because every search is strictly after its start, so a firing at
     * exactly 00:00:00.000 is still included.
     */
    public static long firstFiringOfNextDay(long afterMillis, Context context, AlarmEntity alarm) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(afterMillis);
        cal.add(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return nextFiringSkippingRest(cal.getTimeInMillis() - 1, context, alarm);
    }

    /**
     * Holidays affect only CUSTOM_WEEK, WEEKLY and MULTIPLE_DAILY alarms with skipHoliday on;
     * WEEKDAYS handles them through HolidayManager.isWorkday instead, and without a context
     * nothing counts as a holiday.
     */
    public static boolean isHoliday(long timeMillis, Context context, AlarmEntity alarm) {
        if (!alarm.getSkipHoliday()) return false;
        if (context == null) return false;
        if (!ArraysKt.asList(new RepeatType[]{RepeatType.CUSTOM_WEEK, RepeatType.WEEKLY, RepeatType.MULTIPLE_DAILY}).contains(alarm.getRepeatType()))
            return false;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        // The key is month-day with zero padding, looked up in that year's map; a missing map or a
        // missing or false entry means not a holiday.
        String key = String.format(Locale.ROOT, "%02d-%02d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        Map<String, Boolean> dates = HolidayManager.getYearHolidays(context, cal.get(Calendar.YEAR));
        return dates != null && Intrinsics.areEqual(dates.get(key), Boolean.TRUE);
    }

    /**
     * Adds the one-day skip on top of nextFiringAfter. A firing on the skip date's local day is
     * replaced by the first one after that day ends, and a firing on a rest day triggers another
     * search after it. At most 400 rounds are made, and this method only reads the skip date.
     */
    public static long nextFiringSkippingRest(long afterMillis, Context context, AlarmEntity alarm) {
        long timeMillis = nextFiringAfter(afterMillis, context, alarm);
        int iteration = 0;
        while (timeMillis >= 0 && iteration < 400) {
            long skipDate = alarm.getSkipNextFiringDate();
            if (skipDate > 0 && startOfDayMillis(timeMillis) == startOfDayMillis(skipDate)) {
                Calendar skipCal = Calendar.getInstance();
                skipCal.setTimeInMillis(startOfDayMillis(skipDate));
                skipCal.add(Calendar.DATE, 1);
                // Searching from one millisecond before the next local midnight lets a firing at
                // exactly midnight count.
                timeMillis = nextFiringAfter(skipCal.getTimeInMillis() - 1, context, alarm);
                iteration++;
                continue;
            }
            if (!isRestDay(alarm, timeMillis)) break;
            timeMillis = nextFiringAfter(timeMillis, context, alarm);
            iteration++;
        }
        return timeMillis;
    }

    /**
     * Builds the broadcast PendingIntent for AlarmReceiver, carrying the alarm id, the stored
     * delivery generation, the scheduled time and the snooze flag.
     */
    public static PendingIntent buildFireIntent(Context context, int alarmId, long scheduledMillis, boolean isSnooze) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.lorrarex.alarm.ACTION_ALARM_FIRE");
        intent.putExtra("alarm_id", alarmId);
        // The generation comes from the alarm_delivery_journal preferences under generation_
        // followed by the id, defaulting to 0, and is stamped into the intent as it stands when
        // the intent is built.
        long generation = context.getSharedPreferences("alarm_delivery_journal", Context.MODE_PRIVATE)
            .getLong("generation_" + alarmId, 0);
        intent.putExtra("delivery_generation", generation);
        intent.putExtra("scheduled_time", scheduledMillis);
        intent.putExtra("is_snooze_delivery", isSnooze);
        // The alarm id is the request code, so each alarm has one PendingIntent slot: a later call
        // for the same alarm, snooze or not, returns the same PendingIntent with its extras
        // replaced through FLAG_UPDATE_CURRENT. FLAG_IMMUTABLE stops senders from altering the
        // intent.
        return PendingIntent.getBroadcast(context, alarmId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // ── Helpers ─────────────────────────────────────────────────────────────────

    public static Calendar withAlarmTime(AlarmEntity alarm, long reference) {
        // A Calendar on reference's local day at the alarm's hour and minute with zero seconds and
        // milliseconds; the result may be earlier than reference, and callers compare it
        // themselves.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(reference);
        cal.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        cal.set(Calendar.MINUTE, alarm.getMinute());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * Maps 1 = Monday through 7 = Sunday onto Calendar constants; any other value gives Monday.
     */
    public static int toCalendarDay(int dow1based) {
        switch (dow1based) {
            case 1: return Calendar.MONDAY;
            case 2: return Calendar.TUESDAY;
            case 3: return Calendar.WEDNESDAY;
            case 4: return Calendar.THURSDAY;
            case 5: return Calendar.FRIDAY;
            case 6: return Calendar.SATURDAY;
            case 7: return Calendar.SUNDAY;
            default: return Calendar.MONDAY;
        }
    }

    private static final long MILLIS_THRESHOLD = 100_000_000_000L;

    // Values below the threshold are taken as seconds
    public static long toMillis(long raw) {
        // Zero and negative values pass through unchanged. Example: 1_000_000 becomes
        // 1_000_000_000, while 200_000_000_000 is returned as is.
        if (raw >= 1L && raw < MILLIS_THRESHOLD) return raw * 1000L;
        return raw;
    }

    private static final long MS_PER_DAY = 86_400_000L;

    /**
     * Day number of the local calendar date of millis, obtained by placing that date at UTC
     * midnight and dividing by the day length. Differences between two results count calendar days
     * exactly even when a local day lasts 23 or 25 hours.
     */
    public static final long toEpochDay(long millis) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(millis);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / MS_PER_DAY;
    }

    /**
     * Finds the first "key": digits pair anywhere in the text. Only unsigned decimal integers
     * match, and a missing key or a number too large for an int gives null.
     */
    public static Integer parseIntField(String json, String key) {
        Pattern fieldPattern = Pattern.compile("\"" + key + "\"\\s*:\\s*(\\d+)");
        Matcher matcher = fieldPattern.matcher(json);
        String value = matcher.find(0) ? matcher.group(1) : null;
        return value != null ? StringsKt.toIntOrNull(value) : null;
    }

    public static Boolean parseSpecificTimes(String json) {
        // The value match ignores case, so TRUE counts as true; the result is null when the field
        // is absent, which callers treat as false.
        Pattern pattern = Pattern.compile("\"specificTimes\"\\s*:\\s*(true|false)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pattern.matcher(json);
        String value = matcher.find(0) ? matcher.group(1) : null;
        String lowercase = value != null ? value.toLowerCase(Locale.ROOT) : null;
        if (Intrinsics.areEqual(lowercase, "true")) return true;
        if (Intrinsics.areEqual(lowercase, "false")) return false;
        return null;
    }

    /**
     * First "startDate": digits value as a Long; the callers pass it through toMillis, so seconds
     * and milliseconds both work.
     */
    public static Long parseStartDate(String json) {
        Pattern pattern = Pattern.compile("\"startDate\"\\s*:\\s*(\\d+)");
        Matcher matcher = pattern.matcher(json);
        String value = matcher.find(0) ? matcher.group(1) : null;
        return value != null ? StringsKt.toLongOrNull(value) : null;
    }

    public static List parseWorkTimes(String json) {
        // Captures the text between "workTimes": [ and the first ], splits it on commas and keeps
        // each token that parses as an integer. Non-numeric tokens are dropped, which shifts later
        // entries: [450, x, 1320] gives [450, 1320], so the second cycle day gets 1320. A missing
        // field gives an empty list.
        Pattern pattern = Pattern.compile("\"workTimes\"\\s*:\\s*\\[([^]]*)]");
        Matcher matcher = pattern.matcher(json);
        String value = matcher.find(0) ? matcher.group(1) : null;
        if (value == null) return CollectionsKt.emptyList();
        List<Integer> result = new ArrayList<>();
        List<String> tokens = StringsKt.split(value, new char[]{','}, false, 0);
        for (String token : tokens) {
            String trimmed = StringsKt.trim((CharSequence) token).toString();
            Integer parsed = StringsKt.toIntOrNull(trimmed);
            if (parsed != null) result.add(parsed);
        }
        return result;
    }

    /**
     * Instant of the nth given weekday (1 = Monday through 7 = Sunday) in a zero-based month at
     * hour:minute, or -1 when that occurrence falls outside the month; nth -1 means the last such
     * weekday.
     */
    public static long computeNthWeekdayMillis(int year, int month, int nth, int weekday, int hour, int minute) {
        int calendarDay = toCalendarDay(weekday);
        if (nth == -1) {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, 1);
            // Starting from the month's last day and walking back finds the last occurrence within
            // seven days.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            while (cal.get(Calendar.DAY_OF_WEEK) != calendarDay) cal.add(Calendar.DATE, -1);
            return cal.getTimeInMillis();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, 1);
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            while (cal.get(Calendar.DAY_OF_WEEK) != calendarDay) cal.add(Calendar.DATE, 1);
            cal.add(Calendar.WEEK_OF_YEAR, nth - 1);
            if (cal.get(Calendar.MONTH) != month) return -1;
            return cal.getTimeInMillis();
        }
    }
}

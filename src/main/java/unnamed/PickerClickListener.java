/*
 * Turns one click on the alarm editing screen into one picker dialog or one direct action. onClick
 * switches on the byte stored at construction and reads the current values from the shared
 * activity. It builds the option labels, works out the row to preselect, and opens the dialog.
 * Most branches pass the outcome to a callback object built with the same activity and a
 * branch-specific byte, so no chosen value is kept here. Multi-column wheels go through
 * activity.showWheelDialog as a list of (labels, starting index) pairs, and single lists go
 * through AlarmUiHelper.showListDialog. A few branches build their own layouts, and cases 20 to 23
 * hand off to the private show methods.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.icu.util.ChineseCalendar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmType;
import com.lorrarex.alarm.data.RepeatType;
import com.lorrarex.alarm.ui.AboutActivity;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.SettingsActivity;
import com.lorrarex.alarm.ui.WheelPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import androidx.appcompat.app.AlertDialog;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Handles the picker and dialog clicks of the add/edit alarm screen, selected by {@code pickerType}.
 */
public final class PickerClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 23 each have their own case, and any other value
     * falls through to the alarm type list. The field is final, so one instance always opens the
     * same picker.
     */
    public final byte pickerType;
    /**
     * The screen whose fields seed every picker. It is also the Context for every view, string and
     * dialog built here, and it is what each callback is built with.
     */
    public final AddEditAlarmActivity activity;

    /**
     * Only stores the two values. Nothing is read from the activity until a click arrives, so the
     * dialogs always start from the values current at that moment.
     */
    public PickerClickListener(AddEditAlarmActivity activity, byte pickerType) {
        this.pickerType = pickerType;
        this.activity = activity;
    }

    /**
     * Opens a one-column wheel of months. In solar mode the labels are the digits 1 to 12 built
     * here, and in lunar mode the activity's lunarMonthNames list is used unchanged. In both modes
     * the starting row comes from lunarMonth.
     */
    private final void showMonthPicker(View view) {
        AddEditAlarmActivity activity = this.activity;
        List monthLabels;
        if (!activity.lunarMode) {
            IntProgression range = new IntRange(1, 12);
            // collectionSizeOrDefault returns 10 here because an IntRange is not a Collection. The
            // value is only the starting capacity, and the list grows as needed.
            ArrayList numbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (true) {
                IntIterator intIter = (IntIterator) iterator;
                if (!intIter.hasNext()) {
                    break;
                }
                numbers.add(String.valueOf(intIter.nextInt()));
            }
            monthLabels = numbers;
        } else {
            monthLabels = activity.lunarMonthNames;
        }
        String title = activity.getString(R.string.dialog_select_month);
        // getClass() on the string throws NullPointerException if getString returned null. A
        // missing title therefore fails here, before any dialog opens. The same check recurs on
        // every title and button text below.
        title.getClass();
        // The stored month is 1-based and the row is 0-based, then clamped to 0..11. For example,
        // lunarMonth 3 opens on row 2, 0 opens on row 0 and 13 opens on row 11.
        Integer index = Integer.valueOf(RangesKt.coerceIn(activity.lunarMonth - 1, 0, 11));
        // The dialog takes a list of columns, each a pair of labels and a starting row; this one
        // has a single column. The result goes to an AddEditAlarmCallback built with code 14.
        activity.showWheelDialog(title, (List) CollectionsKt.listOf(new Pair(monthLabels, index)), new AddEditAlarmCallback(activity, (byte) 14));
    }

    /**
     * Opens a one-column wheel of days of the month. A lunar month has at most 30 days, so lunar
     * mode offers 30 rows and solar mode offers 31. Both modes label the rows through
     * activity.formatLunarDay.
     */
    private final void showDayPicker(View view) {
        AddEditAlarmActivity activity = this.activity;
        int maxDay;
        if (activity.lunarMode) {
            maxDay = 30;
        } else {
            maxDay = 31;
        }
        IntProgression range = new IntRange(1, maxDay);
        ArrayList dayLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            IntIterator intIter = (IntIterator) iterator;
            if (!intIter.hasNext()) {
                break;
            }
            dayLabels.add(activity.formatLunarDay(intIter.nextInt()));
        }
        String title = activity.getString(R.string.dialog_select_date);
        title.getClass();
        // The clamp follows the row count. lunarDay 31 opens on row 30 in solar mode but on row 29
        // in lunar mode, and 0 opens on row 0.
        Integer index = Integer.valueOf(RangesKt.coerceIn(activity.lunarDay - 1, 0, maxDay - 1));
        // Code 12 for the day result, as against code 14 for the month picker above.
        activity.showWheelDialog(title, (List) CollectionsKt.listOf(new Pair(dayLabels, index)), new AddEditAlarmCallback(activity, (byte) 12));
    }

    /**
     * Opens a three-column year, month and day wheel for an anniversary or birthday. The year
     * column is always solar digits. In solar mode the month and day columns are digits and seed
     * straight from the stored fields. In lunar mode they are lunar names, and their rows come
     * from a round trip through LunarUtils.
     */
    private final void showAnniversaryDatePicker(View view) {
        // Years run from 1 to the current year, so no future start year can be picked. Row i shows
        // year i + 1, giving currentYear rows in all.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        IntProgression range = new IntRange(1, currentYear);
        ArrayList years = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            IntIterator intIter = (IntIterator) iterator;
            if (!intIter.hasNext()) {
                break;
            }
            years.add(String.valueOf(intIter.nextInt()));
        }
        Calendar calendar = Calendar.getInstance();
        AddEditAlarmActivity activity = this.activity;
        // The start year is clamped to 1..currentYear before it goes into the Calendar, so 0
        // becomes 1 and a future year becomes the current one.
        calendar.set(Calendar.YEAR, RangesKt.coerceIn(activity.startYear, 1, currentYear));
        // In lunar mode this calendar is June 1 of the coerced start year. It is the fallback when
        // the lunar conversion below fails.
        calendar.set(Calendar.MONTH, activity.lunarMode ? Calendar.JUNE : activity.lunarMonth - 1);
        // In solar mode the day is capped at 28, so the date exists in every month and the lenient
        // Calendar cannot roll it into the next month. In lunar mode the day is 1 to match the
        // June setting above.
        calendar.set(Calendar.DAY_OF_MONTH, activity.lunarMode ? 1 : RangesKt.coerceIn(activity.lunarDay, 1, 28));
        boolean lunar = activity.lunarMode;
        // Default title resource. Birthday alarms swap in their own label when the title is read
        // below.
        int labelRes = R.string.anniversary_date_label;
        // Solar branch. The three columns are built from plain digits and the method returns
        // before any lunar conversion runs.
        if (!lunar) {
            IntProgression monthRange = new IntRange(1, 12);
            ArrayList months = new ArrayList(CollectionsKt.collectionSizeOrDefault(monthRange, 10));
            Iterator monthIterator = monthRange.iterator();
            while (true) {
                IntIterator intIter = (IntIterator) monthIterator;
                if (!intIter.hasNext()) {
                    break;
                }
                months.add(String.valueOf(intIter.nextInt()));
            }
            IntProgression dayRange = new IntRange(1, 31);
            ArrayList days = new ArrayList(CollectionsKt.collectionSizeOrDefault(dayRange, 10));
            Iterator dayIterator = dayRange.iterator();
            while (true) {
                IntIterator intIter = (IntIterator) dayIterator;
                if (!intIter.hasNext()) {
                    break;
                }
                days.add(String.valueOf(intIter.nextInt()));
            }
            String title = activity.getString(activity.alarmType == AlarmType.BIRTHDAY ? R.string.birthday_date_label : labelRes);
            title.getClass();
            Pair[] columns = new Pair[3];
            // The year row is startYear - 1, clamped to the list bounds. startYear 1 opens on row
            // 0, and a year past the current one opens on the last row.
            Integer yearIndex = Integer.valueOf(RangesKt.coerceIn(activity.startYear - 1, 0, years.size() - 1));
            columns[0] = new Pair(years, yearIndex);
            Integer monthIndex = Integer.valueOf(RangesKt.coerceIn(activity.lunarMonth - 1, 0, 11));
            columns[1] = new Pair(months, monthIndex);
            // There are 31 day rows, so the clamp is 0..30. lunarDay 31 opens on row 30 and
            // lunarDay 0 on row 0.
            Integer dayIndex = Integer.valueOf(RangesKt.coerceIn(activity.lunarDay - 1, 0, 30));
            columns[2] = new Pair(days, dayIndex);
            // The solar result goes to code 15. The lunar branch below reports to code 16, so the
            // two modes reach different handlers.
            activity.showWheelDialog(title, (List) ArraysKt.asList(columns), new AddEditAlarmCallback(activity, (byte) 15));
            return;
        }
        // Lunar branch. The first element of the triple for June 1 of startYear is taken as the
        // lunar year. June 1 always falls after the lunar new year, so that lunar year shares the
        // solar year's number. This call uses startYear as stored, not the clamped value set on
        // the Calendar.
        Triple lunarDate = LunarUtils.solarToLunar(activity.startYear, 6, 1);
        Number lunarYear;
        if (lunarDate != null) {
            lunarYear = (Integer) lunarDate.getFirst();
        } else {
            lunarYear = null;
        }
        Long resolved;
        long timeMillis;
        // Converts the stored lunar month and day in that lunar year to solar milliseconds, with
        // zeros for the last two arguments. If either conversion returns null, the June 1 Calendar
        // built above is used instead, so the picker still opens inside the start year.
        if (lunarYear != null && (resolved = LunarUtils.lunarToSolarMillis(lunarYear.intValue(), activity.lunarMonth, activity.lunarDay, 0, 0)) != null) {
            timeMillis = resolved;
        } else {
            timeMillis = calendar.getTimeInMillis();
        }
        // A fresh Calendar turns the chosen milliseconds back into solar year, month and day.
        // Calendar.MONTH is 0-based, hence the + 1 in the next call.
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(timeMillis);
        // Converts that solar date back to lunar, so the month and day rows come from the
        // conversion rather than straight from the fields. If this returns null, lunarMonth and
        // lunarDay are used as stored.
        Triple lunarOfSelected = LunarUtils.solarToLunar(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1, selected.get(Calendar.DAY_OF_MONTH));
        List monthNames = activity.lunarMonthNames;
        // Lunar days are labelled 1 to 30 through LunarUtils.dayName, the same labels the lunar
        // date picker in case 15 uses.
        IntProgression lunarDayRange = new IntRange(1, 30);
        ArrayList lunarDays = new ArrayList(CollectionsKt.collectionSizeOrDefault(lunarDayRange, 10));
        Iterator lunarDayIterator = lunarDayRange.iterator();
        while (true) {
            IntIterator intIter = (IntIterator) lunarDayIterator;
            if (!intIter.hasNext()) {
                break;
            }
            lunarDays.add(LunarUtils.dayName(intIter.nextInt()));
        }
        String title = activity.getString(activity.alarmType == AlarmType.BIRTHDAY ? R.string.birthday_date_label : labelRes);
        title.getClass();
        // Same year row rule as the solar branch: startYear - 1 clamped to the list, built from
        // the raw startYear.
        Integer yearIndex = Integer.valueOf(RangesKt.coerceIn(activity.startYear - 1, 0, years.size() - 1));
        Pair yearPair = new Pair(years, yearIndex);
        // A lunar month of 8 opens on row 7. Any result outside 1..12 is clamped to 0..11.
        Integer monthIndex = Integer.valueOf(RangesKt.coerceIn((lunarOfSelected != null ? ((Number) lunarOfSelected.getSecond()).intValue() : activity.lunarMonth) - 1, 0, 11));
        Pair monthPair = new Pair(monthNames, monthIndex);
        int dayValue = lunarOfSelected != null ? ((Number) lunarOfSelected.getThird()).intValue() : activity.lunarDay;
        Pair[] columns = new Pair[3];
        columns[0] = yearPair;
        columns[1] = monthPair;
        // With 30 lunar day rows, day 30 opens on row 29 and any larger value is clamped there.
        Integer dayIndex = Integer.valueOf(RangesKt.coerceIn(dayValue - 1, 0, 29));
        columns[2] = new Pair(lunarDays, dayIndex);
        activity.showWheelDialog(title, (List) ArraysKt.asList(columns), new AddEditAlarmCallback(activity, (byte) 16));
    }

    /**
     * Opens a single column of years from 1 to the current year. The starting row is startYear -
     * 1, clamped to the list: 0 opens on row 0, and a future year opens on the last row. The
     * result goes to code 6.
     */
    private final void showStartYearPicker(View view) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        IntProgression range = new IntRange(1, currentYear);
        ArrayList years = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (true) {
            IntIterator intIter = (IntIterator) iterator;
            if (!intIter.hasNext()) {
                break;
            }
            years.add(String.valueOf(intIter.nextInt()));
        }
        AddEditAlarmActivity activity = this.activity;
        String title = activity.getString(R.string.anniversary_start_year);
        title.getClass();
        Integer index = Integer.valueOf(RangesKt.coerceIn(activity.startYear - 1, 0, years.size() - 1));
        activity.showWheelDialog(title, (List) CollectionsKt.listOf(new Pair(years, index)), new AddEditAlarmCallback(activity, (byte) 6));
    }

    /**
     * Every case returns as soon as its dialog is shown or its action has started, so nothing runs
     * after the switch. Each case reads the activity fields fresh on every click.
     */
    @Override
    public final void onClick(View view) {
        byte pickerType = this.pickerType;
        AddEditAlarmActivity activity = this.activity;
        switch (pickerType) {
            // Bimonthly start year picker. It offers the fixed years 1900 to 2100, which is 201
            // rows.
            case 0: {
                IntProgression range = new IntRange(1900, 2100);
                ArrayList years = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) iterator;
                    if (!intIter.hasNext()) {
                        break;
                    }
                    years.add(String.valueOf(intIter.nextInt()));
                }
                String title = activity.getString(R.string.bimonthly_start_year);
                title.getClass();
                // The row is the offset from 1900: 1900 opens on row 0 and 2100 on row 200. Values
                // outside the range are clamped to the nearest end.
                Integer index = Integer.valueOf(RangesKt.coerceIn(activity.bimonthlyStartYear - 1900, 0, years.size() - 1));
                activity.showWheelDialog(title, (List) CollectionsKt.listOf(new Pair(years, index)), new AddEditAlarmCallback(activity, (byte) 10));
                return;
            }
            // Bimonthly interval choices from 2 to 12, each formatted through
            // bimonthly_interval_format, giving 11 rows.
            case 1: {
                IntProgression range = new IntRange(2, 12);
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) iterator;
                    boolean hasNext = intIter.hasNext();
                    if (!hasNext) {
                        break;
                    }
                    labels.add(activity.getString(R.string.bimonthly_interval_format, Integer.valueOf(intIter.nextInt())));
                }
                // toArray with an empty array returns a new String array sized to the list.
                String[] items = (String[]) labels.toArray(new String[0]);
                String title = activity.getString(R.string.dialog_bimonthly_interval);
                title.getClass();
                // The row is bimonthlyInterval - 2, clamped to 0..10. An interval of 2 opens on
                // row 0 and 12 on row 10. The null takes the place of the per-item icon list,
                // which only the ringtone case fills. The trailing int is passed straight through
                // to AlarmUiHelper.
                AlarmUiHelper.showListDialog(activity, title, items, RangesKt.coerceIn(activity.bimonthlyInterval - 2, 0, 10), null, new AddEditAlarmCallback(activity, (byte) 17), 48);
                return;
            }
            // Times-per-day choices from 2 to 12, labelled through week_count_format, giving 11
            // rows. The result goes to code 5.
            case 2: {
                IntProgression range = new IntRange(2, 12);
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) iterator;
                    boolean hasNext = intIter.hasNext();
                    if (!hasNext) {
                        break;
                    }
                    labels.add(activity.getString(R.string.week_count_format, Integer.valueOf(intIter.nextInt())));
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                String title = activity.getString(R.string.dialog_times_per_day);
                title.getClass();
                // The row is multipleCount - 2 and is only floored at 0. A count of 1 gives -1 and
                // opens on row 0, and a count of 4 opens on row 2.
                int currentVal = activity.multipleCount - 2;
                AlarmUiHelper.showListDialog(activity, title, items, currentVal < 0 ? 0 : currentVal, null, new AddEditAlarmCallback(activity, (byte) 5), 48);
                return;
            }
            // Builds the interval dialog by hand. It has a title, a numeric field between minus
            // and plus buttons, a minutes and hours toggle, and cancel and confirm buttons, all
            // inside a rounded card. The confirm action reads the field and the unit when tapped
            // and reports to the callback with code 11.
            case 3: {
                String title = activity.getString(R.string.dialog_interval);
                title.getClass();
                int interval = activity.multipleIntervalMinutes;
                AddEditAlarmCallback callback = new AddEditAlarmCallback(activity, (byte) 11);
                // Holds the dialog for listeners created before the dialog exists, such as cancel,
                // confirm and the show listener. element is filled only after builder.create().
                Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
                int primaryColor = activity.getColor(R.color.primary);
                int textPrimaryColor = activity.getColor(R.color.text_primary);
                int textSecondaryColor = activity.getColor(R.color.text_secondary);
                // Primary colour at alpha 28 of 255, about 11% opacity, used as the highlight for
                // the selected unit label.
                int highlightColor = Color.argb(28, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));
                Ref.BooleanRef inHours = new Ref.BooleanRef();
                // Whole hours are shown in hour units
                inHours.element = interval > 0 && interval % 60 == 0;
                LinearLayout root = new LinearLayout(activity);
                root.setOrientation(LinearLayout.VERTICAL);
                // AlarmUiHelper.dp converts dp to pixels for this context, so padding scales with
                // screen density.
                root.setPadding(AlarmUiHelper.dp(activity, 20), AlarmUiHelper.dp(activity, 16), AlarmUiHelper.dp(activity, 20), AlarmUiHelper.dp(activity, 12));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(ColorStateList.valueOf(activity.getColor(R.color.card_bg)));
                drawable.setCornerRadius(AlarmUiHelper.dp(activity, 12));
                // The rounded card is drawn by root itself. The window background is made
                // transparent after show so the corners are not painted over.
                root.setBackground(drawable);
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextColor(textPrimaryColor);
                titleView.setTextSize(17.0f);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(0, 0, 0, AlarmUiHelper.dp(activity, 10));
                root.addView(titleView);
                EditText input = new EditText(activity);
                // Hours accept fractions such as 1.5. Minutes accept only whole numbers.
                input.setInputType(inHours.element ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
                input.setSingleLine(true);
                // The field shows the interval in the chosen unit. 120 minutes shows "2" in hours,
                // while 90 minutes stays "90" because 90 % 60 is 30. An interval of 0 also stays
                // in minutes and shows "0".
                input.setText(String.valueOf(inHours.element ? interval / 60 : interval));
                input.setSelectAllOnFocus(true);
                input.setTextSize(18.0f);
                input.setTextColor(primaryColor);
                input.setGravity(Gravity.CENTER);
                input.setIncludeFontPadding(true);
                input.setPadding(0, 0, 0, 0);
                input.setVerticalScrollBarEnabled(false);
                input.setVerticalFadingEdgeEnabled(false);
                input.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // Caps the field at 6 characters, including any decimal point in hour mode.
                input.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
                // Selects the starting text, so the first keystroke replaces it.
                // setSelectAllOnFocus repeats this each time the field gains focus.
                input.selectAll();
                LinearLayout inputRow = new LinearLayout(activity);
                inputRow.setOrientation(LinearLayout.HORIZONTAL);
                inputRow.setGravity(Gravity.CENTER_VERTICAL);
                // Both step buttons, both unit labels and the confirm action share inHours, so a
                // unit change is seen by all of them.
                inputRow.addView(AlarmUiHelper.createIconButton(activity, "-", primaryColor, new StepClickListener(input, inHours, (byte) 0)));
                // Width 0 with weight 1 makes the field take all the space left between the two
                // step buttons. The height is fixed at 48dp.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, AlarmUiHelper.dp(activity, 48), 1.0f);
                params.setMarginStart(AlarmUiHelper.dp(activity, 6));
                params.setMarginEnd(AlarmUiHelper.dp(activity, 6));
                inputRow.addView(input, params);
                // The plus button uses code 1 and the minus button code 0. Both edit the same
                // EditText and read the same inHours.
                inputRow.addView(AlarmUiHelper.createIconButton(activity, "+", primaryColor, new StepClickListener(input, inHours, (byte) 1)));
                root.addView(inputRow);
                LinearLayout unitRow = new LinearLayout(activity);
                unitRow.setOrientation(LinearLayout.HORIZONTAL);
                unitRow.setGravity(Gravity.CENTER);
                unitRow.setPadding(0, AlarmUiHelper.dp(activity, 8), 0, AlarmUiHelper.dp(activity, 4));
                // The minutes label and the hours label share one horizontal row with equal
                // weights, so each takes half the width.
                TextView minutesView = new TextView(activity);
                minutesView.setText(activity.getString(R.string.minutes_unit));
                minutesView.setGravity(Gravity.CENTER);
                minutesView.setPadding(AlarmUiHelper.dp(activity, 16), AlarmUiHelper.dp(activity, 8), AlarmUiHelper.dp(activity, 16), AlarmUiHelper.dp(activity, 8));
                minutesView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                TextView hoursView = new TextView(activity);
                hoursView.setText(activity.getString(R.string.hours_unit));
                hoursView.setGravity(Gravity.CENTER);
                hoursView.setPadding(AlarmUiHelper.dp(activity, 16), AlarmUiHelper.dp(activity, 8), AlarmUiHelper.dp(activity, 16), AlarmUiHelper.dp(activity, 8));
                hoursView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                minutesView.setOnClickListener(new UnitClickListener(inHours, input, minutesView, hoursView, primaryColor, textSecondaryColor,
                        activity, highlightColor, (byte) 0));
                // Each label gets its own UnitClickListener, with code 0 for minutes and 1 for
                // hours. Both receive the field, both labels and the colours, so either tap can
                // restyle the pair and change the shared inHours.
                hoursView.setOnClickListener(new UnitClickListener(inHours, input, minutesView, hoursView, primaryColor, textSecondaryColor, activity, highlightColor, (byte) 1));
                unitRow.addView(minutesView);
                unitRow.addView(hoursView);
                root.addView(unitRow);
                // Sets the first look of both unit labels from inHours, before either label is
                // tapped.
                AlarmUiHelper.updateUnitViews(minutesView, inHours, hoursView, primaryColor, textSecondaryColor, activity, highlightColor);
                LinearLayout buttonRow = new LinearLayout(activity);
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                buttonRow.setGravity(Gravity.END | Gravity.BOTTOM);
                String cancelText = activity.getString(R.string.btn_cancel);
                cancelText.getClass();
                // The cancel action reaches the dialog through the holder, because the dialog does
                // not exist yet. Case 17 passes the same holder type with code 0.
                buttonRow.addView(AlarmUiHelper.createButton(activity, cancelText, textSecondaryColor, new CancelListener(dialogHolder, (byte) 2)));
                String confirmText = activity.getString(R.string.btn_confirm);
                confirmText.getClass();
                // Built with the field, the shared unit flag, the holder and the code 11 callback.
                // It needs all of these together to read the typed value, convert it and close the
                // dialog.
                IntervalConfirmAction confirm = new IntervalConfirmAction(input, inHours, activity, dialogHolder, callback);
                buttonRow.addView(AlarmUiHelper.createButton(activity, confirmText, primaryColor, confirm));
                root.addView(buttonRow);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(root);
                Dialog dialog = builder.create();
                // The holder must be filled before show(), and before any button can be tapped,
                // because every listener above reads the dialog from it.
                dialogHolder.element = dialog;
                // Code 0 picks this dialog's behaviour in the shared show listener; case 17 uses
                // code 1 with its own field.
                dialog.setOnShowListener(new DialogShowListener(input, dialogHolder, (byte) 0));
                // Each read of the holder checks for null and throws
                // UninitializedPropertyAccessException naming "dialog". element was just set, so
                // these checks pass.
                Object dialogToShow = dialogHolder.element;
                if (dialogToShow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((Dialog) dialogToShow).show();
                Object dialogToStyle = dialogHolder.element;
                if (dialogToStyle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                Window window = ((Dialog) dialogToStyle).getWindow();
                if (window != null) {
                    // A transparent window background lets only the rounded card from root show,
                    // without the default dialog frame behind it.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                Object dialogToSize = dialogHolder.element;
                if (dialogToSize == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                Window layoutWindow = ((Dialog) dialogToSize).getWindow();
                if (layoutWindow != null) {
                    // The window is 82% of the screen width, truncated to an int: a 1080-pixel
                    // display gives 885 pixels. The height wraps the content. This runs after
                    // show().
                    layoutWindow.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.82f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                return;
            }
            // Work days choice from 1 to 14, each labelled through days_format. The result goes to
            // code 18.
            case 4: {
                IntProgression range = new IntRange(1, 14);
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) iterator;
                    boolean hasNext = intIter.hasNext();
                    if (!hasNext) {
                        break;
                    }
                    labels.add(activity.getString(R.string.days_format, Integer.valueOf(intIter.nextInt())));
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                String title = activity.getString(R.string.dialog_work_days);
                title.getClass();
                // The row is shiftWorkDays - 1, so 3 work days opens on row 2 and 14 on row 13.
                AlarmUiHelper.showListDialog(activity, title, items, activity.shiftWorkDays - 1, null, new AddEditAlarmCallback(activity, (byte) 18), 48);
                return;
            }
            // Rest days use the same 1 to 14 list and row rule as work days, but report to code 9.
            case 5: {
                IntProgression range = new IntRange(1, 14);
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) iterator;
                    boolean hasNext = intIter.hasNext();
                    if (!hasNext) {
                        break;
                    }
                    labels.add(activity.getString(R.string.days_format, Integer.valueOf(intIter.nextInt())));
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                String title = activity.getString(R.string.dialog_rest_days);
                title.getClass();
                AlarmUiHelper.showListDialog(activity, title, items, activity.shiftRestDays - 1, null, new AddEditAlarmCallback(activity, (byte) 9), 48);
                return;
            }
            // Shift start date. The dialog is built from three WheelPickerViews in a horizontal
            // layout rather than through showWheelDialog. It is seeded from startDateMillis and
            // confirmed through TimePickerConfirmListener.
            case 6: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(activity.startDateMillis);
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // Eleven years, from the current year to ten years ahead. A stored year before the
                // current one opens on row 0 and one beyond the range opens on row 10.
                IntProgression yearRange = new IntRange(currentYear, currentYear + 10);
                ArrayList years = new ArrayList(CollectionsKt.collectionSizeOrDefault(yearRange, 10));
                Iterator yearIterator = yearRange.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) yearIterator;
                    if (!intIter.hasNext()) {
                        break;
                    }
                    years.add(String.valueOf(intIter.nextInt()));
                }
                IntProgression monthRange = new IntRange(1, 12);
                ArrayList months = new ArrayList(CollectionsKt.collectionSizeOrDefault(monthRange, 10));
                Iterator monthIterator = monthRange.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) monthIterator;
                    if (!intIter.hasNext()) {
                        break;
                    }
                    months.add(String.valueOf(intIter.nextInt()));
                }
                // The day labels come from the activity for the stored year and 0-based month. The
                // day row below is clamped to however many labels it returns.
                ArrayList days = AddEditAlarmActivity.dayLabelsForYear(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setPadding(activity.dp(12), activity.dp(8), activity.dp(12), activity.dp(8));
                WheelPickerView yearWheel = new WheelPickerView(activity, null);
                // Width 0 and weight 1 on each wheel give the three columns equal thirds of the
                // row. Each is 180dp tall.
                yearWheel.setLayoutParams(new LinearLayout.LayoutParams(0, activity.dp(180), 1.0f));
                yearWheel.setItems(RangesKt.coerceIn(calendar.get(Calendar.YEAR) - currentYear, 0, years.size() - 1), years);
                WheelPickerView monthWheel = new WheelPickerView(activity, null);
                monthWheel.setLayoutParams(new LinearLayout.LayoutParams(0, activity.dp(180), 1.0f));
                // Calendar.MONTH is already 0-based, so it serves as the row index directly.
                monthWheel.setItems(RangesKt.coerceIn(calendar.get(Calendar.MONTH), 0, 11), months);
                WheelPickerView dayWheel = new WheelPickerView(activity, null);
                dayWheel.setLayoutParams(new LinearLayout.LayoutParams(0, activity.dp(180), 1.0f));
                dayWheel.setItems(RangesKt.coerceIn(calendar.get(Calendar.DAY_OF_MONTH) - 1, 0, days.size() - 1), days);
                layout.addView(yearWheel);
                layout.addView(monthWheel);
                layout.addView(dayWheel);
                // Change listeners go on the year and month wheels only. They get currentYear, the
                // base of the year column, and all three wheels. The day wheel has none.
                yearWheel.setOnValueChanged(new WheelChangeListener(currentYear, yearWheel, monthWheel, dayWheel, (byte) 0));
                monthWheel.setOnValueChanged(new WheelChangeListener(currentYear, yearWheel, monthWheel, dayWheel, (byte) 1));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String title = activity.getString(R.string.dialog_shift_start_date);
                builder.setTitle(title);
                builder.setView(layout);
                // The confirm listener gets the activity, currentYear and the three wheels, and
                // reads the wheels when the button is tapped.
                builder.setPositiveButton(activity.getString(R.string.btn_confirm), new TimePickerConfirmListener(activity, currentYear, yearWheel, monthWheel, dayWheel));
                // A null listener on the negative button still closes the dialog, because
                // AlertDialog buttons dismiss it by default.
                builder.setNegativeButton(activity.getString(R.string.btn_cancel), null);
                builder.create().show();
                return;
            }
            // Ringtone source picker with five fixed choices, in the order that the checked index
            // below depends on.
            case 7: {
                String[] items = new String[5];
                items[0] = activity.getString(R.string.ringtone_silent);
                items[1] = activity.getString(R.string.ringtone_default);
                items[2] = activity.getString(R.string.ringtone_pick_from_list);
                items[3] = activity.getString(R.string.ringtone_pick_custom_audio);
                items[4] = activity.getString(R.string.ringtone_voice_broadcast);
                // -1 leaves nothing checked for a ringtone picked from a list or file
                int index = activity.ringtoneVolume > 0 ? 4 : Intrinsics.areEqual(activity.ringtoneUri, "silent") ? 0 : activity.ringtoneUri.length() == 0 ? 1 : -1;
                String title = activity.getString(R.string.dialog_select_ringtone);
                title.getClass();
                // The icon list lines up with the items, and only the fifth, voice broadcast, has
                // a drawable. The result goes to code 4.
                AlarmUiHelper.showListDialog(activity, title, items, index, ArraysKt.asList(new Integer[]{null, null, null, null, Integer.valueOf(R.drawable.ic_record_voice_over)}), new AddEditAlarmCallback(activity, (byte) 4), 32);
                return;
            }
            // Preview toggle. While a preview is playing the click stops it, and otherwise it
            // starts one. previewing is the only state this listener consults.
            case 8:
                if (activity.previewing) {
                    activity.stopPreview();
                    return;
                } else {
                    activity.playPreview();
                    return;
                }
            // Repeat type picker. The labels come from the activity's repeatTypeOptions in list
            // order, each through repeatTypeLabel.
            case 9: {
                List options = activity.repeatTypeOptions;
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
                int size = options.size();
                int i = 0;
                while (i < size) {
                    Object item = options.get(i);
                    i++;
                    labels.add(activity.repeatTypeLabel((RepeatType) item));
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                // If the current repeatType is not among the options, indexOf returns -1 and the
                // dialog opens with the first option checked.
                int indexOf = options.indexOf(activity.repeatType);
                if (indexOf < 0) {
                    indexOf = 0;
                }
                String title = activity.getString(R.string.dialog_select_repeat);
                title.getClass();
                AlarmUiHelper.showListDialog(activity, title, items, indexOf, null, new AddEditAlarmCallback(activity, (byte) 8), 16);
                return;
            }
            case 10: {
                // Snooze interval minutes. The labels are built in array order, so row i shows
                // snoozeIntervals[i].
                int[] snoozeIntervals = {1, 3, 5, 10, 15, 20, 30};
                ArrayList labels = new ArrayList(7);
                int i = 0;
                while (true) {
                    if (i >= 7) {
                        break;
                    }
                    labels.add(activity.getString(R.string.snooze_interval_format, Integer.valueOf(snoozeIntervals[i])));
                    i++;
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                // The current value is found by exact match. 10 gives row 3, while an unlisted
                // value such as 7 gives -1 and falls back to row 0.
                int found = ArraysKt.indexOf(snoozeIntervals, activity.snoozeIntervalMinutes);
                int index = found < 0 ? 0 : found;
                String title = activity.getString(R.string.dialog_snooze_interval);
                title.getClass();
                // AlarmPickerCallback receives the same array that built the labels, so its rows
                // line up with the values.
                AlarmUiHelper.showListDialog(activity, title, items, index, null, new AlarmPickerCallback(activity, snoozeIntervals, (byte) 0), 48);
                return;
            }
            case 11: {
                // Maximum snooze count choices. These use the same exact-match rule as the snooze
                // intervals: 10 opens on row 3 and an unlisted count on row 0.
                int[] countOptions = {1, 3, 5, 10, 15};
                ArrayList labels = new ArrayList(5);
                int i = 0;
                while (true) {
                    if (i >= 5) {
                        break;
                    }
                    labels.add(activity.getString(R.string.max_snooze_count_format, Integer.valueOf(countOptions[i])));
                    i++;
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                int found = ArraysKt.indexOf(countOptions, activity.maxSnoozeCount);
                int index = found < 0 ? 0 : found;
                String title = activity.getString(R.string.dialog_max_snooze);
                title.getClass();
                AlarmUiHelper.showListDialog(activity, title, items, index, null, new AlarmPickerCallback(activity, countOptions, (byte) 1), 48);
                return;
            }
            case 12: {
                // Hours from 0 to 24, giving 25 rows. Because the list starts at 0, the row equals
                // the hour.
                IntProgression range = new IntRange(0, 24);
                ArrayList hours = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) iterator;
                    if (!intIter.hasNext()) {
                        break;
                    }
                    hours.add(String.valueOf(intIter.nextInt()));
                }
                // The clamp keeps the row inside the 25 entries. 6 opens on row 6, -3 on row 0 and
                // 30 on row 24.
                int hourIndex = RangesKt.coerceIn(activity.historyAutoDeleteHours, 0, 24);
                String title = activity.getString(R.string.dialog_history_auto_delete_hours);
                title.getClass();
                Integer index = hourIndex;
                activity.showWheelDialog(title, (List) CollectionsKt.listOf(new Pair(hours, index)), new AddEditAlarmCallback(activity, (byte) 13));
                return;
            }
            // Forwards the click to the history auto-delete hours text view. Whatever listener
            // that view has then runs, so both views open the same picker.
            case 13: {
                AddEditAlarmBinding binding = activity.binding;
                if (binding != null) {
                    binding.tvHistoryAutoDeleteHours.performClick();
                    return;
                } else {
                    // If binding is still null, this throws UninitializedPropertyAccessException
                    // naming "binding" instead of doing nothing.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // Opens another screen instead of a dialog. The choice depends on
            // BillingUtils.hasSubscription for this activity.
            case 14: {
                Intent intent;
                if (BillingUtils.hasSubscription(activity)) {
                    intent = new Intent(activity, SettingsActivity.class);
                    // Only the settings route adds this boolean extra; the about screen is started
                    // without extras.
                    intent.putExtra("com.lorrarex.alarm.extra.SCROLL_TO_SUBSCRIPTION", true);
                } else {
                    intent = new Intent(activity, AboutActivity.class);
                }
                activity.startActivity(intent);
                return;
            }
            // Date picker for dateMillis. Lunar mode gets a three-column lunar wheel through
            // showWheelDialog. Solar mode gets a hand-built three-wheel dialog with its own
            // listeners.
            case 15: {
                if (activity.lunarMode) {
                    Calendar calendar = Calendar.getInstance();
                    // The stored milliseconds are first read as a solar date, which is the
                    // starting point for the lunar conversion.
                    calendar.setTimeInMillis(activity.dateMillis);
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    Triple lunar = null;
                    try {
                        // Converts through the platform ChineseCalendar. Any exception leaves
                        // lunar null, and the month and day rows then fall back to 1.
                        android.icu.util.Calendar chinese = new ChineseCalendar();
                        Calendar selected = Calendar.getInstance();
                        // set(year, month, day) changes only the date fields. The time of day from
                        // getInstance() stays, which does not affect the lunar date read back.
                        selected.set(year, month, day);
                        chinese.setTime(selected.getTime());
                        // EXTENDED_YEAR is a running year count rather than the 60-year cycle
                        // value in YEAR. MONTH is 0-based, hence the + 1. IS_LEAP_MONTH is not
                        // read, so a leap month gets the same number as the month it repeats.
                        lunar = new Triple(chinese.get(android.icu.util.Calendar.EXTENDED_YEAR), chinese.get(android.icu.util.Calendar.MONTH) + 1,
                                chinese.get(android.icu.util.Calendar.DAY_OF_MONTH));
                    } catch (Exception e) {
                    }
                    Integer lunarYear;
                    if (lunar != null) {
                        lunarYear = (Integer) lunar.getFirst();
                    } else {
                        lunarYear = null;
                    }
                    // By default the target is the solar year of dateMillis. It is changed only
                    // when the search below finds a match.
                    int targetYear = calendar.get(Calendar.YEAR);
                    if (lunarYear != null) {
                        // Pick the neighbouring year whose value matches the stored lunar year
                        Iterator candidateYears = new IntRange(targetYear - 1, targetYear + 1).iterator();
                        Object item;
                        Object found;
                        do {
                            IntIterator intIter = (IntIterator) candidateYears;
                            if (!intIter.hasNext()) {
                                found = null;
                                break;
                            }
                            found = item = intIter.next();
                        } while (!Intrinsics.areEqual(AddEditAlarmActivity.lunarMonthOnJuneFirst(((Number) item).intValue()), lunarYear));
                        Integer foundYear = (Integer) found;
                        if (foundYear != null) {
                            targetYear = foundYear;
                        }
                    }
                    // The year column starts at currentYear, so a target year before it opens on
                    // row 0. currentYear is also passed to the callback.
                    IntProgression yearRange = new IntRange(currentYear, currentYear + 10);
                    ArrayList years = new ArrayList(CollectionsKt.collectionSizeOrDefault(yearRange, 10));
                    Iterator yearIterator = yearRange.iterator();
                    while (true) {
                        IntIterator intIter = (IntIterator) yearIterator;
                        if (!intIter.hasNext()) {
                            break;
                        }
                        years.add(String.valueOf(intIter.nextInt()));
                    }
                    // The month column uses the activity's lunarMonthNames and the day column the
                    // 30 names from LunarUtils.dayName.
                    List monthNames = activity.lunarMonthNames;
                    IntProgression lunarDayRange = new IntRange(1, 30);
                    ArrayList lunarDays = new ArrayList(CollectionsKt.collectionSizeOrDefault(lunarDayRange, 10));
                    Iterator lunarDayIterator = lunarDayRange.iterator();
                    while (true) {
                        IntIterator intIter = (IntIterator) lunarDayIterator;
                        if (!intIter.hasNext()) {
                            break;
                        }
                        lunarDays.add(LunarUtils.dayName(intIter.nextInt()));
                    }
                    String title = activity.getString(R.string.dialog_select_date);
                    title.getClass();
                    // The row is targetYear - currentYear, clamped to 0..10. Three years ahead
                    // opens on row 3, and any past year opens on row 0.
                    Integer yearIndex = Integer.valueOf(RangesKt.coerceIn(targetYear - currentYear, 0, years.size() - 1));
                    Pair yearPair = new Pair(years, yearIndex);
                    int monthValue;
                    if (lunar != null) {
                        monthValue = ((Number) lunar.getSecond()).intValue();
                    } else {
                        // With no conversion result the month defaults to 1. After the decrement
                        // it opens on row 0, and the day does the same.
                        monthValue = 1;
                    }
                    monthValue--;
                    Integer monthIndex = Integer.valueOf(RangesKt.coerceIn(monthValue, 0, 11));
                    Pair monthPair = new Pair(monthNames, monthIndex);
                    int dayValue;
                    if (lunar != null) {
                        dayValue = ((Number) lunar.getThird()).intValue();
                    } else {
                        dayValue = 1;
                    }
                    Pair[] columns = new Pair[3];
                    columns[0] = yearPair;
                    columns[1] = monthPair;
                    dayValue--;
                    Integer dayIndex = Integer.valueOf(RangesKt.coerceIn(dayValue, 0, 29));
                    columns[2] = new Pair(lunarDays, dayIndex);
                    // The result goes to DispatchingFunction with code 3, which also gets
                    // currentYear as the base of the year column.
                    activity.showWheelDialog(title, (List) ArraysKt.asList(columns), new DispatchingFunction((byte) 3, currentYear, activity));
                    return;
                }
                // Solar branch. The three wheels are built by hand and seeded from the solar
                // fields of dateMillis.
                Calendar initCal = Calendar.getInstance();
                initCal.setTimeInMillis(activity.dateMillis);
                // Years run from 1 to at least 9999. If the stored or current year is larger, the
                // list extends to it, so a stored year always has a row. The whole list is rebuilt
                // on each click.
                int max = Math.max(9999, Math.max(initCal.get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR)));
                IntProgression yearRange = new IntRange(1, max);
                ArrayList years = new ArrayList(CollectionsKt.collectionSizeOrDefault(yearRange, 10));
                Iterator yearIterator = yearRange.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) yearIterator;
                    if (!intIter.hasNext()) {
                        break;
                    }
                    years.add(String.valueOf(intIter.nextInt()));
                }
                IntProgression monthRange = new IntRange(1, 12);
                ArrayList months = new ArrayList(CollectionsKt.collectionSizeOrDefault(monthRange, 10));
                Iterator monthIterator = monthRange.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) monthIterator;
                    if (!intIter.hasNext()) {
                        break;
                    }
                    months.add(String.valueOf(intIter.nextInt()));
                }
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setPadding(activity.dp(12), activity.dp(8), activity.dp(12), activity.dp(8));
                WheelPickerView yearWheel = new WheelPickerView(activity, null);
                yearWheel.setLayoutParams(new LinearLayout.LayoutParams(0, activity.dp(180), 1.0f));
                // Row i is year i + 1, so the stored year minus 1 is its row.
                yearWheel.setItems(RangesKt.coerceIn(initCal.get(Calendar.YEAR) - 1, 0, years.size() - 1), years);
                WheelPickerView monthWheel = new WheelPickerView(activity, null);
                monthWheel.setLayoutParams(new LinearLayout.LayoutParams(0, activity.dp(180), 1.0f));
                monthWheel.setItems(RangesKt.coerceIn(initCal.get(Calendar.MONTH), 0, months.size() - 1), months);
                // The day labels come from gregorianDayLabels for the stored year and 0-based
                // month. The day row is clamped to however many labels it returns.
                ArrayList days = AddEditAlarmActivity.gregorianDayLabels(initCal.get(Calendar.YEAR), initCal.get(Calendar.MONTH));
                WheelPickerView dayWheel = new WheelPickerView(activity, null);
                dayWheel.setLayoutParams(new LinearLayout.LayoutParams(0, activity.dp(180), 1.0f));
                dayWheel.setItems(RangesKt.coerceIn(initCal.get(Calendar.DAY_OF_MONTH) - 1, 0, days.size() - 1), days);
                layout.addView(yearWheel);
                layout.addView(monthWheel);
                layout.addView(dayWheel);
                // Change listeners sit on the year and month wheels only, with codes 0 and 1. Each
                // gets all three wheels.
                yearWheel.setOnValueChanged(new WheelPickerCallback(yearWheel, monthWheel, dayWheel, (byte) 0));
                monthWheel.setOnValueChanged(new WheelPickerCallback(yearWheel, monthWheel, dayWheel, (byte) 1));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String title = activity.getString(R.string.dialog_select_date);
                builder.setTitle(title);
                builder.setView(layout);
                // DatePickerConfirmListener gets all three wheels and the activity, and reads them
                // when confirm is tapped.
                builder.setPositiveButton(activity.getString(R.string.btn_confirm), new DatePickerConfirmListener(yearWheel, monthWheel, dayWheel, activity));
                builder.setNegativeButton(activity.getString(R.string.btn_cancel), null);
                Dialog dialog = builder.create();
                dialog.show();
                // The background drawable is applied to the window after show(). The dialog is
                // otherwise left at its default size.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.bg_context_menu);
                    return;
                }
                return;
            }
            // Saves the alarm directly through the activity; no dialog is involved.
            case 16: {
                activity.saveAlarm();
                return;
            }
            // Every-N-days dialog. It uses the same hand-built card as the interval dialog,
            // without the unit toggle, and adds a hint line showing the allowed range 1 to 365.
            // Confirming goes through DeferredActionTask and reports to the callback with code 3.
            case 17: {
                String title = activity.getString(R.string.dialog_every_n_days);
                title.getClass();
                int interval = activity.everyNDaysInterval;
                AddEditAlarmCallback callback = new AddEditAlarmCallback(activity, (byte) 3);
                Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
                int primaryColor = activity.getColor(R.color.primary);
                int textPrimaryColor = activity.getColor(R.color.text_primary);
                int textSecondaryColor = activity.getColor(R.color.text_secondary);
                LinearLayout root = new LinearLayout(activity);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setPadding(AlarmUiHelper.dp(activity, 20), AlarmUiHelper.dp(activity, 16), AlarmUiHelper.dp(activity, 20), AlarmUiHelper.dp(activity, 12));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(ColorStateList.valueOf(activity.getColor(R.color.card_bg)));
                drawable.setCornerRadius(AlarmUiHelper.dp(activity, 12));
                root.setBackground(drawable);
                TextView titleView = new TextView(activity);
                titleView.setText(title);
                titleView.setTextColor(textPrimaryColor);
                titleView.setTextSize(17.0f);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(0, 0, 0, AlarmUiHelper.dp(activity, 10));
                root.addView(titleView);
                EditText input = new EditText(activity);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setSingleLine(true);
                // The starting value is clamped to 1..365, so an interval of 0 shows "1" and 500
                // shows "365".
                input.setText(String.valueOf(RangesKt.coerceIn(interval, 1, 365)));
                input.setSelectAllOnFocus(true);
                input.setTextSize(18.0f);
                input.setTextColor(primaryColor);
                input.setGravity(Gravity.CENTER);
                input.setIncludeFontPadding(true);
                input.setPadding(0, 0, 0, 0);
                input.setVerticalScrollBarEnabled(false);
                input.setVerticalFadingEdgeEnabled(false);
                input.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // The length limit equals the number of digits in 365, which is 3. Typed values
                // therefore stop at 999 before any check on confirm.
                input.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(String.valueOf(365).length())});
                LinearLayout inputRow = new LinearLayout(activity);
                inputRow.setOrientation(LinearLayout.HORIZONTAL);
                inputRow.setGravity(Gravity.CENTER_VERTICAL);
                // Both step buttons use DayStepListener on the same field, with code 0 for minus
                // and code 1 for plus.
                inputRow.addView(AlarmUiHelper.createIconButton(activity, "-", primaryColor, new DayStepListener(input, (byte) 0)));
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, AlarmUiHelper.dp(activity, 48), 1.0f);
                params.setMarginStart(AlarmUiHelper.dp(activity, 6));
                params.setMarginEnd(AlarmUiHelper.dp(activity, 6));
                inputRow.addView(input, params);
                inputRow.addView(AlarmUiHelper.createIconButton(activity, "+", primaryColor, new DayStepListener(input, (byte) 1)));
                root.addView(inputRow);
                TextView hintView = new TextView(activity);
                // The hint is filled with 1 and 365, the same bounds used to clamp the starting
                // value.
                hintView.setText(activity.getString(R.string.every_n_days_invalid, Integer.valueOf(1), Integer.valueOf(365)));
                hintView.setTextColor(textSecondaryColor);
                hintView.setTextSize(12.0f);
                hintView.setGravity(Gravity.CENTER);
                hintView.setPadding(0, AlarmUiHelper.dp(activity, 6), 0, 0);
                root.addView(hintView);
                LinearLayout buttonRow = new LinearLayout(activity);
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                buttonRow.setGravity(Gravity.END | Gravity.BOTTOM);
                String cancelText = activity.getString(R.string.btn_cancel);
                cancelText.getClass();
                buttonRow.addView(AlarmUiHelper.createButton(activity, cancelText, textSecondaryColor, new CancelListener(dialogHolder, (byte) 0)));
                String confirmText = activity.getString(R.string.btn_confirm);
                confirmText.getClass();
                // Built with the field, the activity, the holder and the code 3 callback. It reads
                // the field only when tapped.
                DeferredActionTask confirm = new DeferredActionTask(input, activity, dialogHolder, callback, (byte) 0);
                buttonRow.addView(AlarmUiHelper.createButton(activity, confirmText, primaryColor, confirm));
                root.addView(buttonRow);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(root);
                Dialog dialog = builder.create();
                // As in the interval dialog, the holder must be filled before show() so the cancel
                // and confirm actions can reach the dialog.
                dialogHolder.element = dialog;
                // Code 1 picks this dialog's behaviour in the shared show listener.
                dialog.setOnShowListener(new DialogShowListener(input, dialogHolder, (byte) 1));
                Object dialogToShow = dialogHolder.element;
                if (dialogToShow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((Dialog) dialogToShow).show();
                Object dialogToStyle = dialogHolder.element;
                if (dialogToStyle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                Window window = ((Dialog) dialogToStyle).getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                Object dialogToSize = dialogHolder.element;
                if (dialogToSize == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                Window layoutWindow = ((Dialog) dialogToSize).getWindow();
                if (layoutWindow != null) {
                    layoutWindow.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.82f), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Unlike the interval dialog, the text is selected only after the window is shown
                // and sized.
                input.selectAll();
                return;
            }
            // Every-N-days start date. Like the shift start date picker, it uses three wheels over
            // eleven years from the current year. It is seeded from dateMillis instead, and takes
            // its day labels from dayLabelsForStartYear.
            case 18: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(activity.dateMillis);
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                IntProgression yearRange = new IntRange(currentYear, currentYear + 10);
                ArrayList years = new ArrayList(CollectionsKt.collectionSizeOrDefault(yearRange, 10));
                Iterator yearIterator = yearRange.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) yearIterator;
                    if (!intIter.hasNext()) {
                        break;
                    }
                    years.add(String.valueOf(intIter.nextInt()));
                }
                IntProgression monthRange = new IntRange(1, 12);
                ArrayList months = new ArrayList(CollectionsKt.collectionSizeOrDefault(monthRange, 10));
                Iterator monthIterator = monthRange.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) monthIterator;
                    if (!intIter.hasNext()) {
                        break;
                    }
                    months.add(String.valueOf(intIter.nextInt()));
                }
                ArrayList days = AddEditAlarmActivity.dayLabelsForStartYear(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setPadding(activity.dp(12), activity.dp(8), activity.dp(12), activity.dp(8));
                WheelPickerView yearWheel = new WheelPickerView(activity, null);
                yearWheel.setLayoutParams(new LinearLayout.LayoutParams(0, activity.dp(180), 1.0f));
                // The same clamp as the shift picker: a stored year before the current one opens
                // on row 0.
                yearWheel.setItems(RangesKt.coerceIn(calendar.get(Calendar.YEAR) - currentYear, 0, years.size() - 1), years);
                WheelPickerView monthWheel = new WheelPickerView(activity, null);
                monthWheel.setLayoutParams(new LinearLayout.LayoutParams(0, activity.dp(180), 1.0f));
                monthWheel.setItems(RangesKt.coerceIn(calendar.get(Calendar.MONTH), 0, 11), months);
                WheelPickerView dayWheel = new WheelPickerView(activity, null);
                dayWheel.setLayoutParams(new LinearLayout.LayoutParams(0, activity.dp(180), 1.0f));
                dayWheel.setItems(RangesKt.coerceIn(calendar.get(Calendar.DAY_OF_MONTH) - 1, 0, days.size() - 1), days);
                layout.addView(yearWheel);
                layout.addView(monthWheel);
                layout.addView(dayWheel);
                yearWheel.setOnValueChanged(new WheelChangeListener(currentYear, yearWheel, monthWheel, dayWheel, (byte) 2));
                // Change listener codes 2 and 3 set this picker apart from the shift picker's 0
                // and 1 on the same listener class.
                monthWheel.setOnValueChanged(new WheelChangeListener(currentYear, yearWheel, monthWheel, dayWheel, (byte) 3));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String title = activity.getString(R.string.dialog_every_n_days_start);
                builder.setTitle(title);
                builder.setView(layout);
                // This TimePickerConfirmListener constructor takes the wheels first and
                // currentYear last, unlike the shift start date call.
                builder.setPositiveButton(activity.getString(R.string.btn_confirm), new TimePickerConfirmListener(yearWheel, monthWheel, dayWheel, activity, currentYear));
                builder.setNegativeButton(activity.getString(R.string.btn_cancel), null);
                builder.create().show();
                return;
            }
            // Day of the month for monthly repeats. It has the same 30 or 31 rows and
            // formatLunarDay labels as showDayPicker, but reads monthlyDay.
            case 19: {
                int maxDay;
                if (activity.lunarMode) {
                    maxDay = 30;
                } else {
                    maxDay = 31;
                }
                IntProgression range = new IntRange(1, maxDay);
                ArrayList dayLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                Iterator iterator = range.iterator();
                while (true) {
                    IntIterator intIter = (IntIterator) iterator;
                    if (!intIter.hasNext()) {
                        break;
                    }
                    dayLabels.add(activity.formatLunarDay(intIter.nextInt()));
                }
                String title = activity.getString(R.string.dialog_day_of_month);
                title.getClass();
                // monthlyDay 31 opens on row 29 in lunar mode and row 30 in solar mode. 0 opens on
                // row 0.
                Integer index = Integer.valueOf(RangesKt.coerceIn(activity.monthlyDay - 1, 0, maxDay - 1));
                // The result goes to code 7.
                activity.showWheelDialog(title, (List) CollectionsKt.listOf(new Pair(dayLabels, index)), new AddEditAlarmCallback(activity, (byte) 7));
                return;
            }
            // Cases 20 to 23 hand off to the private show methods above, each passing on the
            // clicked view.
            case 20:
                showMonthPicker(view);
                return;
            case 21:
                showDayPicker(view);
                return;
            case 22:
                showAnniversaryDatePicker(view);
                return;
            case 23:
                showStartYearPicker(view);
                return;
            // Alarm type picker. Every AlarmType value is listed in declaration order, with labels
            // from AlarmTexts.
            default: {
                AlarmType[] types = AlarmType.values();
                ArrayList labels = new ArrayList(types.length);
                int length = types.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    labels.add(AlarmTexts.alarmTypeLabel(types[i], activity));
                    i++;
                }
                String[] items = (String[]) labels.toArray(new String[0]);
                String title = activity.getString(R.string.dialog_select_alarm_type);
                title.getClass();
                // indexOf returns -1 if alarmType matches no value, and that -1 is passed on as
                // is. MultiActionTask receives the same types array, so its rows line up with the
                // values.
                AlarmUiHelper.showListDialog(activity, title, items, ArraysKt.indexOf(types, activity.alarmType), null, new MultiActionTask(activity, types, (byte) 0), 48);
                return;
            }
        }
    }
}

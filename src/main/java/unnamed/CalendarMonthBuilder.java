/*
 * Fills a LinearLayout with one month of day cells for a date picker dialog. invoke first sets a
 * localized month title, then builds a flat list of views: leading blanks, one cell per day, then
 * trailing blanks. It groups that list into rows of seven. Each day cell stacks a number, an
 * optional festival or lunar label and a marker slot, and carries an accessibility description.
 * Its marker color comes from the dialog's personal rest set first and HolidayManager's day type
 * second. Every cell shares the touch listener holder, while day cells also route clicks through
 * the click listener holder together with today and their own date.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarex.alarm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.lorrarex.alarm.util.HolidayManager;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/** Builds one visible month grid. */
public final class CalendarMonthBuilder implements Function0 {
    public final TextView monthTitle;
    public final CalendarPickerDialog context;
    /**
     * Only read and cloned here, never changed; its weekday sets the leading blanks and its month
     * and year pick the days shown.
     */
    public final Calendar currentDate;
    public final Locale locale;
    public final LinearLayout container;
    public final boolean showLunarDates;
    /**
     * Compared by year, month and day only, to pick the single highlighted cell.
     */
    public final Calendar today;
    /**
     * Holder handed unchanged to the DayTouchListener of every cell, blanks included.
     */
    public final Ref.ObjectRef dayTouchListener;
    /**
     * Used for blank cells, row sizes and row spacing; day cells read density again from the
     * dialog's display metrics.
     */
    public final float density;
    /**
     * Holder handed to each day cell's TaggedTask together with today and that day's own calendar.
     */
    public final Ref.ObjectRef dayClickListener;

    public CalendarMonthBuilder(TextView monthTitle,
                                      CalendarPickerDialog context,
                                      Calendar currentDate,
                                      Locale locale,
                                      LinearLayout container,
                                      boolean showLunarDates,
                                      Calendar today,
                                      Ref.ObjectRef dayTouchListener,
                                      float density,
                                      Ref.ObjectRef dayClickListener) {
        this.monthTitle = monthTitle;
        this.context = context;
        this.currentDate = currentDate;
        this.locale = locale;
        this.container = container;
        this.showLunarDates = showLunarDates;
        this.today = today;
        this.dayTouchListener = dayTouchListener;
        this.density = density;
        this.dayClickListener = dayClickListener;
    }

    /**
     * Rebuilds the title and the whole grid for the month of currentDate. A day type with an
     * unknown ordinal throws without adding rows.
     */
    @Override
    public final Object invoke() {
        /* Snapshot holiday state for dot rendering */
        Set<String> holidays = context.holidays;

        /* Update month title with localized format */
        java.text.DateFormat monthFormat = new SimpleDateFormat(
                DateFormat.getBestDateTimePattern(locale, "yMMMM"), locale);
        // getBestDateTimePattern orders month and year as the locale expects, so English shows the
        // month name before the year.
        monthTitle.setText(monthFormat.format(currentDate.getTime()));

        // The container is cleared first. Rows are added only after every cell is built, so an
        // early exit leaves it empty rather than half filled.
        container.removeAllViews();

        // Working on a clone keeps the caller's currentDate untouched while later steps set fields
        // on further clones.
        Calendar cal = (Calendar) currentDate.clone();
        // The weekday is read from currentDate itself, so the leading blank count is right only
        // when currentDate is on the first of its month.
        int firstDayOfMonth = cal.get(Calendar.DAY_OF_WEEK);
        int startDay = Calendar.getInstance(locale).getFirstDayOfWeek();
        // Example: a month starting on Wednesday (4) with a Sunday week start (1) gives 3 blanks;
        // with a Monday start (2) it gives 2, and a Sunday start day with a Monday week start
        // gives (1 - 2 + 7) % 7 = 6.
        int offset = (firstDayOfMonth - startDay + 7) % 7;
        // getActualMaximum follows month length and leap years, giving 29 for February 2024.
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        /* Load lunar festivals for current visible year */
        Map<String, String> lunarFestivals = MapsKt.emptyMap();
        if (showLunarDates) {
            // Festivals are fetched once per build for the year of the visible month; a null
            // result keeps the empty map, so the lookups below just miss.
            Map<String, String> yearFestivals = HolidayManager.getFestivalsForYear(context, cal.get(Calendar.YEAR));
            if (yearFestivals != null) {
                lunarFestivals = yearFestivals;
            }
        }

        ArrayList<View> cells = new ArrayList<View>();

        /* Leading blanks */
        for (int i = 0; i < offset; i++) {
            View blank = new View(context);
            // Being clickable makes the blank consume ACTION_DOWN, so the rest of a gesture that
            // starts in an empty slot is still delivered to its touch listener.
            blank.setClickable(true);
            blank.setOnTouchListener(new DayTouchListener(blank, dayTouchListener, density));
            cells.add(blank);
        }

        for (int day = 1; day <= daysInMonth; day++) {
            Calendar thisDay = (Calendar) cal.clone();
            thisDay.set(Calendar.DAY_OF_MONTH, day);
            CalendarPickerDialog.clearTime(thisDay);

            // Locale.US keeps ASCII digits whatever the user's locale, so the key for March 5,
            // 2024 is always 2024-03-05, the form looked up in the holidays set.
            final String loopSelectedDateKey = String.format(java.util.Locale.US, "%04d-%02d-%02d",
                    thisDay.get(Calendar.YEAR), thisDay.get(Calendar.MONTH) + 1,
                    thisDay.get(Calendar.DAY_OF_MONTH));

            String lunarFestival = null;
            if (showLunarDates) {
                // Festival keys carry only month and day, such as 03-05, because the map already
                // belongs to one year.
                String key = String.format(java.util.Locale.US, "%02d-%02d",
                        thisDay.get(Calendar.MONTH) + 1, thisDay.get(Calendar.DAY_OF_MONTH));
                lunarFestival = lunarFestivals.get(key);
            }

            String lunarText = null;
            // Lunar text is computed only when no festival applies, so at most one of
            // lunarFestival and lunarText is non-null for a day.
            if (showLunarDates && lunarFestival == null) {
                int lunarYear = thisDay.get(Calendar.YEAR);
                int lunarMonth = thisDay.get(Calendar.MONTH) + 1;
                int lunarDayOfMonth = thisDay.get(Calendar.DAY_OF_MONTH);
                Triple<Integer, Integer, Integer> lunarDate = LunarUtils.solarToLunar(lunarYear, lunarMonth, lunarDayOfMonth);
                if (lunarDate != null) {
                    Number lunarDay = (Number) lunarDate.getThird();
                    // Any lunar day other than 1 gets its day name; day 1 instead uses the
                    // formatted lunar date with a fixed leading and trailing string removed.
                    if (lunarDay.intValue() != 1) {
                        lunarText = LunarUtils.dayName(lunarDay.intValue());
                    } else {
                        /* First day of a lunar month */
                        lunarText = StringsKt.removeSuffix(StringsKt.removePrefix(
                                LunarUtils.formatLunarDate(lunarYear, lunarMonth, lunarDayOfMonth),
                                "\u519c\u5386"), "\u521d\u4e00");
                        // An empty remainder becomes null, so no empty label is added and nothing
                        // blank enters the description.
                        if (lunarText.length() == 0) {
                            lunarText = null;
                        }
                    }
                }
            }

            /* Determine holiday marker color */
            Integer markerColor = null;
            // A day in the personal rest set gets the blue bar even if HolidayManager also gives
            // it a day type, because the day type is consulted only in the else branch.
            if (holidays.contains(loopSelectedDateKey)) {
                markerColor = 0xFF2196F3; /* blue = personal rest */
            } else {
                switch (HolidayManager.getDayType(context,
                        thisDay.get(Calendar.YEAR),
                        thisDay.get(Calendar.MONTH) + 1,
                        thisDay.get(Calendar.DAY_OF_MONTH)).ordinal()) {
                    // Ordinals 0 to 2 are the only day types handled. Any other ordinal ends the
                    // build with NoWhenBranchMatchedException.
                    case 0:
                        // Ordinal 0 leaves markerColor null, which gives the cell a blank spacer
                        // instead of a bar.
                        break;
                    case 1:
                        markerColor = 0xFF4CAF50; /* green = holiday */
                        break;
                    case 2:
                        markerColor = 0xFFD32F2F; /* red = adjusted workday */
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }

            final long loopSelectedDateMillis = thisDay.getTimeInMillis();
            // The date key is rebuilt from the day's millisecond value in a Calendar of the
            // default zone; this key decides the personal rest marker in the description.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(loopSelectedDateMillis);
            final String selectedDateKey = String.format(java.util.Locale.US, "%04d-%02d-%02d",
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH) + 1,
                selectedDate.get(Calendar.DAY_OF_MONTH));

            // Unlike the single bar color, this list can hold both the personal rest label and a
            // day type label; it feeds only the content description.
            List<String> markers = new ArrayList<>();
            if (holidays.contains(selectedDateKey)) {
                markers.add(context.getString(R.string.date_agenda_marker_personal_rest));
            }
            switch (HolidayManager.getDayType(context,
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH) + 1,
                selectedDate.get(Calendar.DAY_OF_MONTH)).ordinal()) {
                case 0:
                    break;
                case 1:
                    markers.add(context.getString(R.string.date_agenda_marker_holiday));
                    break;
                case 2:
                    markers.add(context.getString(R.string.date_agenda_marker_adjusted_workday));
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // True only for the cell whose year, month and day equal today's; it drives the
            // selected state, the bold white number and the circle.
            final boolean isSelected = thisDay.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && thisDay.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && thisDay.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);

            // thisDay is a fresh clone on each pass, so each cell's task holds its own date and
            // not one shared by the loop.
            final TaggedTask agendaClickListener = new TaggedTask(today, thisDay, dayClickListener, (byte) 0);

            /* ── Build day cell ── */
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout cellLayout = new LinearLayout(context);
            cellLayout.setOrientation(LinearLayout.VERTICAL);
            cellLayout.setGravity(Gravity.CENTER);
            cellLayout.setPadding((int)(2*density), 0, (int)(2*density), 0);
            cellLayout.setClickable(true);
            cellLayout.setFocusable(true);
            cellLayout.setSelected(isSelected);
            /* Ripple background */
            TypedValue rippleRes = new TypedValue();
            // The ripple is set only when the theme resolves selectableItemBackground; otherwise
            // the cell keeps no background.
            if (context.getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackground, rippleRes, true)) {
                cellLayout.setBackground(context.getDrawable(rippleRes.resourceId));
            }

            /* Day number (with circle for today) */
            TextView dayText = new TextView(context);
            dayText.setText(String.valueOf(thisDay.get(Calendar.DAY_OF_MONTH)));
            dayText.setTextSize(16f);
            dayText.setGravity(Gravity.CENTER);
            dayText.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            dayText.setTextColor(isSelected
                ? context.getColor(android.R.color.white)
                : context.getColor(R.color.text_primary));
            if (isSelected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(context.getColor(R.color.primary_dark));
                dayText.setBackground(circle);
            }
            // The 26 dp square box keeps the OVAL drawable a circle, because GradientDrawable
            // stretches the oval to its bounds.
            LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(
                    (int)(26 * density), (int)(26 * density));
            dayText.setLayoutParams(dayParams);
            cellLayout.addView(dayText);

            /* Festival or lunar date */
            String displayText = (String) CollectionsKt.firstOrNull(ArraysKt.filterNotNull(new String[]{lunarFestival, lunarText}));
            if (displayText != null) {
                TextView lunarLabel = new TextView(context);
                lunarLabel.setText(displayText);
                lunarLabel.setTextSize(9f);
                lunarLabel.setGravity(Gravity.CENTER);
                lunarLabel.setMaxLines(1);
                lunarLabel.setEllipsize(TextUtils.TruncateAt.END);
                lunarLabel.setTextColor(context.getColor(R.color.text_secondary));
                LinearLayout.LayoutParams lunarParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int)(12 * density));
                cellLayout.addView(lunarLabel, lunarParams);
            }

            /* Event dot slot (always reserved for alignment) — colored by day type */
            if (markerColor != null) {
                View dot = new View(context);
                GradientDrawable dotDrawable = new GradientDrawable();
                dotDrawable.setShape(GradientDrawable.RECTANGLE);
                dotDrawable.setCornerRadius(2 * density);
                dotDrawable.setColor(markerColor);
                dot.setBackground(dotDrawable);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                        (int)(14 * density), (int)(3 * density));
                cellLayout.addView(dot, dotParams);
            } else {
                View spacer = new View(context);
                LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                        (int)(14 * density), (int)(3 * density));
                cellLayout.addView(spacer, spacerParams);
            }

            /* Content description */
            String fullCellDate = java.text.DateFormat.getDateInstance(
                    java.text.DateFormat.LONG, locale).format(thisDay.getTime());
            // An empty marker list becomes null and is dropped by filterNotNull; otherwise its
            // labels are joined into one item, so the description reads as the long date, then the
            // lunar text or festival, then the markers.
            List<String> mark = markers.isEmpty() ? null : markers;
            cellLayout.setContentDescription(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{
                    fullCellDate, lunarText, lunarFestival,
                    mark != null ? CollectionsKt.joinToString(mark, ", ", "", "", -1, "...", null) : null}),
                    ", ", "", "", -1, "...", null));

            // Clicks go through AgendaClickListener with the day's task, and touches go to the
            // shared holder with this cell view.
            cellLayout.setOnClickListener(new AgendaClickListener(agendaClickListener, (byte) 0));
            cellLayout.setOnTouchListener(new DayTouchListener(cellLayout, dayTouchListener, density));

            cells.add(cellLayout);
        }

        /* Trailing blanks to fill grid */
        while (cells.size() % 7 != 0) {
            View blank = new View(context);
            blank.setClickable(true);
            blank.setOnTouchListener(new DayTouchListener(blank, dayTouchListener, density));
            cells.add(blank);
        }

        /* Add rows to container */
        int totalCells = cells.size();
        // Rounds up, but after the padding totalCells is already a multiple of seven, so every
        // chunk below holds seven cells.
        int totalRows = (totalCells + 6) / 7;
        ArrayList<List<View>> grid = new ArrayList<List<View>>(totalRows);
        for (int start = 0; start >= 0 && start < totalCells; start += 7) {
            int chunkSize = (totalCells - start >= 7) ? 7 : (totalCells - start);
            ArrayList<View> row = new ArrayList<View>(chunkSize);
            for (int j = 0; j < chunkSize; j++) {
                row.add(cells.get(start + j));
            }
            grid.add(row);
        }
        for (List<View> row : grid) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            for (View cell : row) {
                // Width 0 with weight 1 splits each row into seven equal columns, each 48 dp tall
                // like its row.
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                        0, (int)(48 * density), 1f);
                rowLayout.addView(cell, cellParams);
            }
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int)(48 * density));
            // A 1 dp bottom margin leaves a thin gap between rows.
            rowParams.bottomMargin = (int)(1 * density);
            container.addView(rowLayout, rowParams);
        }
    // Function0 requires a return value, and the only result here is Unit.
    return Unit.INSTANCE;
    }

}

/*
 * Turns a list of alarm entities into the rows of a RecyclerView home list and binds each row.
 * buildItems sorts the alarms into today, this-week and later sections, with Integer title ids
 * mixed among the alarms, and may put a Header item first; the result goes to an AsyncListDiffer.
 * That differ's current list is what getItemCount, getItemViewType and onBindViewHolder read. Each
 * alarm item carries a style number that is also its view type, so onCreateViewHolder picks an
 * inflated layout or a code-built row per style, and bindItem fills it through the matching holder
 * class. Static helpers compute the repeat, lunar, countdown and next-firing texts that every row
 * style shares. The context field is set on attach and cleared on detach, and attach, tick and
 * setTheme are the paths that rebuild and resubmit the list.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.data.AlarmType;
import com.lorrarex.alarm.data.RepeatType;
import com.lorrarex.alarm.util.HolidayManager;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Extends the generic RecyclerView.ViewHolder so one adapter can hand out a dozen holder classes;
 * every binding path checks the concrete holder class with instanceof before it casts, and view
 * types tie each class to its styles.
 */
public final class AlarmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list that is actually on screen. getItemCount, getItemViewType and
     * onBindViewHolder all read its current list, never displayedItems, so the positions
     * RecyclerView passes in index this list, header item included.
     */
    public final AsyncListDiffer differ;
    /**
     * Raw alarm entities, read by buildItems to group into sections and handed whole to the
     * Header. The field is public and only set to an empty list in this class, so new alarms
     * appear only after another caller assigns it and a rebuild runs.
     */
    public List alarms;
    /**
     * Card theme copied into each Header and read back through the holder's adapter when the
     * header views are built; setTheme is the only method here that changes it.
     */
    public CardState theme;
    /**
     * 0 means no header item at all. Any other value is stored in the Header and picks a branch in
     * onBindViewHolder: 9 draws the gradient hero card, 1 to 8 and 10 draw other layouts, and an
     * unknown value binds an empty view.
     */
    public int headerStyle;
    /**
     * Copied into every AlarmItem and returned as that item's view type. The default of 2 has no
     * case of its own in onCreateViewHolder and reaches the default branch, which inflates the
     * style-2 card.
     */
    public int itemStyle;
    /**
     * The grouped list from the last buildItems call: Integer section title ids mixed with
     * AlarmEntity values, no header entry. The position stored in SectionItem and AlarmItem
     * indexes this list, not the differ list.
     */
    public List displayedItems;
    /**
     * Set in onAttachedToRecyclerView and set to null on detach. buildItems groups alarms into
     * sections only while it is non-null, and the hero header passes it to the scheduler when
     * choosing the next alarm.
     */
    public Context context;
    /**
     * Increased by tick() and copied into every Header and AlarmItem built afterwards, so items
     * from a later rebuild differ from earlier ones in this field even when the alarm data is the
     * same.
     */
    public long refreshTick;
    /**
     * Position read by showContextMenu to place its popup. The dx and dy there subtract the row's
     * on-screen location, so these values have to be screen coordinates of the touch that led to
     * the long press.
     */
    public float touchX;
    public float touchY;
    /**
     * Callbacks supplied by the owner of the adapter. This class never calls them itself; it
     * passes itself into switch, click, long-click, agenda and popup listener objects, which reach
     * these public fields through the adapter reference.
     */
    public final Function1 onToggle;
    public final Function1 onAlarmClick;
    public final Function1 onDelete;
    public final Function1 onSkip;
    public final Function1 onRestScheduleClick;
    /**
     * Takes no argument, unlike the five Function1 callbacks, since the agenda action on the first
     * section title is not tied to one alarm.
     */
    public final Function0 onAgendaClick;

    /**
     * One static diff callback shared by every adapter instance; the differ compares each new item
     * list against the old one with it before dispatching updates through
     * AdapterListUpdateCallback.
     */
    public static final ItemDiffCallback ITEM_CALLBACK = new ItemDiffCallback((byte) 0);

    /**
     * Only stores callbacks and defaults; buildItems is not run here, so the differ stays empty
     * until the adapter is attached to a RecyclerView or tick or setTheme resubmits.
     */
    public AlarmListAdapter(Function1 onToggle, Function1 onAlarmClick, Function1 onDelete, Function1 onSkip,
                            Function1 onRestScheduleClick, Function0 onAgendaClick) {
        this.onToggle = onToggle;
        this.onAlarmClick = onAlarmClick;
        this.onDelete = onDelete;
        this.onSkip = onSkip;
        this.onRestScheduleClick = onRestScheduleClick;
        this.onAgendaClick = onAgendaClick;
        // Style 2 is the starting item style and has no own case in onCreateViewHolder, so it is
        // served by the default branch there.
        this.itemStyle = 2;
        this.theme = CardState.LIGHT;
        // Both lists start as the same immutable empty list; buildItems replaces displayedItems on
        // each rebuild and never writes alarms.
        this.displayedItems = this.alarms = Collections.emptyList();
        // The differ's default background executor is one process-wide pool shared by every
        // adapter instance.
        this.differ = new AsyncListDiffer(new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder<>(ITEM_CALLBACK).build());
    }

    /**
     * Acts only when root is a FrameLayout holding a view tagged rest_schedule_badge, the tag
     * bindRestBadge gives the badge it creates; otherwise, or with a null anchor, it returns at
     * once. Positioning is not done inline but posted to the frame, so it runs after the current
     * bind work, once layout has had the chance to place the anchor.
     */
    public static void alignBadge(View root, View anchor) {
        FrameLayout frame = root instanceof FrameLayout ? (FrameLayout) root : null;
        if (frame == null || anchor == null) return;
        ImageView badge = (ImageView) frame.findViewWithTag("rest_schedule_badge");
        if (badge == null) return;
        // Translation is reset first so a recycled row does not keep the vertical offset computed
        // for the alarm it showed before; the posted task starts from the badge's laid-out
        // position.
        badge.setTranslationY(0f);
        frame.post(new TaggedTaskRunnable(anchor, badge, (byte) 4));
    }

    /**
     * Wraps the text in the holiday-recognition format only when the alarm skips holidays and its
     * repeat type is CUSTOM_WEEK, WEEKLY or MULTIPLE_DAILY; any other type, or skipHoliday false,
     * returns the text unchanged. repeatTypeText and buildCustomWeekSummary both end with this
     * call, so when a card row replaces one of those texts with the other, the suffix still
     * appears exactly once.
     */
    public static String appendHolidaySuffix(AlarmEntity entity, Context context, String text) {
        if (entity.getSkipHoliday() && Arrays.asList(new RepeatType[]{RepeatType.CUSTOM_WEEK, RepeatType.WEEKLY,
                RepeatType.MULTIPLE_DAILY}).contains(entity.getRepeatType())) {
            String withSuffix = context.getString(R.string.repeat_holiday_recognition_suffix, text);
            withSuffix.getClass();
            return withSuffix;
        }
        return text;
    }

    /**
     * Writes countdownText into tvRepeat and, depending on flags, sets its end margin and lines it
     * up with the rest-schedule badge. Bit 8 clear enables the margin update, bit 32 picks a 32dp
     * rather than 34dp margin for alarms with a rest period, bit 64 enables alignment, bit 128 set
     * lets an empty text hide the view, and bit 256 clear passes true to countdownText so skipped
     * alarms keep a countdown. Example: 240 is 16+32+64+128, so margins update with 32dp,
     * alignment runs, an empty text hides the view and skipped alarms still count.
     */
    public static void bindRepeatCountdown(AlarmListAdapter adapter, TextView tvRepeat, AlarmEntity alarm,
                                           Context context, int flags) {
        // The flag names invert the bit tests: a cleared bit 8 turns margin handling on, and
        // cleared bits 128 and 256 give true for hideIfEmpty and forceRefresh.
        boolean alwaysVisible = (flags & 8) == 0;
        int defaultMarginDp = (flags & 32) != 0 ? 32 : 34;
        boolean alignCols = (flags & 64) != 0;
        boolean hideIfEmpty = (flags & 128) == 0;
        boolean forceRefresh = (flags & 256) == 0;
        adapter.getClass();
        String countdownText = countdownText(alarm, context, forceRefresh);
        tvRepeat.setText(countdownText);
        boolean isEmpty = countdownText.length() == 0;
        // GONE only when the text is empty and hideIfEmpty is false, i.e. bit 128 was set; without
        // bit 128 an empty view stays VISIBLE and keeps its space in the row.
        tvRepeat.setVisibility(isEmpty && !hideIfEmpty ? View.GONE : View.VISIBLE);
        // A rest period needs both a positive schedule id and the enabled flag; bindRestBadge uses
        // the same test for the badge's visibility, so the margin and the badge change together.
        boolean hasRestPeriod = alarm.getRestScheduleId() > 0 && alarm.getRestScheduleEnabled();
        if (alwaysVisible) {
            // With a rest period the margin leaves room for the badge at the row's end (32 or
            // 34dp); without one it is 16dp. The dp value is multiplied by density and truncated,
            // e.g. 34dp at density 2.75 gives 93.5, stored as 93px.
            int marginDp = hasRestPeriod ? defaultMarginDp : (alwaysVisible ? 16 : 0);
            ViewGroup.LayoutParams rawParams = tvRepeat.getLayoutParams();
            ViewGroup.MarginLayoutParams params = rawParams instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) rawParams : null;
            if (params != null) {
                params.setMarginEnd((int) (marginDp * context.getResources().getDisplayMetrics().density));
                tvRepeat.setLayoutParams(params);
            }
        }
        // Without bit 64 any translation from an earlier bind is cleared and no badge lookup is
        // done, so the text sits at its laid-out position.
        if (!alignCols) {
            tvRepeat.setTranslationY(0f);
            return;
        }
        // Look up the nearest ancestor that directly holds the rest-schedule badge
        View badge = null;
        View row = null;
        ViewParent parent = tvRepeat.getParent();
        // Walks up through every ViewGroup ancestor until one holds the badge directly.
        // findViewWithTag searches the ancestor's whole subtree, itself included, so the parent
        // check is what rejects a badge found deeper down. Example: for a text inside a
        // LinearLayout inside the card FrameLayout, the LinearLayout's subtree has no badge, the
        // walk moves up, and the card matches with itself as the badge's parent.
        while (parent instanceof ViewGroup) {
            ViewGroup ancestor = (ViewGroup) parent;
            ImageView candidate = (ImageView) ancestor.findViewWithTag("rest_schedule_badge");
            if (candidate != null && candidate.getParent() == parent) {
                row = ancestor;
                badge = candidate;
                break;
            }
            parent = ancestor.getParent();
        }
        // Returns without aligning when no ancestor has a badge yet or the row lacks
        // tvNextTrigger; in the card styles bindCommonFields runs bindRestBadge before this
        // method, so the badge exists by the time the walk runs.
        if (badge == null || row == null) return;
        TextView tvNextTrigger = (TextView) row.findViewById(R.id.tvNextTrigger);
        if (tvNextTrigger == null) return;
        // Both translations are zeroed before posting so the posted task measures positions free
        // of offsets left by a previous bind; the rest-period flag is passed to it with the three
        // views.
        tvRepeat.setTranslationY(0f);
        badge.setTranslationY(0f);
        row.post(new FooterClickListener(tvNextTrigger, tvRepeat, hasRestPeriod, badge, (byte) 0));
    }

    /**
     * Colours a small dot by how soon the alarm fires and hides it otherwise. It is hidden when
     * the urgency_dot_enabled preference is off (it defaults to on), when the alarm is disabled,
     * when the scheduler returns a negative time, or when the firing is 24 hours or more away.
     * Example: 5 hours away is 18,000,000 ms, past the 2-hour bound of 7,200,000 and under the
     * 12-hour bound of 43,200,000, so it takes the second tint.
     */
    public static void bindUrgencyDot(View view, AlarmEntity entity, Context context) {
        if (!context.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).getBoolean("urgency_dot_enabled", true)) {
            view.setVisibility(View.GONE);
            return;
        }
        if (!entity.isEnabled()) {
            view.setVisibility(View.GONE);
            return;
        }
        // Unlike countdownText and nextFiringText, this path never reads skipNextFiringDate
        // itself; it always asks for the next firing after now.
        long next = AlarmScheduler.nextFiringAfter(System.currentTimeMillis(), context, entity);
        if (next < 0L) {
            view.setVisibility(View.GONE);
            return;
        }
        long remaining = next - System.currentTimeMillis();
        int color;
        // A time already due gives zero or negative remaining time, which still falls in this
        // first band and gets the most urgent tint.
        if (remaining < 7200000L) {
            color = -769226;
        } else if (remaining < 43200000L) {
            color = -14575885;
        } else {
            if (remaining >= 86400000L) {
                view.setVisibility(View.GONE);
                return;
            }
            color = -11751600;
        }
        view.setBackgroundTintList(ColorStateList.valueOf(color));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the section's title resource id as an Integer followed by its alarms, and nothing at
     * all for an empty section, so no title ever appears without entries under it. Titles and
     * alarms share one list; buildItems later tells them apart with instanceof Integer. The cast
     * throws ClassCastException if anything other than an AlarmEntity is in sectionAlarms.
     */
    public static final void addSection(ArrayList list, int titleRes, ArrayList sectionAlarms) {
        if (!sectionAlarms.isEmpty()) {
            list.add(Integer.valueOf(titleRes));
            int size = sectionAlarms.size();
            int index = 0;
            while (index < size) {
                Object alarm = sectionAlarms.get(index);
                index++;
                list.add((AlarmEntity) alarm);
            }
        }
    }

    /**
     * Turns the comma-separated day numbers in repeatDays into a summary, using the map below
     * where 1 to 7 name the weekdays from week_day_mon to week_day_sun. Unparseable pieces are
     * dropped and the rest sorted; nothing left gives the default text. Three or more days that
     * each follow the previous by exactly one become a first-to-last range, anything else a
     * space-joined list of names. Examples: "2, 3,4" becomes a Tuesday-to-Thursday range, "5,1,3"
     * sorts to 1,3,5 and lists three names, and "1,2" is listed because a range needs three days.
     */
    public static String buildCustomWeekSummary(AlarmEntity entity, Context context) {
        String repeatDays = entity.getRepeatDays();
        Pair[] dayNames = new Pair[7];
        dayNames[0] = new Pair(1, context.getString(R.string.week_day_mon));
        dayNames[1] = new Pair(2, context.getString(R.string.week_day_tue));
        dayNames[2] = new Pair(3, context.getString(R.string.week_day_wed));
        dayNames[3] = new Pair(4, context.getString(R.string.week_day_thu));
        dayNames[4] = new Pair(5, context.getString(R.string.week_day_fri));
        dayNames[5] = new Pair(6, context.getString(R.string.week_day_sat));
        dayNames[6] = new Pair(7, context.getString(R.string.week_day_sun));
        Map map = MapsKt.mapOf(dayNames);
        // Split on commas with no case folding and limit 0, meaning no limit. An empty repeatDays
        // yields one empty piece, which toIntOrNull rejects, so the result is the default text.
        Iterable parts = StringsKt.split(repeatDays, new String[]{","}, false, 0);
        ArrayList days = new ArrayList<>();
        for (String part : (Iterable<String>) parts) {
            Integer day = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) part).toString());
            if (day != null) {
                days.add(day);
            }
        }
        List sortedDays = CollectionsKt.sorted(days);
        // Empty after parsing covers an empty string, only commas, or only non-numeric pieces such
        // as "a,b".
        if (sortedDays.isEmpty()) {
            String defaultText = context.getString(R.string.alarm_custom_week_default);
            defaultText.getClass();
            return defaultText;
        }
        String summary;
        consecutiveCheck: {
            // Labelled block: the first neighbour pair that is not a step of one breaks out to the
            // list form below; only a run that passes every pair reaches the range return.
            if (sortedDays.size() >= 3) {
                Iterator iterator = sortedDays.iterator();
                Collection neighbours;
                if (!iterator.hasNext()) {
                    neighbours = Collections.emptyList();
                } else {
                    ArrayList pairs = new ArrayList<>();
                    Object previous = iterator.next();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        pairs.add(new Pair(previous, next));
                        previous = next;
                    }
                    neighbours = pairs;
                }
                if (!neighbours.isEmpty()) {
                    // Duplicates break a range too: "1,1,2" gives the pair (1,1), which is not a
                    // step of one, so the result lists the first name twice and then the second.
                    for (Pair pair : (Collection<Pair>) neighbours) {
                        int first = ((Number) pair.getFirst()).intValue();
                        if (((Number) pair.getSecond()).intValue() == first + 1) {
                            continue;
                        }
                        break consecutiveCheck;
                    }
                }
                // Three or more consecutive days are shown as a range
                String firstName = (String) map.get(CollectionsKt.first(sortedDays));
                // Numbers outside 1 to 7 still pass the step test, so "6,7,8" makes a range whose
                // end has no name; the lookup returns null and an empty string is used in its
                // place.
                String start = firstName == null ? "" : firstName;
                String lastName = (String) map.get(CollectionsKt.last(sortedDays));
                summary = context.getString(R.string.alarm_custom_week_range, start, lastName != null ? lastName : "");
                summary.getClass();
                return appendHolidaySuffix(entity, context, summary);
            }
        }
        // Numbers without a name in the map are dropped from the list form, so "0,2" lists only
        // the Tuesday name.
        ArrayList names = new ArrayList<>();
        Iterator iterator = sortedDays.iterator();
        while (iterator.hasNext()) {
            String name = (String) map.get(((Number) iterator.next()).intValue());
            if (name != null) {
                names.add(name);
            }
        }
        summary = context.getString(R.string.alarm_custom_week_format,
                String.join(" ", names));
        summary.getClass();
        return appendHolidaySuffix(entity, context, summary);
    }

    /**
     * Relative time until the next firing, or "" when the alarm is disabled, when the scheduler
     * finds no firing, or when a skip date is set and includeSkipped is false. The bands are:
     * under one minute the ringing-soon text, under an hour whole minutes, under a day whole
     * hours, then days plus leftover hours up to 168 hours and whole days past that.
     */
    public static String countdownText(AlarmEntity entity, Context context, boolean includeSkipped) {
        if (entity.isEnabled() && (entity.getSkipNextFiringDate() <= 0L || includeSkipped)) {
            long next;
            // With a skip date set the firing is measured from firstFiringOfNextDay of that date,
            // otherwise from nextFiringAfter the current time.
            if (entity.getSkipNextFiringDate() > 0L) {
                next = AlarmScheduler.firstFiringOfNextDay(entity.getSkipNextFiringDate(), context, entity);
            } else {
                next = AlarmScheduler.nextFiringAfter(System.currentTimeMillis(), context, entity);
            }
            if (next >= 0L) {
                long remaining = next - System.currentTimeMillis();
                // A negative remaining time, for a firing already past, also lands here and reads
                // as ringing soon.
                if (remaining < 60000L) {
                    String text = context.getString(R.string.alarm_ringing_soon);
                    text.getClass();
                    return text;
                }
                if (remaining < 3600000L) {
                    // Integer division truncates: 59 minutes 59 seconds shows as 59 minutes, and
                    // in the next band 1 hour 59 minutes shows as 1 hour.
                    String text = context.getString(R.string.alarm_minutes_later, Long.valueOf(remaining / 60000L));
                    text.getClass();
                    return text;
                }
                if (remaining < 86400000L) {
                    String text = context.getString(R.string.alarm_hours_later, Long.valueOf(remaining / 3600000L));
                    text.getClass();
                    return text;
                }
                // Example: 30 hours gives days = 1 and hours % 24 = 6; 200 hours is over 168 and
                // shows 8 days with no hours. Exactly 168 hours still uses the two-number form, 7
                // days and 0 hours.
                long hours = remaining / 3600000L;
                long days = hours / 24L;
                String text;
                // The cut-off uses the whole-hour count, so 168 hours 59 minutes still shows days
                // and hours.
                if (hours > 168L) {
                    text = context.getString(R.string.alarm_days_later, Long.valueOf(days));
                } else {
                    text = context.getString(R.string.alarm_days_hours_later, Long.valueOf(days),
                            Long.valueOf(hours % 24L));
                }
                text.getClass();
                return text;
            }
        }
        return "";
    }

    /**
     * Gives a lunar-calendar description only for alarms with useLunar set, and "" in every other
     * case, including repeat types without a case here and zero month or day values. ONCE converts
     * the specific date through LunarUtils, MONTHLY names only the lunar day, YEARLY joins the
     * month and day names with no format string, and BIMONTHLY puts the same two names into the
     * yearly lunar format.
     */
    public static String lunarSummary(AlarmEntity entity, Context context) {
        if (entity.getUseLunar()) {
            RepeatType repeatType = entity.getRepeatType();
            switch (repeatType) {
                case ONCE:
                    if (entity.getSpecificDate() > 0L) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(entity.getSpecificDate());
                        // Calendar.MONTH counts from 0, hence the +1 before calling LunarUtils. A
                        // fixed suffix is stripped from the formatted date before it goes into the
                        // header format; an empty result falls through to "".
                        String lunar = StringsKt.removeSuffix(LunarUtils.formatLunarDate(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)), "\u519c\u5386");
                        if (lunar.length() > 0) {
                            String text = context.getString(R.string.header_lunar_month_format, lunar);
                            text.getClass();
                            return text;
                        }
                    }
                    break;
                case MONTHLY:
                    if (entity.getLunarDay() > 0) {
                        String text = context.getString(R.string.alarm_lunar_monthly_format,
                                LunarUtils.dayName(entity.getLunarDay()));
                        text.getClass();
                        return text;
                    }
                    break;
                case BIMONTHLY:
                case YEARLY:
                    // Both a positive month and a positive day are needed; with either at 0 the
                    // method returns "", never a half-filled name.
                    if (entity.getLunarMonth() > 0 && entity.getLunarDay() > 0) {
                        String monthDay = LunarUtils.monthName(entity.getLunarMonth())
                                + LunarUtils.dayName(entity.getLunarDay());
                        // YEARLY returns the bare joined month and day; only BIMONTHLY continues
                        // to the format string.
                        if (entity.getRepeatType() == RepeatType.YEARLY) {
                            return monthDay;
                        }
                        String text = context.getString(R.string.alarm_lunar_yearly_format,
                                LunarUtils.monthName(entity.getLunarMonth()),
                                LunarUtils.dayName(entity.getLunarDay()));
                        text.getClass();
                        return text;
                    }
                    break;
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Next-firing text. Disabled alarms get the disabled text. Otherwise the firing comes from the
     * scheduler, measured from the day after the skip date when one is set; a skip date wraps the
     * formatted time, or the no-next-trigger text when the scheduler returns a negative value, in
     * the skip-active format. With no skip date and no next firing the result is "". preferDate is
     * passed on to formatFiringTime unchanged.
     */
    public static String nextFiringText(AlarmEntity entity, Context context, boolean preferDate) {
        if (!entity.isEnabled()) {
            String text = context.getString(R.string.alarm_disabled);
            text.getClass();
            return text;
        }
        long next;
        // Same choice of scheduler call as countdownText, so the two texts agree on which firing
        // they describe.
        if (entity.getSkipNextFiringDate() > 0L) {
            next = AlarmScheduler.firstFiringOfNextDay(entity.getSkipNextFiringDate(), context, entity);
        } else {
            next = AlarmScheduler.nextFiringAfter(System.currentTimeMillis(), context, entity);
        }
        // A negative value means the scheduler found no next firing.
        if (next < 0L) {
            if (entity.getSkipNextFiringDate() > 0L) {
                String text = context.getString(R.string.alarm_skip_active_format,
                        context.getString(R.string.toast_no_next_trigger));
                text.getClass();
                return text;
            }
            return "";
        }
        // The skip-date test is made again here because the scheduler call above can return a
        // valid time in either case.
        if (entity.getSkipNextFiringDate() > 0L) {
            String text = context.getString(R.string.alarm_skip_active_format,
                    formatFiringTime(next, context, preferDate));
            text.getClass();
            return text;
        }
        return formatFiringTime(next, context, preferDate);
    }

    /**
     * Maps the repeat type to a short label, parsing repeatDays for the types that keep parameters
     * there, and sends every result through appendHolidaySuffix. Unlike buildCustomWeekSummary,
     * CUSTOM_WEEK here always lists day names and never collapses to a range. An enum value
     * without a case throws NoWhenBranchMatchedException, so a new RepeatType needs a branch here.
     */
    public static String repeatTypeText(AlarmEntity entity, Context context) {
        RepeatType repeatType = entity.getRepeatType();
        // Fallbacks when repeatDays holds no usable number: a BIMONTHLY interval of 2 months and
        // an EVERY_N_DAYS count of 1 day.
        int interval = 2;
        int everyDays = 1;
        String text;
        switch (repeatType) {
            case ONCE:
                text = context.getString(R.string.repeat_type_once);
                break;
            case DAILY:
                text = context.getString(R.string.repeat_type_daily);
                break;
            case WEEKDAYS:
                // The holiday-aware weekdays wording is used only when HolidayManager reports data
                // for the current calendar year; otherwise the plain label is shown.
                if (HolidayManager.hasYear(context, Calendar.getInstance().get(Calendar.YEAR))) {
                    text = context.getString(R.string.repeat_type_weekdays_holiday);
                    break;
                }
                text = context.getString(R.string.repeat_type_weekdays_plain);
                break;
            case WEEKEND:
                text = context.getString(R.string.repeat_type_weekend);
                break;
            case CUSTOM_WEEK:
                {
                    // Same parsing as buildCustomWeekSummary: comma split, trim, toIntOrNull,
                    // sort, and names only for 1 to 7.
                    String repeatDays = entity.getRepeatDays();
                    Pair[] dayNames = new Pair[7];
                    dayNames[0] = new Pair(1, context.getString(R.string.week_day_mon));
                    dayNames[1] = new Pair(2, context.getString(R.string.week_day_tue));
                    dayNames[2] = new Pair(3, context.getString(R.string.week_day_wed));
                    dayNames[3] = new Pair(4, context.getString(R.string.week_day_thu));
                    dayNames[4] = new Pair(5, context.getString(R.string.week_day_fri));
                    dayNames[5] = new Pair(6, context.getString(R.string.week_day_sat));
                    dayNames[6] = new Pair(7, context.getString(R.string.week_day_sun));
                    Map map = MapsKt.mapOf(dayNames);
                    Iterable parts = StringsKt.split(repeatDays, new String[]{","}, false, 0);
                    ArrayList days = new ArrayList<>();
                    for (String part : (Iterable<String>) parts) {
                        Integer day = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) part).toString());
                        if (day != null) {
                            days.add(day);
                        }
                    }
                    List sortedDays = CollectionsKt.sorted(days);
                    if (sortedDays.isEmpty()) {
                        text = context.getString(R.string.alarm_custom_week_default);
                        text.getClass();
                        break;
                    }
                    ArrayList names = new ArrayList<>();
                    Iterator iterator = sortedDays.iterator();
                    while (iterator.hasNext()) {
                        String name = (String) map.get(((Number) iterator.next()).intValue());
                        if (name != null) {
                            names.add(name);
                        }
                    }
                    text = context.getString(R.string.alarm_custom_week_format,
                            String.join(" ", names));
                    text.getClass();
                    break;
                }
            case WEEKLY:
                {
                    // WEEKLY keeps "ordinal,day" in repeatDays. Fewer than two pieces gives the
                    // plain weekly label; an unparseable ordinal becomes 1, and an unparseable or
                    // out-of-range day becomes Monday.
                    List parts = StringsKt.split(entity.getRepeatDays(), new String[]{","}, false, 0);
                    if (parts.size() < 2) {
                        text = context.getString(R.string.repeat_type_weekly);
                        text.getClass();
                        break;
                    }
                    Integer ordinalValue = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) (String) parts.get(0)).toString());
                    int nth;
                    if (ordinalValue != null) {
                        nth = ordinalValue;
                    } else {
                        nth = 1;
                    }
                    Integer dayValue = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) (String) parts.get(1)).toString());
                    String dayName;
                    // Day numbers 1 to 7 follow the same order as the CUSTOM_WEEK map; the default
                    // case covers 0, 8 and negatives.
                    switch (dayValue != null ? dayValue.intValue() : 1) {
                        case 1:
                            dayName = context.getString(R.string.week_day_mon);
                            break;
                        case 2:
                            dayName = context.getString(R.string.week_day_tue);
                            break;
                        case 3:
                            dayName = context.getString(R.string.week_day_wed);
                            break;
                        case 4:
                            dayName = context.getString(R.string.week_day_thu);
                            break;
                        case 5:
                            dayName = context.getString(R.string.week_day_fri);
                            break;
                        case 6:
                            dayName = context.getString(R.string.week_day_sat);
                            break;
                        case 7:
                            dayName = context.getString(R.string.week_day_sun);
                            break;
                        default:
                            dayName = context.getString(R.string.week_day_mon);
                            break;
                    }
                    dayName.getClass();
                    // -1 selects the last-weekday wording. An ordinal of 1 to 4 indexes the
                    // ordinals array at nth - 1, and anything else, such as 0 or 5, uses its first
                    // entry. Examples: "3,5" gives ordinals[2] with Friday, "-1,7" the last
                    // Sunday, and "9,2" the first entry with Tuesday.
                    if (nth == -1) {
                        text = context.getString(R.string.weekly_display_last, dayName);
                        text.getClass();
                        break;
                    }
                    // The weekly_ordinals array needs at least four entries, or an ordinal of 4
                    // throws ArrayIndexOutOfBoundsException.
                    String[] ordinals = context.getResources().getStringArray(R.array.weekly_ordinals);
                    ordinals.getClass();
                    text = context.getString(R.string.weekly_display_nth,
                            1 <= nth && nth < 5 ? ordinals[nth - 1] : ordinals[0], dayName);
                    text.getClass();
                    break;
                }
            case MONTHLY:
                text = context.getString(R.string.repeat_type_monthly);
                break;
            case BIMONTHLY:
                {
                    // BIMONTHLY reads its interval from the third comma piece, index 2, and clamps
                    // it to 2 to 12; "1,5,15" shows 12, while a missing or non-numeric third piece
                    // keeps the default of 2.
                    String part = (String) CollectionsKt.getOrNull(StringsKt.split(entity.getRepeatDays(), new String[]{","}, false, 0), 2);
                    if (part != null) {
                        String trimmed = StringsKt.trim((CharSequence) part).toString();
                        if (trimmed != null) {
                            Integer value = StringsKt.toIntOrNull(trimmed);
                            if (value != null) {
                                interval = RangesKt.coerceIn((int) value, 2, 12);
                            }
                        }
                    }
                    text = context.getString(R.string.bimonthly_interval_format, Integer.valueOf(interval));
                    break;
                }
            case YEARLY:
                if (entity.getUseLunar()) {
                    text = context.getString(R.string.repeat_type_yearly_lunar);
                    break;
                }
                text = context.getString(R.string.repeat_type_yearly);
                break;
            case BIYEARLY:
                text = context.getString(R.string.repeat_type_biyearly);
                break;
            case MULTIPLE_DAILY:
                text = context.getString(R.string.repeat_type_multiple_daily);
                break;
            case WORK_SHIFT:
                text = context.getString(R.string.repeat_type_work_shift);
                break;
            case EVERY_N_DAYS:
                {
                    // EVERY_N_DAYS reads the first piece and clamps it to 1 to 365, so "0" shows 1
                    // and "400" shows 365.
                    String part = (String) CollectionsKt.getOrNull(StringsKt.split(entity.getRepeatDays(), new String[]{","}, false, 0), 0);
                    if (part != null) {
                        String trimmed = StringsKt.trim((CharSequence) part).toString();
                        if (trimmed != null) {
                            Integer value = StringsKt.toIntOrNull(trimmed);
                            if (value != null) {
                                everyDays = RangesKt.coerceIn((int) value, 1, 365);
                            }
                        }
                    }
                    text = context.getString(R.string.every_n_days_format, Integer.valueOf(everyDays));
                    break;
                }
            default:
                // Reached only for a RepeatType value with no case above.
                throw new NoWhenBranchMatchedException();
        }
        text.getClass();
        return appendHolidaySuffix(entity, context, text);
    }

    /**
     * Puts an anniversary text in front of the repeat label for YEARLY alarms that have an
     * anniversary start year, joined with a middle dot. Enabled alarms pass the scheduler's next
     * firing after now and disabled ones nextFiringFromNow. If anniversaryText returns null the
     * plain label is returned.
     */
    public static String fullRepeatSummary(AlarmEntity entity, Context context) {
        String repeatText = repeatTypeText(entity, context);
        // Both conditions are needed: a start year on a non-YEARLY alarm is ignored here.
        if (entity.getAnniversaryStartYear() != null && entity.getRepeatType() == RepeatType.YEARLY) {
            long firing;
            if (entity.isEnabled()) {
                firing = AlarmScheduler.nextFiringAfter(System.currentTimeMillis(), context, entity);
            } else {
                firing = AlarmScheduler.nextFiringFromNow(entity, context);
            }
            // The firing time is passed as computed, even when negative; anniversaryText decides
            // what to return for it.
            String anniversary = AlarmTexts.anniversaryText(firing, context, entity);
            if (anniversary != null) {
                return anniversary + " \u00b7 " + repeatText;
            }
        }
        return repeatText;
    }

    /**
     * Formats a firing time as an absolute MM/dd HH:mm date or as a relative phrase. With
     * preferDate true every input ends as the absolute date: under 24 hours the first branch
     * returns it and from 24 hours on the last line does. With preferDate false, times under a
     * minute, under an hour and under a day get relative text and anything later the date; e.g. 90
     * minutes away reads as 1 hour.
     */
    public static String formatFiringTime(long time, Context context, boolean preferDate) {
        long remaining = time - System.currentTimeMillis();
        // 86,400,000 ms is 24 hours, the same boundary the relative bands use below.
        if (preferDate && remaining < 86400000L) {
            // A new SimpleDateFormat per call, in the default locale and time zone; the pattern
            // has no year, so a firing more than a year out shows only its month and day.
            String formatted = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
            formatted.getClass();
            return formatted;
        }
        if (remaining < 60000L) {
            String text = context.getString(R.string.alarm_ringing_soon);
            text.getClass();
            return text;
        }
        if (remaining < 3600000L) {
            String text = context.getString(R.string.alarm_minutes_later, Long.valueOf(remaining / 60000L));
            text.getClass();
            return text;
        }
        if (remaining < 86400000L) {
            String text = context.getString(R.string.alarm_hours_later, Long.valueOf(remaining / 3600000L));
            text.getClass();
            return text;
        }
        // Reached for 24 hours or more, whatever preferDate is.
        String formatted = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        formatted.getClass();
        return formatted;
    }

    /**
     * Counts the differ's current list, which includes the header item when headerStyle is
     * non-zero and every section title.
     */
    @Override
    public final int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    /**
     * Headers are type 0, section titles type 20 and alarm items return their own style, so item
     * styles must avoid 0 and 20 or onCreateViewHolder would build the wrong holder. A position
     * outside the list throws IllegalStateException instead of returning a default type.
     */
    @Override
    public final int getItemViewType(int position) {
        List list = this.differ.getCurrentList();
        list.getClass();
        AdapterItem adapterItem = (AdapterItem) CollectionsKt.getOrNull(list, position);
        if (adapterItem instanceof Header) {
            return 0;
        }
        if (adapterItem instanceof SectionItem) {
            return 20;
        }
        if (adapterItem instanceof AlarmItem) {
            return ((AlarmItem) adapterItem).style;
        }
        // getOrNull returns null only for a position outside the current list; an unknown
        // AdapterItem subtype falls through to NoWhenBranchMatchedException below.
        if (adapterItem == null) {
            throw new IllegalStateException("Invalid adapter position: " + position);
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Captures the RecyclerView's context before building, because buildItems groups alarms into
     * sections only when context is set; the first list submitted is therefore already sectioned.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
        ArrayList list = buildItems();
        // No commit callback is passed; row updates reach RecyclerView through the
        // AdapterListUpdateCallback given to the differ.
        this.differ.submitList(list, null);
    }

    /**
     * Dispatches on the item at the position: a Header rebuilds the entire header view on every
     * bind, a SectionItem fills the title row, and an AlarmItem goes to bindItem. A null item, for
     * a position outside the list, is ignored here, unlike in getItemViewType.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Fixed colour ints shared by the header branches; styles 2 and 3 use all six stat colours
        // in order as stripe bands, style 1 the first four.
        Integer statColor6 = -6736554;
        Integer statColor5 = -15179867;
        List list = this.differ.getCurrentList();
        list.getClass();
        AdapterItem item = (AdapterItem) CollectionsKt.getOrNull(list, position);
        if (item instanceof Header) {
            // Header items are always built as FooterViewHolder by view type 0, so the cast holds
            // as long as getItemViewType and onCreateViewHolder stay in step.
            FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
            Header header = (Header) item;
            int style = header.style;
            List headerAlarms = header.alarms;
            AlarmListAdapter adapter = footerViewHolder.adapter;
            headerAlarms.getClass();
            FrameLayout container = footerViewHolder.container;
            float density = container.getContext().getResources().getDisplayMetrics().density;
            // The container is emptied and the header rebuilt from scratch on every bind, so no
            // view from a previous style or alarm state survives a rebind.
            container.removeAllViews();
            // Style 9 draws a 160dp gradient hero card about the soonest alarm and returns inside
            // this block; the other styles continue to the shared height and switch code below.
            if (style == 9) {
                ViewGroup.LayoutParams heroParams = container.getLayoutParams();
                // Height is set explicitly on each bind because the holder's container may have
                // been sized for another style before.
                heroParams.height = (int) (160.0F * density);
                container.setLayoutParams(heroParams);
                Context context = container.getContext();
                context.getClass();
                float cornerRadius = AppInfoHelper.dpToPx(context, 22.0F);
                LinearLayout heroContent = new LinearLayout(context);
                heroContent.setOrientation(LinearLayout.VERTICAL);
                GradientDrawable heroBackground = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        new int[]{-11571723, -8761355});
                heroBackground.setCornerRadius(cornerRadius);
                heroContent.setBackground(heroBackground);
                heroContent.setPadding(AppInfoHelper.dpToPx(context, 20.0F), AppInfoHelper.dpToPx(context, 18.0F),
                        AppInfoHelper.dpToPx(context, 20.0F), AppInfoHelper.dpToPx(context, 18.0F));
                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Hour buckets checked from midnight upward: 0-2, 3-4, 5-6, 7-8, 9-11, 12-13,
                // 14-17, 18-20, and 21-23 falling through to the last resource. Example: 13 fails
                // the tests for the first five buckets and matches 12-13.
                int greetingRes = (currentHour < 0 || currentHour >= 3) ? (3 > currentHour || currentHour >= 5) ? (5 > currentHour || currentHour >= 7) ? (7 > currentHour || currentHour >= 9) ? (9 > currentHour || currentHour >= 12) ? (12 > currentHour || currentHour >= 14) ? (14 > currentHour || currentHour >= 18) ? (18 > currentHour || currentHour >= 21) ? R.string.greeting_night : R.string.greeting_evening : R.string.greeting_afternoon : R.string.greeting_noon : R.string.greeting_forenoon : R.string.greeting_morning : R.string.greeting_early_morning : R.string.greeting_dawn : R.string.greeting_midnight;
                String greeting = context.getString(greetingRes);
                // The suffix uses the same buckets except that hours 0 to 4 share one suffix,
                // while the greeting text above still differs between 0-2 and 3-4.
                String greetingSuffix = ((currentHour < 0 || currentHour >= 3) && (3 > currentHour || currentHour >= 5)) ? (5 > currentHour || currentHour >= 7) ? (7 > currentHour || currentHour >= 9) ? (9 > currentHour || currentHour >= 12) ? (12 > currentHour || currentHour >= 14) ? (14 > currentHour || currentHour >= 18) ? (18 > currentHour || currentHour >= 21) ? " \ud83c\udf19" : " \ud83d\ude42" : " \u2600\ufe0f" : " \ud83d\udd5b" : " \ud83c\udf24\ufe0f" : " \u2615" : " \ud83c\udf31" : " \u2728";
                TextView greetingView = new TextView(context);
                greetingView.setText(greeting + greetingSuffix);
                greetingView.setTextSize(10.5f);
                greetingView.setTextColor(-1140850689);
                LinearLayout.LayoutParams greetingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                greetingParams.bottomMargin = AppInfoHelper.dpToPx(context, 5.0f);
                heroContent.addView(greetingView, greetingParams);
                TextView nextLabelView = new TextView(context);
                nextLabelView.setTextSize(12.0f);
                nextLabelView.setTextColor(-637534209);
                TextView timeView = new TextView(context);
                timeView.setTextSize(44.0f);
                timeView.setTextColor(Color.WHITE);
                timeView.setTypeface(timeView.getTypeface(), Typeface.BOLD);
                TextView repeatView = new TextView(context);
                repeatView.setTextSize(13.0f);
                repeatView.setTextColor(-335544321);
                TextView nextFiringView = new TextView(context);
                nextFiringView.setTextSize(12.0f);
                nextFiringView.setTextColor(Color.WHITE);
                // A 99dp corner radius, far more than half the pill's height, so its ends come out
                // fully rounded.
                nextFiringView.setBackground(AppInfoHelper.createRoundedBackground(872415231, AppInfoHelper.dpToPx(context, 99.0f)));
                nextFiringView.setPadding(AppInfoHelper.dpToPx(context, 12.0f), AppInfoHelper.dpToPx(context, 4.0f),
                        AppInfoHelper.dpToPx(context, 12.0f), AppInfoHelper.dpToPx(context, 4.0f));
                heroContent.addView(nextLabelView);
                heroContent.addView(timeView);
                heroContent.addView(repeatView);
                // The dot view comes from a helper and is coloured or hidden later by
                // bindUrgencyDot for the chosen alarm; it is 8dp square with an 8dp gap before the
                // pill.
                View urgencyDot = AppInfoHelper.createDivider(context);
                LinearLayout pillRow = new LinearLayout(context);
                pillRow.setOrientation(LinearLayout.HORIZONTAL);
                pillRow.setGravity(Gravity.CENTER_VERTICAL);
                int dotWidth = AppInfoHelper.dpToPx(context, 8.0f);
                int dotHeight = AppInfoHelper.dpToPx(context, 8.0f);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotWidth, dotHeight);
                dotParams.rightMargin = AppInfoHelper.dpToPx(context, 8.0f);
                pillRow.addView(urgencyDot, dotParams);
                pillRow.addView(nextFiringView);
                LinearLayout.LayoutParams pillRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pillRowParams.topMargin = AppInfoHelper.dpToPx(context, 10.0f);
                heroContent.addView(pillRow, pillRowParams);
                FrameLayout heroFrame = new FrameLayout(context);
                heroFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                heroFrame.setPadding(AppInfoHelper.dpToPx(context, 16.0f), AppInfoHelper.dpToPx(context, 12.0f),
                        AppInfoHelper.dpToPx(context, 16.0f), AppInfoHelper.dpToPx(context, 4.0f));
                heroFrame.addView(heroContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addView(heroFrame);
                Context heroContext = container.getContext();
                // Only enabled alarms from the header's own alarm list are candidates; each also
                // needs a positive result from nextSkipAwareFiring, so zero and negative results
                // drop out.
                ArrayList enabledAlarms = new ArrayList<>();
                Iterator enabledIterator = headerAlarms.iterator();
                while (enabledIterator.hasNext()) {
                    Object candidate = enabledIterator.next();
                    if (((AlarmEntity) candidate).isEnabled()) {
                        enabledAlarms.add(candidate);
                    }
                }
                ArrayList upcoming = new ArrayList<>();
                int enabledCount = enabledAlarms.size();
                int index = 0;
                while (index < enabledCount) {
                    Object candidate = enabledAlarms.get(index);
                    index++;
                    AlarmEntity alarm = (AlarmEntity) candidate;
                    // Passes the adapter's context field, the one set on attach and cleared on
                    // detach, rather than the container's context.
                    long nextFiring = AlarmScheduler.nextSkipAwareFiring(alarm, adapter.context);
                    Pair upcomingPair = nextFiring > 0L ? new Pair(alarm, Long.valueOf(nextFiring)) : null;
                    if (upcomingPair != null) {
                        upcoming.add(upcomingPair);
                    }
                }
                // Pick the entry with the earliest firing time
                Iterator upcomingIterator = upcoming.iterator();
                Object earliest;
                if (!upcomingIterator.hasNext()) {
                    earliest = null;
                } else {
                    earliest = upcomingIterator.next();
                    if (upcomingIterator.hasNext()) {
                        // Strict greater-than keeps the first of equal times, so of two alarms
                        // firing at the same moment the one earlier in the list is shown. Example:
                        // firings 900, 600, 600 pick the second entry.
                        long earliestFiring = ((Number) ((Pair) earliest).getSecond()).longValue();
                        do {
                            Object candidatePair = upcomingIterator.next();
                            long candidateFiring = ((Number) ((Pair) candidatePair).getSecond()).longValue();
                            if (earliestFiring > candidateFiring) {
                                earliest = candidatePair;
                                earliestFiring = candidateFiring;
                            }
                        } while (upcomingIterator.hasNext());
                    }
                }
                Pair earliestPair = (Pair) earliest;
                AlarmEntity nextAlarm = earliestPair != null ? (AlarmEntity) earliestPair.getFirst() : null;
                // With no candidate the card shows placeholders and drops its click handlers, then
                // returns so the shared header code below never runs for style 9.
                if (nextAlarm == null) {
                    nextLabelView.setText(heroContext.getString(R.string.home_hero_none));
                    timeView.setText("--:--");
                    repeatView.setVisibility(View.GONE);
                    nextFiringView.setVisibility(View.GONE);
                    heroFrame.setOnClickListener(null);
                    heroFrame.setOnLongClickListener(null);
                    return;
                }
                String nextLabel = heroContext.getString(R.string.home_hero_next_label);
                String label = nextAlarm.getLabel();
                // Falls back to the alarm type's label when the alarm has no label text, the same
                // rule the item rows use.
                nextLabelView.setText(nextLabel + " \u00b7 "
                        + (label.length() == 0 ? AlarmTexts.alarmTypeLabel(nextAlarm.getAlarmType(), heroContext) : label));
                int hour = nextAlarm.getHour();
                int minute = nextAlarm.getMinute();
                Context timeContext = timeView.getContext();
                timeContext.getClass();
                // Time with the helper's suffix, computed from the stored hour and minute.
                timeView.setText(AppPrefs.formatTimeWithSuffix(hour, minute, timeContext));
                repeatView.setText(repeatTypeText(nextAlarm, heroContext));
                repeatView.setVisibility(View.VISIBLE);
                // preferDate false gives relative text for firings under a day, unlike the item
                // rows, which pass true and always get the absolute date.
                nextFiringView.setText(nextFiringText(nextAlarm, heroContext, false));
                nextFiringView.setVisibility(View.VISIBLE);
                bindUrgencyDot(urgencyDot, nextAlarm, heroContext);
                // Tap and long press on the hero act on the chosen alarm through the same listener
                // classes the rows use, with different variant bytes.
                heroFrame.setOnClickListener(new AlarmItemClickListener(adapter, nextAlarm, (byte) 2));
                heroFrame.setOnLongClickListener(new AlarmLongClickHandler(adapter, nextAlarm, (byte) 1));
                return;
            }
            // Every non-hero style resets the height because a reused container may still carry
            // 160dp from style 9 or 6dp from style 2; style 2 gets only a 6dp stripe and the
            // others 80dp. Example: at density 3, 80dp is 240px and 6dp is 18px.
            int headerHeight = (int) ((style == 2 ? 6.0F : 80.0F) * density);
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            containerParams.height = headerHeight;
            container.setLayoutParams(containerParams);
            Context context = container.getContext();
            context.getClass();
            // The theme comes from the adapter field rather than from the Header item; both are
            // the same value unless the field changed after the list was built.
            CardState cardState = adapter.theme;
            Integer statColor4 = -4557545;
            Integer statColor3 = -1946806;
            Integer statColor2 = -14836107;
            Integer statColor1 = -11318601;
            cardState.getClass();
            String secondaryText = "";
            View view;
            LinearLayout layout;
            switch (style) {
                case 1:
                    {
                        // Horizontal row built by a helper on the theme's card background; it
                        // holds a progress ring and a text column.
                        LinearLayout headerRow = AlarmUiHelper.createRow(context,
                                AlarmUiHelper.cardBackground(cardState, context), 20);
                        Calendar calendar = Calendar.getInstance();
                        int minutesOfHours = calendar.get(Calendar.HOUR_OF_DAY) * 60;
                        // Fraction of the day elapsed, from 0 at midnight to just under 1; e.g.
                        // 18:00 gives (1080 + 0) / 1440 = 0.75.
                        float dayProgress = (calendar.get(Calendar.MINUTE) + minutesOfHours) / 1440.0F;
                        int ringSize = AlarmUiHelper.dpToPx(context, 60);
                        // One track colour for the LIGHT theme and another for every other theme.
                        int trackColor = cardState == CardState.LIGHT ? 570425344 : 872415231;
                        int textColor = AlarmUiHelper.textColorFor(cardState, context);
                        int secondaryTextColor = AlarmUiHelper.secondaryTextColorFor(cardState, context);
                        View progressRingView = new ProgressRingView(context, trackColor, dayProgress, textColor,
                                secondaryTextColor);
                        ViewGroup.MarginLayoutParams ringParams = new LinearLayout.LayoutParams(ringSize, ringSize);
                        ringParams.setMarginEnd(AlarmUiHelper.dpToPx(context, 14));
                        progressRingView.setLayoutParams(ringParams);
                        LinearLayout textColumn = new LinearLayout(context);
                        textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                        textColumn.setOrientation(LinearLayout.VERTICAL);
                        textColumn.setGravity(Gravity.CENTER_VERTICAL);
                        textColumn.addView(AlarmUiHelper.createLabel(context, AlarmUiHelper.greeting(context), 15.0F,
                                AlarmUiHelper.textColorFor(cardState, context), true));
                        // Picks the next alarm from the header's alarm list through the helper;
                        // nextAlarmText then formats it, including the case where none is found.
                        AlarmEntity nextAlarm = AlarmUiHelper.findNextAlarm(context, headerAlarms);
                        TextView nextAlarmLabel = AlarmUiHelper.createLabel(context,
                                context.getString(R.string.header_next_alarm_label) + "\uff1a"
                                        + AlarmUiHelper.nextAlarmText(nextAlarm, context),
                                12.0F, AlarmUiHelper.secondaryTextColorFor(cardState, context), false);
                        nextAlarmLabel.setPadding(0, AlarmUiHelper.dpToPx(context, 4), 0, AlarmUiHelper.dpToPx(context, 4));
                        textColumn.addView(nextAlarmLabel);
                        LinearLayout statBar = new LinearLayout(context);
                        int barHeight = AlarmUiHelper.dpToPx(context, 4);
                        statBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
                        statBar.setOrientation(LinearLayout.HORIZONTAL);
                        // Four equal-weight, 4dp-high segments with a 3dp gap after each, one per
                        // stat colour in the order given.
                        Iterator iterator = Arrays.asList(new Integer[]{statColor1, statColor2, statColor3,
                                statColor4}).iterator();
                        while (iterator.hasNext()) {
                            int segmentColor = ((Number) iterator.next()).intValue();
                            View segment = new View(context);
                            ViewGroup.MarginLayoutParams segmentParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
                            segmentParams.setMarginEnd(AlarmUiHelper.dpToPx(context, 3));
                            segment.setLayoutParams(segmentParams);
                            GradientDrawable segmentBackground = new GradientDrawable();
                            segmentBackground.setShape(GradientDrawable.RECTANGLE);
                            segmentBackground.setCornerRadius(AlarmUiHelper.dpToPx(context, 2));
                            segmentBackground.setColor(segmentColor);
                            segment.setBackground(segmentBackground);
                            statBar.addView(segment);
                        }
                        textColumn.addView(statBar);
                        headerRow.addView(progressRingView);
                        headerRow.addView(textColumn);
                        view = headerRow;
                        break;
                    }
                case 2:
                    {
                        // Six equal-weight bands across a 6dp stripe; the header height for style
                        // 2 is also 6dp, so the stripe is the whole header.
                        Integer[] colors = {statColor1, statColor2, statColor3, statColor4, statColor5, statColor6};
                        layout = new LinearLayout(context);
                        view = layout;
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        layout.setOrientation(LinearLayout.VERTICAL);
                        view.setBackgroundColor(AlarmUiHelper.cardBackground(cardState, context));
                        LinearLayout stripe = new LinearLayout(context);
                        int stripeHeight = AlarmUiHelper.dpToPx(context, 6);
                        stripe.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stripeHeight));
                        stripe.setOrientation(LinearLayout.HORIZONTAL);
                        Iterator iterator = Arrays.asList(colors).iterator();
                        while (iterator.hasNext()) {
                            int bandColor = ((Number) iterator.next()).intValue();
                            View band = new View(context);
                            band.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                            band.setBackgroundColor(bandColor);
                            stripe.addView(band);
                        }
                        layout.addView(stripe);
                        break;
                    }
                case 3:
                    {
                        // Style 3 is a 5dp stripe over a body row with greeting and date on the
                        // left and the total alarm count on the right.
                        layout = new LinearLayout(context);
                        view = layout;
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        layout.setOrientation(LinearLayout.VERTICAL);
                        view.setBackgroundColor(AlarmUiHelper.cardBackground(cardState, context));
                        LinearLayout stripe = new LinearLayout(context);
                        int stripeHeight = AlarmUiHelper.dpToPx(context, 5);
                        stripe.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stripeHeight));
                        stripe.setOrientation(LinearLayout.HORIZONTAL);
                        Iterator iterator = Arrays.asList(new Integer[]{statColor1, statColor2, statColor3,
                                statColor4, statColor5, statColor6}).iterator();
                        while (iterator.hasNext()) {
                            int bandColor = ((Number) iterator.next()).intValue();
                            View band = new View(context);
                            band.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                            band.setBackgroundColor(bandColor);
                            stripe.addView(band);
                        }
                        LinearLayout body = new LinearLayout(context);
                        // Height 0 with weight 1 in a vertical layout gives the body whatever the
                        // 5dp stripe leaves of the 80dp header.
                        body.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                        body.setOrientation(LinearLayout.HORIZONTAL);
                        body.setGravity(Gravity.CENTER_VERTICAL);
                        body.setPadding(AlarmUiHelper.dpToPx(context, 20), 0, AlarmUiHelper.dpToPx(context, 20), 0);
                        LinearLayout textColumn = new LinearLayout(context);
                        textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                        textColumn.setOrientation(LinearLayout.VERTICAL);
                        textColumn.addView(AlarmUiHelper.createLabel(context, AlarmUiHelper.greeting(context), 16.0F,
                                AlarmUiHelper.textColorFor(cardState, context), true));
                        Locale locale = Locale.getDefault();
                        String dateText = new SimpleDateFormat("M/d  EEEE", locale).format(new Date());
                        dateText.getClass();
                        TextView dateLabel = AlarmUiHelper.createLabel(context, dateText, 12.0F,
                                AlarmUiHelper.secondaryTextColorFor(cardState, context), false);
                        dateLabel.setPadding(0, AlarmUiHelper.dpToPx(context, 3), 0, 0);
                        textColumn.addView(dateLabel);
                        LinearLayout totalColumn = new LinearLayout(context);
                        totalColumn.setOrientation(LinearLayout.VERTICAL);
                        totalColumn.setGravity(Gravity.CENTER);
                        // Counts every alarm in the header list, enabled or not.
                        TextView totalCountLabel = AlarmUiHelper.createLabel(context, String.valueOf(headerAlarms.size()),
                                22.0F, AlarmUiHelper.textColorFor(cardState, context), true);
                        totalCountLabel.setGravity(Gravity.CENTER);
                        totalColumn.addView(totalCountLabel);
                        String totalText = context.getString(R.string.header_stat_total);
                        totalText.getClass();
                        TextView totalLabel = AlarmUiHelper.createLabel(context, totalText, 10.0F,
                                AlarmUiHelper.secondaryTextColorFor(cardState, context), false);
                        totalLabel.setGravity(Gravity.CENTER);
                        totalColumn.addView(totalLabel);
                        body.addView(textColumn);
                        body.addView(totalColumn);
                        layout.addView(stripe);
                        layout.addView(body);
                        break;
                    }
                case 4:
                    {
                        // Style 4 is a vertically centred column with a short accent bar, the
                        // greeting, and the date joined to the total count.
                        layout = AlarmUiHelper.createColumn(context, AlarmUiHelper.cardBackground(cardState, context), Gravity.CENTER_VERTICAL);
                        view = layout;
                        view.setPadding(AlarmUiHelper.dpToPx(context, 24), 0, AlarmUiHelper.dpToPx(context, 24), 0);
                        View accent = new View(context);
                        int accentWidth = AlarmUiHelper.dpToPx(context, 28);
                        int accentHeight = AlarmUiHelper.dpToPx(context, 3);
                        LinearLayout.LayoutParams accentParams = new LinearLayout.LayoutParams(accentWidth, accentHeight);
                        accentParams.bottomMargin = AlarmUiHelper.dpToPx(context, 8);
                        accent.setLayoutParams(accentParams);
                        GradientDrawable accentBackground = new GradientDrawable();
                        accentBackground.setShape(GradientDrawable.RECTANGLE);
                        accentBackground.setCornerRadius(AlarmUiHelper.dpToPx(context, 2));
                        accentBackground.setColor(-11318601);
                        accent.setBackground(accentBackground);
                        layout.addView(accent);
                        layout.addView(AlarmUiHelper.createLabel(context, AlarmUiHelper.greeting(context), 18.0F,
                                AlarmUiHelper.textColorFor(cardState, context), true));
                        Locale locale = Locale.getDefault();
                        // Date and total are joined with a spaced middle dot on one line.
                        TextView dateLabel = AlarmUiHelper.createLabel(context,
                                new SimpleDateFormat("M/d  EEEE", locale).format(new Date()) + "  \u00b7  "
                                        + context.getString(R.string.header_alarm_total_format,
                                        Integer.valueOf(headerAlarms.size())),
                                12.0F, AlarmUiHelper.secondaryTextColorFor(cardState, context), false);
                        dateLabel.setPadding(0, AlarmUiHelper.dpToPx(context, 4), 0, 0);
                        layout.addView(dateLabel);
                        break;
                    }
                case 5:
                    {
                        // Style 5 uses a fixed background colour in every theme and white text.
                        layout = AlarmUiHelper.createRow(context, -12831607, 20);
                        view = layout;
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        String lunarText = "";
                        // Any exception from the lunar conversion is swallowed and leaves
                        // lunarText empty; the header then shows an empty head label and no month
                        // line, but the year line still renders.
                        try {
                            lunarText = StringsKt.removeSuffix(LunarUtils.formatLunarDate(year, month, day),
                                    "\u519c\u5386");
                        } catch (Exception e) {
                        }
                        // Picks one of twelve names with (year - 4) % 12; e.g. 2024 gives 2020 %
                        // 12 = 4, the fifth entry.
                        String zodiac = (new String[]{"\u9f20", "\u725b", "\u864e", "\u5154", "\u9f99", "\u86c7",
                                "\u9a6c", "\u7f8a", "\u7334", "\u9e21", "\u72d7", "\u732a"})[(year - 4) % 12];
                        // The first two characters are shown large and the rest, if any, go into
                        // the month line; a five-character text splits 2 + 3, and a two-character
                        // text leaves no month line.
                        String lunarHead = lunarText.length() >= 2 ? StringsKt.take(lunarText, 2) : lunarText;
                        if (lunarText.length() > 2) {
                            secondaryText = StringsKt.drop(lunarText, 2);
                        }
                        View lunarHeadLabel = AlarmUiHelper.createLabel(context, lunarHead, 38.0F, Color.WHITE, true);
                        ViewGroup.MarginLayoutParams lunarHeadParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lunarHeadParams.setMarginEnd(AlarmUiHelper.dpToPx(context, 16));
                        lunarHeadLabel.setLayoutParams(lunarHeadParams);
                        layout.addView(lunarHeadLabel);
                        LinearLayout textColumn = new LinearLayout(context);
                        textColumn.setOrientation(LinearLayout.VERTICAL);
                        textColumn.setGravity(Gravity.CENTER_VERTICAL);
                        if (secondaryText.length() > 0) {
                            String monthText = context.getString(R.string.header_lunar_month_format, secondaryText);
                            monthText.getClass();
                            textColumn.addView(AlarmUiHelper.createLabel(context, monthText, 11.0F, -855638017, false));
                        }
                        // The year line shows the Gregorian year from the calendar together with
                        // the chosen name.
                        String yearText = context.getString(R.string.header_lunar_year_format, Integer.valueOf(year), zodiac);
                        yearText.getClass();
                        TextView yearLabel = AlarmUiHelper.createLabel(context, yearText, 13.0F, Color.WHITE, true);
                        yearLabel.setPadding(0, AlarmUiHelper.dpToPx(context, 4), 0, AlarmUiHelper.dpToPx(context, 4));
                        textColumn.addView(yearLabel);
                        Locale locale = Locale.getDefault();
                        // getBestDateTimePattern arranges month and day in the order the default
                        // locale uses, instead of a fixed pattern.
                        String bestDateTimePattern = DateFormat.getBestDateTimePattern(locale, "MMMd");
                        String solarText = new SimpleDateFormat(bestDateTimePattern, locale).format(new Date());
                        solarText.getClass();
                        textColumn.addView(AlarmUiHelper.createLabel(context, solarText, 11.0F, -855638017, false));
                        layout.addView(textColumn);
                        break;
                    }
                case 6:
                    {
                        layout = new LinearLayout(context);
                        view = layout;
                        Integer white = Color.WHITE;
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        // Total, enabled count and their difference; e.g. 7 alarms with 4 enabled
                        // gives cells 7, 4 and 3. The overflow check can only fire past
                        // Integer.MAX_VALUE enabled alarms.
                        int size = headerAlarms.size();
                        int countEnabled;
                        if (headerAlarms.isEmpty()) {
                            countEnabled = 0;
                        } else {
                            Iterator iterator = headerAlarms.iterator();
                            countEnabled = 0;
                            while (iterator.hasNext()) {
                                if (((AlarmEntity) iterator.next()).isEnabled() && ++countEnabled < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        int countDisabled = size - countEnabled;
                        // Theme ordinals 0, 1 and 2 each have their own cell background and text
                        // colours; any other ordinal throws NoWhenBranchMatchedException.
                        int ordinal = cardState.ordinal();
                        Iterable stats;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                Triple[] cells = new Triple[3];
                                cells[0] = new Triple(Integer.valueOf(size), Integer.valueOf(676547255), white);
                                cells[1] = new Triple(Integer.valueOf(countEnabled), Integer.valueOf(673029749), white);
                                cells[2] = new Triple(Integer.valueOf(countDisabled), Integer.valueOf(683308311), white);
                                stats = Arrays.asList(cells);
                            } else {
                                Triple[] cells = new Triple[3];
                                cells[0] = new Triple(Integer.valueOf(size), Integer.valueOf(-14804149),
                                        Integer.valueOf(-7633432));
                                cells[1] = new Triple(Integer.valueOf(countEnabled), Integer.valueOf(-15914204),
                                        Integer.valueOf(-13315175));
                                cells[2] = new Triple(Integer.valueOf(countDisabled), Integer.valueOf(-13821174),
                                        Integer.valueOf(-2525434));
                                stats = Arrays.asList(cells);
                            }
                        } else {
                            Triple[] cells = new Triple[3];
                            cells[0] = new Triple(Integer.valueOf(size), Integer.valueOf(-1118722), statColor1);
                            cells[1] = new Triple(Integer.valueOf(countEnabled), Integer.valueOf(-1968658),
                                    Integer.valueOf(-15765930));
                            cells[2] = new Triple(Integer.valueOf(countDisabled), Integer.valueOf(-332070),
                                    Integer.valueOf(-8040693));
                            stats = Arrays.asList(cells);
                        }
                        int separatorColor;
                        // Separators use one colour for ordinal 2 and another for every other
                        // theme.
                        switch (cardState.ordinal()) {
                            case 2:
                                separatorColor = 570425344;
                                break;
                            default:
                                separatorColor = 872415231;
                                break;
                        }
                        int cellIndex = 0;
                        for (Object stat : stats) {
                            int nextIndex = cellIndex + 1;
                            if (cellIndex < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            Triple cell = (Triple) stat;
                            int count = ((Number) cell.getFirst()).intValue();
                            int cellColor = ((Number) cell.getSecond()).intValue();
                            int cellTextColor = ((Number) cell.getThird()).intValue();
                            // A 1px separator goes before every cell but the first, so three cells
                            // get two separators.
                            if (cellIndex > 0) {
                                View separator = new View(context);
                                separator.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                                separator.setBackgroundColor(separatorColor);
                                layout.addView(separator);
                            }
                            // The label list is rebuilt for each cell and indexed by cell
                            // position; its three entries match the three cells built above.
                            String cellLabel = (String) Arrays.asList(new String[]{
                                    context.getString(R.string.header_stat_total),
                                    context.getString(R.string.header_stat_enabled),
                                    context.getString(R.string.header_stat_disabled)}).get(cellIndex);
                            LinearLayout cellView = new LinearLayout(context);
                            cellView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                            cellView.setOrientation(LinearLayout.VERTICAL);
                            cellView.setGravity(Gravity.CENTER);
                            cellView.setBackgroundColor(cellColor);
                            TextView countLabel = AlarmUiHelper.createLabel(context, String.valueOf(count), 26.0F,
                                    cellTextColor, true);
                            countLabel.setGravity(Gravity.CENTER);
                            cellView.addView(countLabel);
                            TextView nameLabel = AlarmUiHelper.createLabel(context, cellLabel, 10.0F, cellTextColor, false);
                            nameLabel.setGravity(Gravity.CENTER);
                            nameLabel.setAlpha(0.8F);
                            cellView.addView(nameLabel);
                            layout.addView(cellView);
                            cellIndex = nextIndex;
                        }
                        break;
                    }
                case 7:
                    {
                        // Style 7 is a row with a date column (day badge and month) and a text
                        // column with weekday, greeting, next alarm and an enabled-count pill.
                        layout = AlarmUiHelper.createRow(context, AlarmUiHelper.cardBackground(cardState, context), 16);
                        view = layout;
                        Calendar calendar = Calendar.getInstance();
                        TextView dayBadge = new TextView(context);
                        // Day of month inside a 46dp circle, with the abbreviated month name under
                        // it in a 56dp column.
                        dayBadge.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                        dayBadge.setTextSize(22.0F);
                        dayBadge.setTextColor(Color.WHITE);
                        dayBadge.setTypeface(Typeface.DEFAULT_BOLD);
                        dayBadge.setGravity(Gravity.CENTER);
                        GradientDrawable dayBadgeBackground = new GradientDrawable();
                        dayBadgeBackground.setShape(GradientDrawable.OVAL);
                        dayBadgeBackground.setColor(-1946806);
                        dayBadge.setBackground(dayBadgeBackground);
                        int badgeWidth = AlarmUiHelper.dpToPx(context, 46);
                        int badgeHeight = AlarmUiHelper.dpToPx(context, 46);
                        dayBadge.setLayoutParams(new LinearLayout.LayoutParams(badgeWidth, badgeHeight));
                        LinearLayout dateColumn = new LinearLayout(context);
                        dateColumn.setOrientation(LinearLayout.VERTICAL);
                        dateColumn.setGravity(Gravity.CENTER);
                        int columnWidth = AlarmUiHelper.dpToPx(context, 56);
                        dateColumn.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        dateColumn.addView(dayBadge);
                        Locale locale = Locale.getDefault();
                        String monthText = new SimpleDateFormat("MMM", locale).format(new Date());
                        monthText.getClass();
                        TextView monthLabel = AlarmUiHelper.createLabel(context, monthText, 10.0F,
                                AlarmUiHelper.secondaryTextColorFor(cardState, context), false);
                        monthLabel.setGravity(Gravity.CENTER);
                        monthLabel.setPadding(0, AlarmUiHelper.dpToPx(context, 2), 0, 0);
                        dateColumn.addView(monthLabel);
                        LinearLayout textColumn = new LinearLayout(context);
                        ViewGroup.MarginLayoutParams textColumnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                        textColumnParams.setMarginStart(AlarmUiHelper.dpToPx(context, 14));
                        textColumn.setLayoutParams(textColumnParams);
                        textColumn.setOrientation(LinearLayout.VERTICAL);
                        textColumn.setGravity(Gravity.CENTER_VERTICAL);
                        Locale weekdayLocale = Locale.getDefault();
                        textColumn.addView(AlarmUiHelper.createLabel(context,
                                new SimpleDateFormat("EEEE", weekdayLocale).format(new Date()) + "  "
                                        + AlarmUiHelper.greeting(context), 15.0F,
                                AlarmUiHelper.textColorFor(cardState, context), true));
                        AlarmEntity nextAlarm = AlarmUiHelper.findNextAlarm(context, headerAlarms);
                        TextView nextAlarmLabel = AlarmUiHelper.createLabel(context,
                                context.getString(R.string.header_next_alarm_label) + "\uff1a"
                                        + AlarmUiHelper.nextAlarmText(nextAlarm, context),
                                12.0F, AlarmUiHelper.secondaryTextColorFor(cardState, context), false);
                        nextAlarmLabel.setPadding(0, AlarmUiHelper.dpToPx(context, 4), 0, AlarmUiHelper.dpToPx(context, 4));
                        textColumn.addView(nextAlarmLabel);
                        // Pill background and text colour each follow the theme ordinal, with the
                        // same three-way split and exception as style 6.
                        int ordinal = cardState.ordinal();
                        int pillColor;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                pillColor = 872415231;
                            } else {
                                pillColor = 810764983;
                            }
                        } else {
                            pillColor = 441666231;
                        }
                        // The ordinal is read again for the text colour; both reads give the same
                        // value.
                        int textOrdinal = cardState.ordinal();
                        int enabledTextColor;
                        if (textOrdinal != 0) {
                            if (textOrdinal != 1) {
                                if (textOrdinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                enabledTextColor = Color.WHITE;
                            } else {
                                enabledTextColor = -5527584;
                            }
                        } else {
                            enabledTextColor = -11318601;
                        }
                        TextView enabledPill = new TextView(context);
                        String enabledLabel = context.getString(R.string.header_stat_enabled);
                        // Counts enabled alarms in the header list for the pill text, e.g. "label:
                        // 3".
                        int countEnabled;
                        if (headerAlarms.isEmpty()) {
                            countEnabled = 0;
                        } else {
                            Iterator iterator = headerAlarms.iterator();
                            countEnabled = 0;
                            while (iterator.hasNext()) {
                                if (((AlarmEntity) iterator.next()).isEnabled() && ++countEnabled < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        enabledPill.setText(enabledLabel + ": " + countEnabled);
                        enabledPill.setTextSize(10.0F);
                        enabledPill.setTextColor(enabledTextColor);
                        GradientDrawable pillBackground = new GradientDrawable();
                        pillBackground.setShape(GradientDrawable.RECTANGLE);
                        pillBackground.setCornerRadius(AlarmUiHelper.dpToPx(context, 4));
                        pillBackground.setColor(pillColor);
                        enabledPill.setBackground(pillBackground);
                        enabledPill.setPadding(AlarmUiHelper.dpToPx(context, 6), AlarmUiHelper.dpToPx(context, 2),
                                AlarmUiHelper.dpToPx(context, 6), AlarmUiHelper.dpToPx(context, 2));
                        textColumn.addView(enabledPill);
                        layout.addView(dateColumn);
                        layout.addView(textColumn);
                        break;
                    }
                case 8:
                    {
                        // Style 8 is a 5dp accent strip on the left, then greeting and date, with
                        // the enabled count large on the right.
                        layout = new LinearLayout(context);
                        view = layout;
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        view.setBackgroundColor(AlarmUiHelper.cardBackground(cardState, context));
                        View accent = new View(context);
                        int accentWidth = AlarmUiHelper.dpToPx(context, 5);
                        accent.setLayoutParams(new LinearLayout.LayoutParams(accentWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                        accent.setBackgroundColor(-11318601);
                        layout.addView(accent);
                        LinearLayout body = new LinearLayout(context);
                        body.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                        body.setOrientation(LinearLayout.HORIZONTAL);
                        body.setGravity(Gravity.CENTER_VERTICAL);
                        body.setPadding(AlarmUiHelper.dpToPx(context, 14), 0, AlarmUiHelper.dpToPx(context, 14), 0);
                        LinearLayout textColumn = new LinearLayout(context);
                        textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                        textColumn.setOrientation(LinearLayout.VERTICAL);
                        textColumn.addView(AlarmUiHelper.createLabel(context, AlarmUiHelper.greeting(context), 17.0F,
                                AlarmUiHelper.textColorFor(cardState, context), true));
                        Locale locale = Locale.getDefault();
                        String dateText = new SimpleDateFormat("M/d  EEEE", locale).format(new Date());
                        dateText.getClass();
                        TextView dateLabel = AlarmUiHelper.createLabel(context, dateText, 12.0F,
                                AlarmUiHelper.secondaryTextColorFor(cardState, context), false);
                        dateLabel.setPadding(0, AlarmUiHelper.dpToPx(context, 3), 0, 0);
                        textColumn.addView(dateLabel);
                        int ordinal = cardState.ordinal();
                        int countColor;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                countColor = Color.WHITE;
                            } else {
                                countColor = -5527584;
                            }
                        } else {
                            countColor = -11318601;
                        }
                        // The count column has no weight, so the text column with weight 1 takes
                        // the remaining width.
                        LinearLayout enabledColumn = new LinearLayout(context);
                        enabledColumn.setOrientation(LinearLayout.VERTICAL);
                        enabledColumn.setGravity(Gravity.CENTER);
                        int countEnabled;
                        if (headerAlarms.isEmpty()) {
                            countEnabled = 0;
                        } else {
                            Iterator iterator = headerAlarms.iterator();
                            countEnabled = 0;
                            while (iterator.hasNext()) {
                                if (((AlarmEntity) iterator.next()).isEnabled() && ++countEnabled < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        TextView enabledCountLabel = AlarmUiHelper.createLabel(context, String.valueOf(countEnabled), 24.0F,
                                countColor, true);
                        enabledCountLabel.setGravity(Gravity.CENTER);
                        enabledColumn.addView(enabledCountLabel);
                        String enabledText = context.getString(R.string.header_stat_enabled);
                        enabledText.getClass();
                        TextView enabledLabel = AlarmUiHelper.createLabel(context, enabledText, 10.0F,
                                AlarmUiHelper.secondaryTextColorFor(cardState, context), false);
                        enabledLabel.setGravity(Gravity.CENTER);
                        enabledColumn.addView(enabledLabel);
                        body.addView(textColumn);
                        body.addView(enabledColumn);
                        layout.addView(body);
                        break;
                    }
                case 9:
                    {
                        layout = AlarmUiHelper.createColumn(context, statColor2, Gravity.CENTER);
                        view = layout;
                        view.setPadding(AlarmUiHelper.dpToPx(context, 24), 0, AlarmUiHelper.dpToPx(context, 24), 0);
                        AlarmEntity nextAlarm = AlarmUiHelper.findNextAlarm(context, headerAlarms);
                        String nextLabel = context.getString(R.string.header_next_alarm_label);
                        nextLabel.getClass();
                        TextView labelView = AlarmUiHelper.createLabel(context, nextLabel, 10.0F, -855638017, false);
                        labelView.setLetterSpacing(0.08F);
                        layout.addView(labelView);
                        TextView timeView = AlarmUiHelper.createLabel(context, AlarmUiHelper.nextAlarmText(nextAlarm, context),
                                28.0F, Color.WHITE, true);
                        timeView.setPadding(0, AlarmUiHelper.dpToPx(context, 2), 0, 0);
                        layout.addView(timeView);
                        if (nextAlarm != null) {
                            secondaryText = nextAlarm.getLabel();
                            if (secondaryText.length() == 0) {
                                secondaryText = AlarmTexts.alarmTypeLabel(nextAlarm.getAlarmType(), context);
                            }
                        }
                        if (secondaryText.length() > 0) {
                            TextView alarmLabelView = AlarmUiHelper.createLabel(context, secondaryText, 12.0F, -855638017,
                                    false);
                            alarmLabelView.setPadding(0, AlarmUiHelper.dpToPx(context, 2), 0, 0);
                            layout.addView(alarmLabelView);
                        }
                        break;
                    }
                case 10:
                    {
                        // Style 10 has a fixed background in every theme and shows a large clock,
                        // weekday, short date and greeting.
                        layout = AlarmUiHelper.createRow(context, statColor1, 20);
                        view = layout;
                        // The clock text is the time at binding and changes only when the header
                        // is bound again, e.g. after tick() rebuilds the items.
                        View clockView = AlarmUiHelper.createLabel(context,
                                AppPrefs.formatTimeMillis(context, System.currentTimeMillis()), 36.0F, Color.WHITE, true);
                        clockView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                        layout.addView(clockView);
                        LinearLayout dateColumn = new LinearLayout(context);
                        dateColumn.setOrientation(LinearLayout.VERTICAL);
                        dateColumn.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                        Locale locale = Locale.getDefault();
                        String weekday = new SimpleDateFormat("EEE", locale).format(new Date());
                        weekday.getClass();
                        dateColumn.addView(AlarmUiHelper.createLabel(context, weekday, 14.0F, Color.WHITE, true));
                        Locale monthDayLocale = Locale.getDefault();
                        String monthDay = new SimpleDateFormat("M/d", monthDayLocale).format(new Date());
                        monthDay.getClass();
                        dateColumn.addView(AlarmUiHelper.createLabel(context, monthDay, 12.0F, -855638017, false));
                        TextView greetingView = AlarmUiHelper.createLabel(context, AlarmUiHelper.greeting(context), 10.0F,
                                -855638017, false);
                        greetingView.setPadding(0, AlarmUiHelper.dpToPx(context, 3), 0, 0);
                        dateColumn.addView(greetingView);
                        layout.addView(dateColumn);
                        break;
                    }
                default:
                    // An unknown header style binds an empty View, leaving a blank header of the
                    // height set above.
                    view = new View(context);
                    break;
            }
            // The chosen view is always made to fill the container, replacing layout params some
            // branches set earlier.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(view);
            return;
        }
        // Section titles are built by view type 20, so the holder here is always a
        // LinearViewHolder.
        if (item instanceof SectionItem) {
            LinearViewHolder sectionHolder = (LinearViewHolder) viewHolder;
            SectionItem sectionItem = (SectionItem) item;
            int titleRes = sectionItem.title;
            // position is the index in displayedItems, so only a title at index 0, the first entry
            // of a grouped list, counts as first.
            boolean isFirstSection = sectionItem.position == 0;
            ActivityBinding binding = sectionHolder.binding;
            TextView titleView = binding.title;
            View row = binding.root;
            TextView actionView = binding.action;
            titleView.setText(row.getContext().getString(titleRes));
            actionView.setVisibility(isFirstSection ? View.VISIBLE : View.GONE);
            // Only the first section shows the agenda action, with an arrow appended to its text,
            // and gets the click listener.
            if (isFirstSection) {
                actionView.setText(row.getContext().getString(R.string.home_date_agenda) + "\u203a");
                actionView.setOnClickListener(new AgendaClickListener(sectionHolder.adapter, (byte) 1));
                return;
            }
            // Other titles clear the listener, since a reused holder may still carry the one from
            // a first-section bind.
            actionView.setOnClickListener(null);
            return;
        }
        if (item instanceof AlarmItem) {
            bindItem(viewHolder, (AlarmItem) item);
            return;
        }
        // A null item comes from a position outside the current list and binds nothing.
        if (item == null) {
            return;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Builds a holder per view type: 0 is an 80dp FrameLayout for headers, 20 a code-built title
     * row, 10 to 12 code-built alarm rows, 1 and 3 to 9 inflated layouts, and any other value the
     * style-2 layout. Inflated layouts are checked for each required view in a fixed order; the
     * first one missing is logged by resource name and the method returns null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case 0:
                {
                    Context context = viewGroup.getContext();
                    FrameLayout frame = new FrameLayout(context);
                    // 80dp is the starting height; onBindViewHolder sets the real height for the
                    // header style on every bind.
                    int headerHeight = (int) (80.0F * viewGroup.getContext().getResources().getDisplayMetrics().density);
                    frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
                    // Clipping keeps the header's children inside the frame when a style sets a
                    // smaller height.
                    frame.setClipChildren(true);
                    return new FooterViewHolder(this, frame);
                }
            case 1:
                {
                    View itemView = inflater.inflate(R.layout.item_alarm_style1, viewGroup, false);
                    SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(R.id.switchEnabled);
                    int missingId;
                    if (switchMaterial != null) {
                        TextView tvCountdownRight = (TextView) itemView.findViewById(R.id.tvCountdownRightText);
                        if (tvCountdownRight != null) {
                            TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
                            if (tvLabel != null) {
                                TextView tvLunarDate = (TextView) itemView.findViewById(R.id.tvLunarDate);
                                if (tvLunarDate != null) {
                                    TextView tvNextTrigger = (TextView) itemView.findViewById(R.id.tvNextTrigger);
                                    if (tvNextTrigger != null) {
                                        TextView tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
                                        if (tvRepeat != null) {
                                            TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                                            if (tvTime != null) {
                                                TextView tvType = (TextView) itemView.findViewById(R.id.tvType);
                                                if (tvType != null) {
                                                    View urgencyDot = itemView.findViewById(R.id.viewUrgencyDot);
                                                    if (urgencyDot != null) {
                                                        // The layout's root is cast to CardView; a different
                                                        // root type would throw ClassCastException here
                                                        // instead of reaching the missing-view log.
                                                        CardView cardView = (CardView) itemView;
                                                        ItemBindingCard binding = new ItemBindingCard(cardView, switchMaterial,
                                                                tvCountdownRight, tvLabel, tvLunarDate, tvNextTrigger, tvRepeat,
                                                                tvTime, tvType, urgencyDot);
                                                        return new BoundItemHolder(this, binding);
                                                    }
                                                    missingId = R.id.viewUrgencyDot;
                                                } else {
                                                    missingId = R.id.tvType;
                                                }
                                            } else {
                                                missingId = R.id.tvTime;
                                            }
                                        } else {
                                            missingId = R.id.tvRepeat;
                                        }
                                    } else {
                                        missingId = R.id.tvNextTrigger;
                                    }
                                } else {
                                    missingId = R.id.tvLunarDate;
                                }
                            } else {
                                missingId = R.id.tvLabel;
                            }
                        } else {
                            missingId = R.id.tvCountdownRightText;
                        }
                    } else {
                        missingId = R.id.switchEnabled;
                    }
                    // Reached only when a lookup failed; missingId names the first absent view in
                    // the order checked.
                    Log.e("AlarmListAdapter", "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
                    return null;
                }
            case 20:
                {
                    Context context = viewGroup.getContext();
                    context.getClass();
                    // Title and action share text size, colour and bold weight; the action is also
                    // dimmed to 72% opacity.
                    TextView titleView = new TextView(context);
                    titleView.setTextSize(12.0F);
                    titleView.setTextColor(-6643538);
                    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                    TextView actionView = new TextView(context);
                    actionView.setTextSize(12.0F);
                    actionView.setTextColor(-6643538);
                    actionView.setTypeface(actionView.getTypeface(), Typeface.BOLD);
                    actionView.setAlpha(0.72F);
                    // mutate() gives this row its own drawable state, so tinting and sizing the
                    // icon does not change other users of the same drawable.
                    Drawable agendaIcon = context.getDrawable(R.drawable.ic_calendar_agenda);
                    if (agendaIcon != null) {
                        Drawable mutated = agendaIcon.mutate();
                        if (mutated != null) {
                            mutated.setTint(-6643538);
                            int iconSize = AppInfoHelper.dpToPx(context, 12.0F);
                            mutated.setBounds(0, 0, iconSize, iconSize);
                            actionView.setCompoundDrawablesRelative(mutated, null, null, null);
                        }
                    }
                    actionView.setCompoundDrawablePadding(0);
                    actionView.setPadding(0, AppInfoHelper.dpToPx(context, 2.0F), 0, AppInfoHelper.dpToPx(context, 2.0F));
                    actionView.setMaxLines(1);
                    // The action starts hidden; onBindViewHolder shows it only for the first
                    // section.
                    actionView.setVisibility(View.GONE);
                    actionView.setClickable(true);
                    actionView.setFocusable(true);
                    // Resolves the theme's selectable background for touch feedback on the action;
                    // the TypedArray is recycled right after reading, as obtainStyledAttributes
                    // requires.
                    TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
                    Drawable selectableBackground = attributes.getDrawable(0);
                    attributes.recycle();
                    actionView.setBackground(selectableBackground);
                    // The title takes weight 1 so the action sits at the row's end with its
                    // natural width.
                    LinearLayout row = new LinearLayout(context);
                    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setMinimumHeight(0);
                    row.setPadding(AppInfoHelper.dpToPx(context, 22.0F), AppInfoHelper.dpToPx(context, 3.0F),
                            AppInfoHelper.dpToPx(context, 22.0F), AppInfoHelper.dpToPx(context, 3.0F));
                    row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                    row.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ActivityBinding binding = new ActivityBinding(row, titleView, actionView, (byte) 14);
                    return new LinearViewHolder(this, binding);
                }
            case 3:
                {
                    View itemView = inflater.inflate(R.layout.item_alarm_style3, viewGroup, false);
                    SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(R.id.switchEnabled);
                    int missingId;
                    if (switchMaterial != null) {
                        TextView tvCountdownRight = (TextView) itemView.findViewById(R.id.tvCountdownRightText);
                        if (tvCountdownRight != null) {
                            TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
                            if (tvLabel != null) {
                                TextView tvLunarDate = (TextView) itemView.findViewById(R.id.tvLunarDate);
                                if (tvLunarDate != null) {
                                    TextView tvNextTrigger = (TextView) itemView.findViewById(R.id.tvNextTrigger);
                                    if (tvNextTrigger != null) {
                                        TextView tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
                                        if (tvRepeat != null) {
                                            TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                                            if (tvTime != null) {
                                                TextView tvType = (TextView) itemView.findViewById(R.id.tvType);
                                                if (tvType != null) {
                                                    View urgencyDot = itemView.findViewById(R.id.viewUrgencyDot);
                                                    if (urgencyDot != null) {
                                                        // Style 3's root is a FrameLayout, not a CardView,
                                                        // and the binding type is shared with style 6.
                                                        FrameLayout frameLayout = (FrameLayout) itemView;
                                                        ItemBindingStyle3 binding = new ItemBindingStyle3(frameLayout, switchMaterial,
                                                                tvCountdownRight, tvLabel, tvLunarDate, tvNextTrigger, tvRepeat,
                                                                tvTime, tvType, urgencyDot);
                                                        return new HandleWrapper(this, binding);
                                                    }
                                                    missingId = R.id.viewUrgencyDot;
                                                } else {
                                                    missingId = R.id.tvType;
                                                }
                                            } else {
                                                missingId = R.id.tvTime;
                                            }
                                        } else {
                                            missingId = R.id.tvRepeat;
                                        }
                                    } else {
                                        missingId = R.id.tvNextTrigger;
                                    }
                                } else {
                                    missingId = R.id.tvLunarDate;
                                }
                            } else {
                                missingId = R.id.tvLabel;
                            }
                        } else {
                            missingId = R.id.tvCountdownRightText;
                        }
                    } else {
                        missingId = R.id.switchEnabled;
                    }
                    Log.e("AlarmListAdapter", "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
                    return null;
                }
            case 4:
                {
                    View itemView = inflater.inflate(R.layout.item_alarm_style4, viewGroup, false);
                    int missingId;
                    // Style 4 also requires an accent bar view, though only its presence is
                    // checked and it is not passed into the binding.
                    if (itemView.findViewById(R.id.accentBar) != null) {
                        SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(R.id.switchEnabled);
                        if (switchMaterial != null) {
                            TextView tvCountdownRight = (TextView) itemView.findViewById(R.id.tvCountdownRightText);
                            if (tvCountdownRight != null) {
                                TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
                                if (tvLabel != null) {
                                    TextView tvLunarDate = (TextView) itemView.findViewById(R.id.tvLunarDate);
                                    if (tvLunarDate != null) {
                                        TextView tvNextTrigger = (TextView) itemView.findViewById(R.id.tvNextTrigger);
                                        if (tvNextTrigger != null) {
                                            TextView tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
                                            if (tvRepeat != null) {
                                                TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                                                if (tvTime != null) {
                                                    TextView tvType = (TextView) itemView.findViewById(R.id.tvType);
                                                    if (tvType != null) {
                                                        View urgencyDot = itemView.findViewById(R.id.viewUrgencyDot);
                                                        if (urgencyDot != null) {
                                                            CardView cardView = (CardView) itemView;
                                                            ItemBindingCard binding = new ItemBindingCard(cardView, switchMaterial,
                                                                    tvCountdownRight, tvLabel, tvLunarDate, tvNextTrigger,
                                                                    tvRepeat, tvTime, tvType, urgencyDot);
                                                            return new AlarmViewHolder(this, binding);
                                                        }
                                                        missingId = R.id.viewUrgencyDot;
                                                    } else {
                                                        missingId = R.id.tvType;
                                                    }
                                                } else {
                                                    missingId = R.id.tvTime;
                                                }
                                            } else {
                                                missingId = R.id.tvRepeat;
                                            }
                                        } else {
                                            missingId = R.id.tvNextTrigger;
                                        }
                                    } else {
                                        missingId = R.id.tvLunarDate;
                                    }
                                } else {
                                    missingId = R.id.tvLabel;
                                }
                            } else {
                                missingId = R.id.tvCountdownRightText;
                            }
                        } else {
                            missingId = R.id.switchEnabled;
                        }
                    } else {
                        missingId = R.id.accentBar;
                    }
                    Log.e("AlarmListAdapter", "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
                    return null;
                }
            case 5:
                {
                    View itemView = inflater.inflate(R.layout.item_alarm_style5, viewGroup, false);
                    // Some ids are assigned before their lookup instead of in an else branch, so
                    // whichever check fails still leaves missingId naming the view that was
                    // missing.
                    int missingId = R.id.layoutTimeBlock;
                    FrameLayout layoutTimeBlock = (FrameLayout) itemView.findViewById(R.id.layoutTimeBlock);
                    if (layoutTimeBlock != null) {
                        missingId = R.id.style5StatusRow;
                        if ((LinearLayout) itemView.findViewById(R.id.style5StatusRow) != null) {
                            SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(R.id.switchEnabled);
                            if (switchMaterial != null) {
                                missingId = R.id.tvAmPm;
                                TextView tvAmPm = (TextView) itemView.findViewById(R.id.tvAmPm);
                                if (tvAmPm != null) {
                                    TextView tvCountdownRight = (TextView) itemView.findViewById(R.id.tvCountdownRightText);
                                    if (tvCountdownRight != null) {
                                        TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
                                        if (tvLabel != null) {
                                            TextView tvLunarDate = (TextView) itemView.findViewById(R.id.tvLunarDate);
                                            if (tvLunarDate != null) {
                                                TextView tvNextTrigger = (TextView) itemView.findViewById(R.id.tvNextTrigger);
                                                if (tvNextTrigger != null) {
                                                    TextView tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
                                                    if (tvRepeat != null) {
                                                        TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                                                        if (tvTime != null) {
                                                            missingId = R.id.tvTimeHour;
                                                            TextView tvTimeHour = (TextView) itemView.findViewById(R.id.tvTimeHour);
                                                            if (tvTimeHour != null) {
                                                                missingId = R.id.tvTimeMin;
                                                                TextView tvTimeMin = (TextView) itemView.findViewById(R.id.tvTimeMin);
                                                                if (tvTimeMin != null) {
                                                                    TextView tvType = (TextView) itemView.findViewById(R.id.tvType);
                                                                    if (tvType != null) {
                                                                        View urgencyDot = itemView.findViewById(R.id.viewUrgencyDot);
                                                                        if (urgencyDot != null) {
                                                                            CardView cardView = (CardView) itemView;
                                                                            ItemBindingStyle5 binding = new ItemBindingStyle5(cardView,
                                                                                    layoutTimeBlock, switchMaterial, tvAmPm, tvCountdownRight,
                                                                                    tvLabel, tvLunarDate, tvNextTrigger, tvRepeat, tvTime,
                                                                                    tvTimeHour, tvTimeMin, tvType, urgencyDot);
                                                                            return new ViewHolderStyle5(this, binding);
                                                                        }
                                                                        missingId = R.id.viewUrgencyDot;
                                                                    } else {
                                                                        missingId = R.id.tvType;
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            missingId = R.id.tvTime;
                                                        }
                                                    } else {
                                                        missingId = R.id.tvRepeat;
                                                    }
                                                } else {
                                                    missingId = R.id.tvNextTrigger;
                                                }
                                            } else {
                                                missingId = R.id.tvLunarDate;
                                            }
                                        } else {
                                            missingId = R.id.tvLabel;
                                        }
                                    } else {
                                        missingId = R.id.tvCountdownRightText;
                                    }
                                }
                            } else {
                                missingId = R.id.switchEnabled;
                            }
                        }
                    }
                    Log.e("AlarmListAdapter", "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
                    return null;
                }
            case 6:
                {
                    View itemView = inflater.inflate(R.layout.item_alarm_style6, viewGroup, false);
                    int missingId;
                    // Style 6 requires a status row to exist but does not keep it; the binding is
                    // the same type as style 3.
                    if ((LinearLayout) itemView.findViewById(R.id.style6StatusRow) != null) {
                        SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(R.id.switchEnabled);
                        if (switchMaterial != null) {
                            TextView tvCountdownRight = (TextView) itemView.findViewById(R.id.tvCountdownRightText);
                            if (tvCountdownRight != null) {
                                TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
                                if (tvLabel != null) {
                                    TextView tvLunarDate = (TextView) itemView.findViewById(R.id.tvLunarDate);
                                    if (tvLunarDate != null) {
                                        TextView tvNextTrigger = (TextView) itemView.findViewById(R.id.tvNextTrigger);
                                        if (tvNextTrigger != null) {
                                            TextView tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
                                            if (tvRepeat != null) {
                                                TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                                                if (tvTime != null) {
                                                    TextView tvType = (TextView) itemView.findViewById(R.id.tvType);
                                                    if (tvType != null) {
                                                        View urgencyDot = itemView.findViewById(R.id.viewUrgencyDot);
                                                        if (urgencyDot != null) {
                                                            FrameLayout frameLayout = (FrameLayout) itemView;
                                                            ItemBindingStyle3 binding = new ItemBindingStyle3(frameLayout, switchMaterial,
                                                                    tvCountdownRight, tvLabel, tvLunarDate, tvNextTrigger,
                                                                    tvRepeat, tvTime, tvType, urgencyDot);
                                                            return new ViewBindingHolder(this, binding);
                                                        }
                                                        missingId = R.id.viewUrgencyDot;
                                                    } else {
                                                        missingId = R.id.tvType;
                                                    }
                                                } else {
                                                    missingId = R.id.tvTime;
                                                }
                                            } else {
                                                missingId = R.id.tvRepeat;
                                            }
                                        } else {
                                            missingId = R.id.tvNextTrigger;
                                        }
                                    } else {
                                        missingId = R.id.tvLunarDate;
                                    }
                                } else {
                                    missingId = R.id.tvLabel;
                                }
                            } else {
                                missingId = R.id.tvCountdownRightText;
                            }
                        } else {
                            missingId = R.id.switchEnabled;
                        }
                    } else {
                        missingId = R.id.style6StatusRow;
                    }
                    Log.e("AlarmListAdapter", "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
                    return null;
                }
            case 7:
                {
                    View itemView = inflater.inflate(R.layout.item_alarm_style7, viewGroup, false);
                    SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(R.id.switchEnabled);
                    int missingId;
                    if (switchMaterial != null) {
                        TextView tvCountdownRight = (TextView) itemView.findViewById(R.id.tvCountdownRightText);
                        if (tvCountdownRight != null) {
                            // Style 7 needs a second countdown view besides the right-hand one;
                            // bindItem fills both.
                            TextView tvCountdownText = (TextView) itemView.findViewById(R.id.tvCountdownText);
                            if (tvCountdownText != null) {
                                TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
                                if (tvLabel != null) {
                                    TextView tvLunarDate = (TextView) itemView.findViewById(R.id.tvLunarDate);
                                    if (tvLunarDate != null) {
                                        TextView tvNextTrigger = (TextView) itemView.findViewById(R.id.tvNextTrigger);
                                        if (tvNextTrigger != null) {
                                            TextView tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
                                            if (tvRepeat != null) {
                                                TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                                                if (tvTime != null) {
                                                    TextView tvType = (TextView) itemView.findViewById(R.id.tvType);
                                                    if (tvType != null) {
                                                        View urgencyDot = itemView.findViewById(R.id.viewUrgencyDot);
                                                        if (urgencyDot != null) {
                                                            CardView cardView = (CardView) itemView;
                                                            ItemBindingStyle7 binding = new ItemBindingStyle7(cardView, switchMaterial,
                                                                    tvCountdownRight, tvCountdownText, tvLabel, tvLunarDate,
                                                                    tvNextTrigger, tvRepeat, tvTime, tvType, urgencyDot);
                                                            return new ViewHolderStyle7(this, binding);
                                                        }
                                                        missingId = R.id.viewUrgencyDot;
                                                    } else {
                                                        missingId = R.id.tvType;
                                                    }
                                                } else {
                                                    missingId = R.id.tvTime;
                                                }
                                            } else {
                                                missingId = R.id.tvRepeat;
                                            }
                                        } else {
                                            missingId = R.id.tvNextTrigger;
                                        }
                                    } else {
                                        missingId = R.id.tvLunarDate;
                                    }
                                } else {
                                    missingId = R.id.tvLabel;
                                }
                            } else {
                                missingId = R.id.tvCountdownText;
                            }
                        } else {
                            missingId = R.id.tvCountdownRightText;
                        }
                    } else {
                        missingId = R.id.switchEnabled;
                    }
                    Log.e("AlarmListAdapter", "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
                    return null;
                }
            case 8:
                {
                    View itemView = inflater.inflate(R.layout.item_alarm_style8, viewGroup, false);
                    CircularProgressIndicator circularProgress = (CircularProgressIndicator) itemView.findViewById(R.id.circularProgress);
                    int missingId;
                    if (circularProgress != null) {
                        SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(R.id.switchEnabled);
                        if (switchMaterial != null) {
                            TextView tvAmPm = (TextView) itemView.findViewById(R.id.tvAmPm);
                            if (tvAmPm != null) {
                                TextView tvCountdownRight = (TextView) itemView.findViewById(R.id.tvCountdownRightText);
                                if (tvCountdownRight != null) {
                                    TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
                                    if (tvLabel != null) {
                                        TextView tvLunarDate = (TextView) itemView.findViewById(R.id.tvLunarDate);
                                        if (tvLunarDate != null) {
                                            TextView tvNextTrigger = (TextView) itemView.findViewById(R.id.tvNextTrigger);
                                            if (tvNextTrigger != null) {
                                                TextView tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
                                                if (tvRepeat != null) {
                                                    TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                                                    if (tvTime != null) {
                                                        TextView tvType = (TextView) itemView.findViewById(R.id.tvType);
                                                        if (tvType != null) {
                                                            View urgencyDot = itemView.findViewById(R.id.viewUrgencyDot);
                                                            if (urgencyDot != null) {
                                                                CardView cardView = (CardView) itemView;
                                                                // This binding is built empty and its fields
                                                                // assigned one by one, not through a constructor.
                                                                ItemBindingStyle8 binding = new ItemBindingStyle8(0);
                                                                binding.root = cardView;
                                                                binding.circularProgress = circularProgress;
                                                                binding.switchEnabled = switchMaterial;
                                                                binding.tvAmPm = tvAmPm;
                                                                binding.tvCountdownRightText = tvCountdownRight;
                                                                binding.tvLabel = tvLabel;
                                                                binding.tvLunarDate = tvLunarDate;
                                                                binding.tvNextTrigger = tvNextTrigger;
                                                                binding.tvRepeat = tvRepeat;
                                                                binding.tvTime = tvTime;
                                                                binding.tvType = tvType;
                                                                binding.viewUrgencyDot = urgencyDot;
                                                                return new ViewHolderStyle8(this, binding);
                                                            }
                                                            missingId = R.id.viewUrgencyDot;
                                                        } else {
                                                            missingId = R.id.tvType;
                                                        }
                                                    } else {
                                                        missingId = R.id.tvTime;
                                                    }
                                                } else {
                                                    missingId = R.id.tvRepeat;
                                                }
                                            } else {
                                                missingId = R.id.tvNextTrigger;
                                            }
                                        } else {
                                            missingId = R.id.tvLunarDate;
                                        }
                                    } else {
                                        missingId = R.id.tvLabel;
                                    }
                                } else {
                                    missingId = R.id.tvCountdownRightText;
                                }
                            } else {
                                missingId = R.id.tvAmPm;
                            }
                        } else {
                            missingId = R.id.switchEnabled;
                        }
                    } else {
                        missingId = R.id.circularProgress;
                    }
                    Log.e("AlarmListAdapter", "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
                    return null;
                }
            case 9:
                {
                    View itemView = inflater.inflate(R.layout.item_alarm_style9, viewGroup, false);
                    SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(R.id.switchEnabled);
                    int missingId;
                    if (switchMaterial != null) {
                        TextView tvAmPm = (TextView) itemView.findViewById(R.id.tvAmPm);
                        if (tvAmPm != null) {
                            TextView tvCountdownRight = (TextView) itemView.findViewById(R.id.tvCountdownRightText);
                            if (tvCountdownRight != null) {
                                TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
                                if (tvLabel != null) {
                                    TextView tvLunarDate = (TextView) itemView.findViewById(R.id.tvLunarDate);
                                    if (tvLunarDate != null) {
                                        TextView tvNextTrigger = (TextView) itemView.findViewById(R.id.tvNextTrigger);
                                        if (tvNextTrigger != null) {
                                            TextView tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
                                            if (tvRepeat != null) {
                                                TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                                                if (tvTime != null) {
                                                    TextView tvType = (TextView) itemView.findViewById(R.id.tvType);
                                                    if (tvType != null) {
                                                        View urgencyDot = itemView.findViewById(R.id.viewUrgencyDot);
                                                        if (urgencyDot != null) {
                                                            CardView cardView = (CardView) itemView;
                                                            // Style 9 reuses the style-7 binding type, with the
                                                            // AM/PM view in the slot where style 7 passes its
                                                            // right-hand countdown; bindItem reads the two slots
                                                            // accordingly.
                                                            ItemBindingStyle7 binding = new ItemBindingStyle7(cardView, switchMaterial,
                                                                    tvAmPm, tvCountdownRight, tvLabel, tvLunarDate, tvNextTrigger,
                                                                    tvRepeat, tvTime, tvType, urgencyDot);
                                                            return new ViewHolderStyle9(this, binding);
                                                        }
                                                        missingId = R.id.viewUrgencyDot;
                                                    } else {
                                                        missingId = R.id.tvType;
                                                    }
                                                } else {
                                                    missingId = R.id.tvTime;
                                                }
                                            } else {
                                                missingId = R.id.tvRepeat;
                                            }
                                        } else {
                                            missingId = R.id.tvNextTrigger;
                                        }
                                    } else {
                                        missingId = R.id.tvLunarDate;
                                    }
                                } else {
                                    missingId = R.id.tvLabel;
                                }
                            } else {
                                missingId = R.id.tvCountdownRightText;
                            }
                        } else {
                            missingId = R.id.tvAmPm;
                        }
                    } else {
                        missingId = R.id.switchEnabled;
                    }
                    Log.e("AlarmListAdapter", "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
                    return null;
                }
            case 10:
                {
                    // Code-built timeline row: an 82dp time column with an AM/PM pill, a 24dp rail
                    // with a 1dp line and a 14dp dot 17dp from the top, and a content column with
                    // title and switch, countdown, a meta line and a bottom divider. The row is
                    // fixed at 96dp inside a FrameLayout root, which bindRestBadge needs.
                    Context context = viewGroup.getContext();
                    context.getClass();
                    int primaryTextColor = context.getColor(R.color.text_primary);
                    int secondaryTextColor = context.getColor(R.color.text_secondary);
                    LinearLayout timeColumn = new LinearLayout(context);
                    timeColumn.setOrientation(LinearLayout.VERTICAL);
                    timeColumn.setGravity(Gravity.CENTER_HORIZONTAL);
                    timeColumn.setPadding(0, AppInfoHelper.dpToPx(context, 10.0F), 0, 0);
                    TextView timeText = new TextView(context);
                    timeText.setTextSize(23.0F);
                    timeText.setTextColor(primaryTextColor);
                    timeText.setTypeface(timeText.getTypeface(), Typeface.BOLD);
                    timeText.setGravity(Gravity.CENTER);
                    timeText.setMaxLines(1);
                    TextView amPmText = new TextView(context);
                    amPmText.setTextSize(11.5F);
                    amPmText.setTextColor(-11571723);
                    amPmText.setGravity(Gravity.CENTER);
                    amPmText.setMaxLines(1);
                    amPmText.setMaxWidth(AppInfoHelper.dpToPx(context, 78.0F));
                    TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                    amPmText.setEllipsize(truncateAt);
                    amPmText.setPadding(AppInfoHelper.dpToPx(context, 9.0F), AppInfoHelper.dpToPx(context, 3.0F),
                            AppInfoHelper.dpToPx(context, 9.0F), AppInfoHelper.dpToPx(context, 3.0F));
                    timeColumn.addView(timeText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams pillParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pillParams.topMargin = AppInfoHelper.dpToPx(context, 4.0F);
                    timeColumn.addView(amPmText, pillParams);
                    View railLineTop = new View(context);
                    railLineTop.setBackgroundColor(-1775634);
                    // The rail dot is a plain View whose border is drawn by applyCardBorder, and
                    // bindItem redraws it to match the enabled state.
                    View dotWrapper = new View(context);
                    ViewGroup railContainer = new FrameLayout(context);
                    int lineWidth = AppInfoHelper.dpToPx(context, 1.0F);
                    FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    lineParams.gravity = Gravity.CENTER_HORIZONTAL;
                    railContainer.addView(railLineTop, lineParams);
                    int dotWidth = AppInfoHelper.dpToPx(context, 14.0F);
                    int dotHeight = AppInfoHelper.dpToPx(context, 14.0F);
                    FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotWidth, dotHeight);
                    dotParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    dotParams.topMargin = AppInfoHelper.dpToPx(context, 17.0F);
                    railContainer.addView(dotWrapper, dotParams);
                    TextView titleText = new TextView(context);
                    titleText.setTextSize(16.0F);
                    titleText.setTextColor(primaryTextColor);
                    titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
                    titleText.setMaxLines(1);
                    titleText.setEllipsize(truncateAt);
                    SwitchMaterial toggleSwitch = new SwitchMaterial(context);
                    toggleSwitch.setMinWidth(AppInfoHelper.dpToPx(context, 48.0F));
                    toggleSwitch.setMinimumWidth(AppInfoHelper.dpToPx(context, 48.0F));
                    toggleSwitch.setMinHeight(0);
                    toggleSwitch.setMinimumHeight(0);
                    LinearLayout titleRow = new LinearLayout(context);
                    titleRow.setOrientation(LinearLayout.HORIZONTAL);
                    titleRow.setGravity(Gravity.CENTER_VERTICAL);
                    titleRow.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                    int switchWidth = AppInfoHelper.dpToPx(context, 48.0F);
                    int switchHeight = AppInfoHelper.dpToPx(context, 36.0F);
                    titleRow.addView(toggleSwitch, new LinearLayout.LayoutParams(switchWidth, switchHeight));
                    TextView countdownText = new TextView(context);
                    countdownText.setTextSize(12.5F);
                    countdownText.setTextColor(secondaryTextColor);
                    countdownText.setMaxLines(1);
                    countdownText.setEllipsize(truncateAt);
                    View dotMarker = AppInfoHelper.createDivider(context);
                    TextView cycleText = new TextView(context);
                    cycleText.setTextSize(12.0F);
                    cycleText.setTextColor(secondaryTextColor);
                    cycleText.setMaxLines(1);
                    cycleText.setEllipsize(truncateAt);
                    TextView soundText = new TextView(context);
                    soundText.setTextSize(12.0F);
                    soundText.setTextColor(secondaryTextColor);
                    soundText.setGravity(Gravity.END);
                    soundText.setMaxLines(1);
                    soundText.setEllipsize(truncateAt);
                    LinearLayout metaRow = new LinearLayout(context);
                    metaRow.setOrientation(LinearLayout.HORIZONTAL);
                    metaRow.setGravity(Gravity.CENTER_VERTICAL);
                    int markerWidth = AppInfoHelper.dpToPx(context, 8.0F);
                    int markerHeight = AppInfoHelper.dpToPx(context, 8.0F);
                    LinearLayout.LayoutParams markerParams = new LinearLayout.LayoutParams(markerWidth, markerHeight);
                    markerParams.rightMargin = AppInfoHelper.dpToPx(context, 7.0F);
                    metaRow.addView(dotMarker, markerParams);
                    metaRow.addView(cycleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams soundParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                    soundParams.leftMargin = AppInfoHelper.dpToPx(context, 8.0F);
                    metaRow.addView(soundText, soundParams);
                    // The divider starts visible; bindItem sets it visible again on every style-10
                    // bind.
                    View divider = new View(context);
                    divider.setBackgroundColor(-1775634);
                    LinearLayout content = new LinearLayout(context);
                    content.setOrientation(LinearLayout.VERTICAL);
                    content.setPadding(AppInfoHelper.dpToPx(context, 8.0F), AppInfoHelper.dpToPx(context, 6.0F),
                            AppInfoHelper.dpToPx(context, 8.0F), 0);
                    content.addView(titleRow);
                    content.addView(countdownText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    metaParams.topMargin = AppInfoHelper.dpToPx(context, 4.0F);
                    content.addView(metaRow, metaParams);
                    int dividerHeight = AppInfoHelper.dpToPx(context, 1.0F);
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                    dividerParams.topMargin = AppInfoHelper.dpToPx(context, 6.0F);
                    content.addView(divider, dividerParams);
                    LinearLayout row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.TOP);
                    row.setMinimumHeight(AppInfoHelper.dpToPx(context, 96.0F));
                    int timeColumnWidth = AppInfoHelper.dpToPx(context, 82.0F);
                    row.addView(timeColumn, new LinearLayout.LayoutParams(timeColumnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                    int railWidth = AppInfoHelper.dpToPx(context, 24.0F);
                    row.addView(railContainer, new LinearLayout.LayoutParams(railWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                    row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
                    FrameLayout root = new FrameLayout(context);
                    root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    root.setPadding(AppInfoHelper.dpToPx(context, 10.0F), 0, AppInfoHelper.dpToPx(context, 10.0F), 0);
                    int rowHeight = AppInfoHelper.dpToPx(context, 96.0F);
                    root.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                    // Pill backgrounds are set after layout assembly; the rail dot starts with the
                    // enabled-style border.
                    amPmText.setBackground(AppInfoHelper.createRoundedBackground(520333812, AppInfoHelper.dpToPx(context, 99.0F)));
                    AppInfoHelper.applyCardBorder(context, dotWrapper, true);
                    SectionBinding binding = new SectionBinding(root, row, amPmText, timeText, titleText, countdownText,
                            cycleText, toggleSwitch, dotWrapper, dotMarker, soundText, dotWrapper, divider);
                    return new ParamsHolder(this, binding);
                }
            case 11:
                {
                    Context context = viewGroup.getContext();
                    context.getClass();
                    int nightMode;
                    // Night mode comes from the uiMode bits of the current configuration and
                    // switches between fixed light-mode colours and colours derived from resource
                    // colours.
                    if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        nightMode = 1;
                    } else {
                        nightMode = 0;
                    }
                    int primaryTextColor = context.getColor(R.color.text_primary);
                    int secondaryTextColor = context.getColor(R.color.text_secondary);
                    int cardColor = context.getColor(R.color.card_bg);
                    int titleColor;
                    if (nightMode != 0) {
                        titleColor = primaryTextColor;
                    } else {
                        titleColor = Color.WHITE;
                    }
                    // In light mode title and time are white and the secondary text is a fixed
                    // colour; in night mode they follow the theme's text colours.
                    SectionBinding row = AppInfoHelper.createSettingRow(context, titleColor, titleColor,
                            nightMode == 0 ? -939524097 : secondaryTextColor, 384);
                    LinearLayout rowLayout = row.row;
                    row.tvLabel.setTextSize(14.0F);
                    // In night mode the card colour keeps its RGB with alpha 230 of 255, about 90%
                    // opaque; in light mode a fixed colour is used.
                    int fillColor = nightMode != 0
                            ? Color.argb(230, Color.red(cardColor), Color.green(cardColor), Color.blue(cardColor))
                            : 822083583;
                    float cornerRadius = AppInfoHelper.dpToPx(context, 18.0F);
                    int strokeWidth = AppInfoHelper.dpToPx(context, 1.0F);
                    // Night-mode stroke is the primary text colour at alpha 72 of 255, about 28%
                    // opaque.
                    int strokeColor = nightMode != 0
                            ? Color.argb(72, Color.red(primaryTextColor), Color.green(primaryTextColor), Color.blue(primaryTextColor))
                            : 1224736767;
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(fillColor);
                    background.setCornerRadius(cornerRadius);
                    if (strokeWidth > 0) {
                        background.setStroke(strokeWidth, strokeColor);
                    }
                    rowLayout.setBackground(background);
                    // The countdown text from the row helper is added to the padded wrapper rather
                    // than the row, so it sits against the wrapper's bottom-end corner.
                    ViewGroup wrapper = AppInfoHelper.wrapWithPadding(context, rowLayout);
                    TextView badge = row.tvCountdownRightText;
                    FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The countdown badge sits at the bottom end of the wrapper, 9dp up from the
                    // bottom edge.
                    badgeParams.gravity = Gravity.BOTTOM | Gravity.END;
                    badgeParams.bottomMargin = AppInfoHelper.dpToPx(context, 9.0F);
                    wrapper.addView(badge, badgeParams);
                    // The wrapper becomes the binding's root, so the rest badge and alignBadge in
                    // bindItem work only when this wrapper is a FrameLayout.
                    SectionBinding sectionBinding = new SectionBinding(wrapper, row.row, row.tvType, row.tvTime,
                            row.tvLabel, row.tvRepeat, row.tvNextTrigger, row.switchEnabled, row.viewUrgencyDot,
                            row.tvCountdownRightText);
                    return new ParamsHolder(this, sectionBinding);
                }
            case 12:
                {
                    Context context = viewGroup.getContext();
                    context.getClass();
                    int primaryTextColor = context.getColor(R.color.text_primary);
                    // Same assembly as style 11, but it always uses the theme's resource colours
                    // and a plain rounded card background.
                    SectionBinding row = AppInfoHelper.createSettingRow(context, primaryTextColor, primaryTextColor,
                            context.getColor(R.color.text_secondary), 1408);
                    LinearLayout rowLayout = row.row;
                    row.tvLabel.setTextSize(14.0F);
                    // 16dp corners here against 18dp in style 11, and no stroke.
                    rowLayout.setBackground(AppInfoHelper.createRoundedBackground(context.getColor(R.color.card_bg),
                            AppInfoHelper.dpToPx(context, 16.0F)));
                    ViewGroup wrapper = AppInfoHelper.wrapWithPadding(context, rowLayout);
                    TextView badge = row.tvCountdownRightText;
                    FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    badgeParams.gravity = Gravity.BOTTOM | Gravity.END;
                    badgeParams.bottomMargin = AppInfoHelper.dpToPx(context, 9.0F);
                    wrapper.addView(badge, badgeParams);
                    SectionBinding sectionBinding = new SectionBinding(wrapper, row.row, row.tvType, row.tvTime,
                            row.tvLabel, row.tvRepeat, row.tvNextTrigger, row.switchEnabled, row.viewUrgencyDot,
                            row.tvCountdownRightText);
                    return new ParamsHolder(this, sectionBinding);
                }
            default:
                {
                    // Any view type without its own case, including style 2, inflates the style-2
                    // card layout.
                    View itemView = inflater.inflate(R.layout.item_alarm_style2, viewGroup, false);
                    SwitchMaterial switchMaterial = (SwitchMaterial) itemView.findViewById(R.id.switchEnabled);
                    int missingId;
                    if (switchMaterial != null) {
                        TextView tvCountdownRight = (TextView) itemView.findViewById(R.id.tvCountdownRightText);
                        if (tvCountdownRight != null) {
                            TextView tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
                            if (tvLabel != null) {
                                TextView tvLunarDate = (TextView) itemView.findViewById(R.id.tvLunarDate);
                                if (tvLunarDate != null) {
                                    TextView tvNextTrigger = (TextView) itemView.findViewById(R.id.tvNextTrigger);
                                    if (tvNextTrigger != null) {
                                        TextView tvRepeat = (TextView) itemView.findViewById(R.id.tvRepeat);
                                        if (tvRepeat != null) {
                                            TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                                            if (tvTime != null) {
                                                TextView tvType = (TextView) itemView.findViewById(R.id.tvType);
                                                if (tvType != null) {
                                                    View urgencyDot = itemView.findViewById(R.id.viewUrgencyDot);
                                                    if (urgencyDot != null) {
                                                        CardView cardView = (CardView) itemView;
                                                        ItemBindingCard binding = new ItemBindingCard(cardView, switchMaterial,
                                                                tvCountdownRight, tvLabel, tvLunarDate, tvNextTrigger, tvRepeat,
                                                                tvTime, tvType, urgencyDot);
                                                        return new ViewHolderStyle2(this, binding);
                                                    }
                                                    missingId = R.id.viewUrgencyDot;
                                                } else {
                                                    missingId = R.id.tvType;
                                                }
                                            } else {
                                                missingId = R.id.tvTime;
                                            }
                                        } else {
                                            missingId = R.id.tvRepeat;
                                        }
                                    } else {
                                        missingId = R.id.tvNextTrigger;
                                    }
                                } else {
                                    missingId = R.id.tvLunarDate;
                                }
                            } else {
                                missingId = R.id.tvLabel;
                            }
                        } else {
                            missingId = R.id.tvCountdownRightText;
                        }
                    } else {
                        missingId = R.id.switchEnabled;
                    }
                    Log.e("AlarmListAdapter", "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
                    return null;
                }
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Without a context, later rebuilds from tick or setTheme produce a flat list with no
        // section titles until the adapter is attached again.
        this.context = null;
    }

    /**
     * Fills one alarm row according to the holder's concrete class; each branch ends its work
     * there, and a holder of any other class is left untouched. ParamsHolder covers the code-built
     * styles 10 to 12; the other branches let bindCommonFields fill most views and then add their
     * style's own parts.
     */
    public final void bindItem(RecyclerView.ViewHolder viewHolder, AlarmItem alarmItem) {
        int style = alarmItem.style;
        AlarmEntity alarmEntity = alarmItem.alarm;
        // ParamsHolder is built for view types 10, 11 and 12, so style is one of those three in
        // this branch.
        if (viewHolder instanceof ParamsHolder) {
            if (style == 10) {
                int position = alarmItem.position;
                Object previousItem = CollectionsKt.getOrNull(this.displayedItems, position - 1);
                Object nextItem = CollectionsKt.getOrNull(this.displayedItems, position + 1);
                boolean previousIsAlarm = previousItem instanceof AlarmEntity;
                boolean nextIsAlarm = nextItem instanceof AlarmEntity;
            }
            ParamsHolder paramsHolder = (ParamsHolder) viewHolder;
            AlarmListAdapter adapter = paramsHolder.owner;
            SectionBinding sectionBinding = paramsHolder.source;
            View urgencyDot = sectionBinding.viewUrgencyDot;
            TextView repeatView = sectionBinding.tvRepeat;
            TextView labelView = sectionBinding.tvLabel;
            // root is the FrameLayout root for style 10 and the padded wrapper for styles 11 and
            // 12; bindRestBadge attaches the badge to it.
            View root = sectionBinding.root;
            SwitchMaterial switchMaterial = sectionBinding.switchEnabled;
            TextView timeView = sectionBinding.tvTime;
            TextView typeView = sectionBinding.tvType;
            TextView nextTriggerView = sectionBinding.tvNextTrigger;
            TextView countdownView = sectionBinding.tvCountdownRightText;
            Context context = root.getContext();
            int hour = alarmEntity.getHour();
            int minute = alarmEntity.getMinute();
            Context timeContext = timeView.getContext();
            timeContext.getClass();
            timeView.setText(AppPrefs.formatTimeWithSuffix(hour, minute, timeContext));
            String label = alarmEntity.getLabel();
            // An empty label falls back to the alarm type's label.
            if (label.length() == 0) {
                AlarmType alarmType = alarmEntity.getAlarmType();
                context.getClass();
                label = AlarmTexts.alarmTypeLabel(alarmType, context);
            }
            labelView.setText(label);
            context.getClass();
            String repeatSummary = fullRepeatSummary(alarmEntity, context);
            String lunarSummary = lunarSummary(alarmEntity, context);
            // Repeat and lunar texts are joined with a middle dot only when the lunar part is
            // non-empty.
            repeatView.setText(lunarSummary.length() > 0 ? repeatSummary + " \u00b7 " + lunarSummary : repeatSummary);
            if (nextTriggerView != null) {
                // preferDate true makes formatFiringTime always return the absolute MM/dd HH:mm
                // form.
                nextTriggerView.setText(nextFiringText(alarmEntity, context, true));
            }
            if (countdownView != null) {
                String countdown;
                // Only styles 10 to 12 fill the countdown, with includeSkipped false, so an alarm
                // with a skip date gets "" and the check below hides the view.
                switch (style) {
                    case 10:
                    case 11:
                    case 12:
                        countdown = countdownText(alarmEntity, context, false);
                        break;
                    default:
                        countdown = "";
                        break;
                }
                countdownView.setText(countdown);
                CharSequence text = countdownView.getText();
                // Visibility follows the text just set, so an empty countdown takes no space.
                countdownView.setVisibility(text != null && text.length() != 0 ? View.VISIBLE : View.GONE);
            }
            switch (style) {
                case 10:
                    {
                        if (typeView != null) {
                            typeView.setText(AlarmTexts.alarmTypeLabel(alarmEntity.getAlarmType(), context));
                        }
                        if (typeView != null) {
                            typeView.setBackground(AppInfoHelper.createRoundedBackground(520333812, AppInfoHelper.dpToPx(context, 99.0F)));
                        }
                        boolean enabled = alarmEntity.isEnabled();
                        // Style 10 rows have no row background; the divider and the rail dot
                        // separate rows, and the dot's border follows the enabled state.
                        sectionBinding.row.setBackground(null);
                        View divider = sectionBinding.divider;
                        if (divider != null) {
                            divider.setVisibility(View.VISIBLE);
                        }
                        View borderDot = sectionBinding.borderDot;
                        if (borderDot != null) {
                            AppInfoHelper.applyCardBorder(context, borderDot, enabled);
                        }
                        break;
                    }
                case 11:
                case 12:
                    if (typeView != null) {
                        typeView.setText(AlarmTexts.alarmTypeLabel(alarmEntity.getAlarmType(), context));
                    }
                    break;
                default:
                    break;
            }
            // Style 10 puts the badge at the top-end corner; styles 11 and 12 keep it at the
            // bottom end.
            adapter.bindRestBadge(root, alarmEntity, style == 10);
            if (style == 10) {
                // For style 10 the badge lines up with the countdown while it is showing and with
                // the next-trigger text otherwise.
                alignBadge(root, countdownView != null && countdownView.getVisibility() == View.VISIBLE ? countdownView : nextTriggerView);
            }
            if (countdownView != null) {
                float density;
                int endPadding;
                // End padding leaves room for the rest-schedule badge: 34dp for styles 11 and 12,
                // 24dp for style 10, and 0 with no active rest schedule. Example: style 11 at
                // density 3 gives 102px.
                if (alarmEntity.getRestScheduleId() > 0 && alarmEntity.getRestScheduleEnabled() && (style == 11 || style == 12)) {
                    density = context.getResources().getDisplayMetrics().density;
                    endPadding = (int) (34.0F * density);
                } else if (alarmEntity.getRestScheduleId() <= 0 || !alarmEntity.getRestScheduleEnabled()) {
                    endPadding = 0;
                } else {
                    density = context.getResources().getDisplayMetrics().density;
                    endPadding = (int) (24.0F * density);
                }
                countdownView.setPadding(0, 0, endPadding, 0);
            }
            if (style == 11 || style == 12) {
                ViewGroup.LayoutParams countdownParams = countdownView != null ? countdownView.getLayoutParams() : null;
                FrameLayout.LayoutParams frameParams = countdownParams instanceof FrameLayout.LayoutParams
                        ? (FrameLayout.LayoutParams) countdownParams : null;
                if (frameParams != null) {
                    // With the badge present the countdown sits flush at the edge, since the end
                    // padding above covers it; otherwise it keeps a 16dp margin.
                    frameParams.rightMargin = alarmEntity.getRestScheduleId() > 0 && alarmEntity.getRestScheduleEnabled()
                            ? 0 : (int) (context.getResources().getDisplayMetrics().density * 16.0F);
                    countdownView.setLayoutParams(frameParams);
                }
            }
            if (style == 11 || style == 12) {
                if (countdownView != null && nextTriggerView != null) {
                    // Translation is cleared before posting so the posted task starts from the
                    // laid-out position.
                    countdownView.setTranslationY(0.0F);
                    root.post(new TaggedTaskRunnable(countdownView, nextTriggerView, (byte) 5));
                }
                // Styles 11 and 12 always line the badge up with the next-trigger text.
                alignBadge(root, nextTriggerView);
            }
            // The old listener is removed before setChecked, because setChecked notifies the
            // current listener and a reused row would otherwise report a toggle for the alarm it
            // showed before.
            switchMaterial.setOnCheckedChangeListener(null);
            switchMaterial.setChecked(alarmEntity.isEnabled());
            switchMaterial.setOnCheckedChangeListener(new SwitchCheckListener(adapter, alarmEntity, (byte) 1));
            bindUrgencyDot(urgencyDot, alarmEntity, context);
            // Style 10 hides the urgency dot for alarms with a skip date, whatever bindUrgencyDot
            // decided.
            if (style == 10 && alarmEntity.getSkipNextFiringDate() > 0L) {
                urgencyDot.setVisibility(View.GONE);
            }
            // Disabled alarms fade to 40% opacity on every text view and on the rail dot; the
            // switch keeps full opacity.
            float alpha = alarmEntity.isEnabled() ? 1.0F : 0.4F;
            timeView.setAlpha(alpha);
            labelView.setAlpha(alpha);
            if (typeView != null) {
                typeView.setAlpha(alpha);
            }
            repeatView.setAlpha(alpha);
            if (nextTriggerView != null) {
                nextTriggerView.setAlpha(alpha);
            }
            if (countdownView != null) {
                countdownView.setAlpha(alpha);
            }
            View timelineDot = sectionBinding.timelineDot;
            if (timelineDot != null) {
                timelineDot.setAlpha(alpha);
            }
            // Tap, touch and long press are set on the root; showContextMenu reads touchX and
            // touchY, so they must hold the touch that started the long press.
            root.setOnClickListener(new AlarmItemClickListener(adapter, alarmEntity, (byte) 3));
            root.setOnTouchListener(new RawTouchRecorder(adapter, (byte) 1));
            root.setOnLongClickListener(new AlarmLongClickHandler(adapter, alarmEntity, (byte) 2));
            return;
        }
        if (viewHolder instanceof BoundItemHolder) {
            BoundItemHolder holder = (BoundItemHolder) viewHolder;
            AlarmListAdapter adapter = holder.owner;
            ItemBindingCard binding = holder.binding;
            TextView repeatView = binding.tvRepeat;
            View cardView = binding.root;
            cardView.getClass();
            // Shared fields first; for CUSTOM_WEEK the repeat text bindCommonFields set is then
            // replaced with the range-aware summary, which still carries the holiday suffix.
            adapter.bindCommonFields(cardView, binding.tvTime, binding.tvLabel, binding.tvType, repeatView,
                    binding.tvLunarDate, binding.tvNextTrigger, binding.switchEnabled, alarmEntity);
            // Other repeat types keep the text from fullRepeatSummary.
            if (alarmEntity.getRepeatType() == RepeatType.CUSTOM_WEEK) {
                Context summaryContext = cardView.getContext();
                summaryContext.getClass();
                repeatView.setText(buildCustomWeekSummary(alarmEntity, summaryContext));
            }
            View urgencyDot = binding.viewUrgencyDot;
            Context dotContext = cardView.getContext();
            dotContext.getClass();
            bindUrgencyDot(urgencyDot, alarmEntity, dotContext);
            TextView countdownView = binding.tvCountdownRightText;
            Context countdownContext = cardView.getContext();
            countdownContext.getClass();
            // Flags 240: margins with 32dp for rest schedules, alignment with the badge, hiding
            // when empty, and countdowns for skipped alarms.
            bindRepeatCountdown(adapter, countdownView, alarmEntity, countdownContext, 240);
            return;
        }
        if (viewHolder instanceof ViewHolderStyle2) {
            ViewHolderStyle2 holder = (ViewHolderStyle2) viewHolder;
            AlarmListAdapter adapter = holder.owner;
            ItemBindingCard binding = holder.binding;
            TextView repeatView = binding.tvRepeat;
            View cardView = binding.root;
            cardView.getClass();
            adapter.bindCommonFields(cardView, binding.tvTime, binding.tvLabel,
                    binding.tvType, repeatView, binding.tvLunarDate, binding.tvNextTrigger,
                    binding.switchEnabled, alarmEntity);
            if (alarmEntity.getRepeatType() == RepeatType.CUSTOM_WEEK) {
                Context summaryContext = cardView.getContext();
                summaryContext.getClass();
                repeatView.setText(buildCustomWeekSummary(alarmEntity, summaryContext));
            }
            View urgencyDot = binding.viewUrgencyDot;
            Context dotContext = cardView.getContext();
            dotContext.getClass();
            bindUrgencyDot(urgencyDot, alarmEntity, dotContext);
            TextView countdownView = binding.tvCountdownRightText;
            Context countdownContext = cardView.getContext();
            countdownContext.getClass();
            bindRepeatCountdown(adapter, countdownView, alarmEntity, countdownContext, 240);
            return;
        }
        if (viewHolder instanceof HandleWrapper) {
            HandleWrapper holder = (HandleWrapper) viewHolder;
            AlarmListAdapter adapter = holder.host;
            ItemBindingStyle3 binding = holder.config;
            TextView labelView = binding.tvLabel;
            View root = binding.root;
            TextView repeatView = binding.tvRepeat;
            root.getClass();
            adapter.bindCommonFields(root, binding.tvTime, labelView, binding.tvType,
                    repeatView, binding.tvLunarDate, binding.tvNextTrigger,
                    binding.switchEnabled, alarmEntity);
            if (alarmEntity.getRepeatType() == RepeatType.CUSTOM_WEEK) {
                Context summaryContext = root.getContext();
                summaryContext.getClass();
                repeatView.setText(buildCustomWeekSummary(alarmEntity, summaryContext));
            }
            CharSequence labelText = labelView.getText();
            CharSequence repeatText = repeatView.getText();
            // Style 3 merges the repeat text into the label line with a middle dot and hides the
            // repeat view; this must follow the CUSTOM_WEEK override so the merged text has the
            // final summary.
            labelView.setText(labelText + " \u00b7 " + repeatText);
            repeatView.setVisibility(View.GONE);
            View urgencyDot = binding.viewUrgencyDot;
            Context dotContext = root.getContext();
            dotContext.getClass();
            bindUrgencyDot(urgencyDot, alarmEntity, dotContext);
            TextView countdownView = binding.tvCountdownRightText;
            Context countdownContext = root.getContext();
            countdownContext.getClass();
            // Flags 208 is 16+64+128: like 240, but bit 32 is clear so the rest margin is 34dp.
            bindRepeatCountdown(adapter, countdownView, alarmEntity, countdownContext, 208);
            return;
        }
        if (viewHolder instanceof AlarmViewHolder) {
            AlarmViewHolder holder = (AlarmViewHolder) viewHolder;
            AlarmListAdapter adapter = holder.adapter;
            ItemBindingCard binding = holder.item;
            View cardView = binding.root;
            cardView.getClass();
            adapter.bindCommonFields(cardView, binding.tvTime, binding.tvLabel,
                    binding.tvType, binding.tvRepeat, binding.tvLunarDate,
                    binding.tvNextTrigger, binding.switchEnabled, alarmEntity);
            if (alarmEntity.getRepeatType() == RepeatType.CUSTOM_WEEK) {
                TextView repeatView = binding.tvRepeat;
                Context summaryContext = cardView.getContext();
                summaryContext.getClass();
                repeatView.setText(buildCustomWeekSummary(alarmEntity, summaryContext));
            }
            View urgencyDot = binding.viewUrgencyDot;
            Context dotContext = cardView.getContext();
            dotContext.getClass();
            bindUrgencyDot(urgencyDot, alarmEntity, dotContext);
            TextView countdownView = binding.tvCountdownRightText;
            Context countdownContext = cardView.getContext();
            countdownContext.getClass();
            // Flags 464 is 16+64+128+256: bit 256 turns off countdowns for skipped alarms, and bit
            // 32 is clear so the rest margin is 34dp.
            bindRepeatCountdown(adapter, countdownView, alarmEntity, countdownContext, 464);
            return;
        }
        if (viewHolder instanceof ViewHolderStyle5) {
            ViewHolderStyle5 holder = (ViewHolderStyle5) viewHolder;
            ItemBindingStyle5 binding = holder.binding;
            TextView hourView = binding.tvTimeHour;
            View cardView = binding.root;
            int hour = alarmEntity.getHour();
            Context hourContext = cardView.getContext();
            hourContext.getClass();
            // 24-hour mode zero-pads the hour; 12-hour mode maps 0 to 12 and takes 12 off hours 13
            // to 23, so 0 shows 12, 12 stays 12 and 15 shows 3.
            hourView.setText(AppPrefs.isTimeFormat24h(hourContext)
                    ? String.format(Locale.ROOT, "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hour)}, 1))
                    : String.valueOf(hour != 0 ? hour > 12 ? hour - 12 : hour : 12));
            binding.tvTimeMin.setText(String.format(Locale.ROOT, "%02d",
                    Arrays.copyOf(new Object[]{Integer.valueOf(alarmEntity.getMinute())}, 1)));
            Context formatContext = cardView.getContext();
            formatContext.getClass();
            boolean is24h = AppPrefs.isTimeFormat24h(formatContext);
            View amPmView = binding.tvAmPm;
            // The AM/PM view is hidden in 24-hour mode and filled from the hour otherwise.
            if (is24h) {
                amPmView.setVisibility(View.GONE);
            } else {
                amPmView.setVisibility(View.VISIBLE);
                TextView amPmText = binding.tvAmPm;
                int amPmHour = alarmEntity.getHour();
                Context amPmContext = cardView.getContext();
                amPmContext.getClass();
                amPmText.setText(AppPrefs.getAmPmString(amPmContext, amPmHour));
            }
            // The split time block fades as a whole for disabled alarms.
            float alpha = alarmEntity.isEnabled() ? 1.0F : 0.4F;
            binding.layoutTimeBlock.setAlpha(alpha);
            // bindCommonFields also fills tvTime with the combined time, separate from the split
            // hour and minute views set above.
            holder.adapter.bindCommonFields(cardView, binding.tvTime, binding.tvLabel,
                    binding.tvType, binding.tvRepeat, binding.tvLunarDate,
                    binding.tvNextTrigger, binding.switchEnabled, alarmEntity);
            if (alarmEntity.getRepeatType() == RepeatType.CUSTOM_WEEK) {
                TextView repeatView = binding.tvRepeat;
                Context summaryContext = cardView.getContext();
                summaryContext.getClass();
                repeatView.setText(buildCustomWeekSummary(alarmEntity, summaryContext));
            }
            View urgencyDot = binding.viewUrgencyDot;
            Context dotContext = cardView.getContext();
            dotContext.getClass();
            bindUrgencyDot(urgencyDot, alarmEntity, dotContext);
            AlarmListAdapter adapter = holder.adapter;
            TextView countdownView = binding.tvCountdownRightText;
            Context countdownContext = cardView.getContext();
            countdownContext.getClass();
            // Flags 496 is 16+32+64+128+256: margins with 32dp, alignment, hiding when empty, and
            // no countdown for skipped alarms.
            bindRepeatCountdown(adapter, countdownView, alarmEntity, countdownContext, 496);
            return;
        }
        if (viewHolder instanceof ViewBindingHolder) {
            ViewBindingHolder holder = (ViewBindingHolder) viewHolder;
            AlarmListAdapter adapter = holder.adapter;
            ItemBindingStyle3 binding = holder.parent;
            View root = binding.root;
            root.getClass();
            adapter.bindCommonFields(root, binding.tvTime, binding.tvLabel, binding.tvType, binding.tvRepeat,
                    binding.tvLunarDate, binding.tvNextTrigger, binding.switchEnabled, alarmEntity);
            if (alarmEntity.getRepeatType() == RepeatType.CUSTOM_WEEK) {
                TextView repeatView = binding.tvRepeat;
                Context summaryContext = root.getContext();
                summaryContext.getClass();
                repeatView.setText(buildCustomWeekSummary(alarmEntity, summaryContext));
            }
            View urgencyDot = binding.viewUrgencyDot;
            Context dotContext = root.getContext();
            dotContext.getClass();
            bindUrgencyDot(urgencyDot, alarmEntity, dotContext);
            AlarmListAdapter countdownAdapter = holder.adapter;
            TextView countdownView = binding.tvCountdownRightText;
            Context countdownContext = root.getContext();
            countdownContext.getClass();
            // Same flags as style 5.
            bindRepeatCountdown(countdownAdapter, countdownView, alarmEntity, countdownContext, 496);
            return;
        }
        if (viewHolder instanceof ViewHolderStyle7) {
            ViewHolderStyle7 holder = (ViewHolderStyle7) viewHolder;
            AlarmListAdapter adapter = holder.owner;
            ItemBindingStyle7 binding = holder.binding;
            View root = binding.root;
            TextView cornerText = binding.tvCorner;
            root.getClass();
            adapter.bindCommonFields(root, binding.tvTime, binding.tvLabel, binding.tvType, binding.tvRepeat,
                    binding.tvLunarDate, binding.tvNextTrigger, binding.switchEnabled, alarmEntity);
            if (alarmEntity.getRepeatType() == RepeatType.CUSTOM_WEEK) {
                TextView repeatView = binding.tvRepeat;
                Context context = root.getContext();
                context.getClass();
                repeatView.setText(buildCustomWeekSummary(alarmEntity, context));
            }
            Context context = root.getContext();
            context.getClass();
            // The corner text gets the countdown, counting skipped alarms, and the large countdown
            // view copies the next-trigger text bindCommonFields just set, so the copy must come
            // after that call.
            String countdown = countdownText(alarmEntity, context, true);
            binding.tvCountdown.setText(binding.tvNextTrigger.getText());
            cornerText.setText(countdown);
            cornerText.setVisibility(countdown.length() == 0 ? View.GONE : View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = cornerText.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                params = (FrameLayout.LayoutParams) layoutParams;
            } else {
                params = null;
            }
            if (params != null) {
                // Margin end is 32dp with an active rest schedule and 16dp otherwise, scaled by
                // density.
                params.setMarginEnd(alarmEntity.getRestScheduleId() > 0 && alarmEntity.getRestScheduleEnabled()
                        ? (int) (32.0F * root.getResources().getDisplayMetrics().density)
                        : (int) (root.getResources().getDisplayMetrics().density * 16.0F));
                cornerText.setLayoutParams(params);
            }
            // The badge lines up with the copied next-trigger view; bindRestBadge already ran
            // inside bindCommonFields, so the badge exists.
            alignBadge(root, binding.tvCountdown);
            View urgencyDot = binding.viewUrgencyDot;
            Context dotContext = root.getContext();
            dotContext.getClass();
            bindUrgencyDot(urgencyDot, alarmEntity, dotContext);
            return;
        }
        if (viewHolder instanceof ViewHolderStyle8) {
            ViewHolderStyle8 holder = (ViewHolderStyle8) viewHolder;
            AlarmListAdapter adapter = holder.owner;
            ItemBindingStyle8 binding = holder.binding;
            TextView amPmView = binding.tvAmPm;
            View cardView = binding.root;
            cardView.getClass();
            adapter.bindCommonFields(cardView, binding.tvTime,
                    binding.tvLabel, binding.tvType,
                    binding.tvRepeat, binding.tvLunarDate,
                    binding.tvNextTrigger, binding.switchEnabled,
                    alarmEntity);
            if (alarmEntity.getRepeatType() == RepeatType.CUSTOM_WEEK) {
                TextView repeatView = binding.tvRepeat;
                Context summaryContext = cardView.getContext();
                summaryContext.getClass();
                repeatView.setText(buildCustomWeekSummary(alarmEntity, summaryContext));
            }
            Context context = cardView.getContext();
            context.getClass();
            // In 12-hour mode the combined time bindCommonFields set is replaced by
            // formatTime24Or12 and the AM/PM view is filled; in 24-hour mode the AM/PM view is
            // only hidden.
            if (AppPrefs.isTimeFormat24h(context)) {
                amPmView.setVisibility(View.GONE);
            } else {
                TextView timeView = binding.tvTime;
                int hour = alarmEntity.getHour();
                int minute = alarmEntity.getMinute();
                Context timeContext = cardView.getContext();
                timeContext.getClass();
                timeView.setText(AppPrefs.formatTime24Or12(hour, minute, timeContext));
                amPmView.setVisibility(View.VISIBLE);
                int amPmHour = alarmEntity.getHour();
                Context amPmContext = cardView.getContext();
                amPmContext.getClass();
                amPmView.setText(AppPrefs.getAmPmString(amPmContext, amPmHour));
            }
            Context progressContext = cardView.getContext();
            progressContext.getClass();
            // Progress fills up over the last 24 hours before the alarm fires
            int progress;
            if (alarmEntity.isEnabled()) {
                long next = AlarmScheduler.nextFiringAfter(System.currentTimeMillis(), progressContext, alarmEntity);
                if (next >= 0L) {
                    long remaining = next - System.currentTimeMillis();
                    if (remaining <= 86400000L) {
                        // Example: 6 hours left is 21,600,000 ms, 0.25 of a day, so 100 - 25 = 75.
                        // Exactly 24 hours gives 0, which the clamp raises to 1; over a day, no
                        // next firing, or a disabled alarm gives 0.
                        progress = RangesKt.coerceIn(100 - (int) (remaining / 8.64E07 * 100.0), 1, 100);
                    } else {
                        progress = 0;
                    }
                } else {
                    progress = 0;
                }
            } else {
                progress = 0;
            }
            // The ring fades with the rest of a disabled row, using the same 40% opacity.
            binding.circularProgress.setProgress(progress);
            binding.circularProgress.setAlpha(alarmEntity.isEnabled() ? 1.0F : 0.4F);
            View urgencyDot = binding.viewUrgencyDot;
            Context dotContext = cardView.getContext();
            dotContext.getClass();
            bindUrgencyDot(urgencyDot, alarmEntity, dotContext);
            AlarmListAdapter countdownAdapter = holder.owner;
            TextView countdownView = binding.tvCountdownRightText;
            Context countdownContext = cardView.getContext();
            countdownContext.getClass();
            bindRepeatCountdown(countdownAdapter, countdownView, alarmEntity, countdownContext, 496);
            return;
        }
        if (viewHolder instanceof ViewHolderStyle9) {
            ViewHolderStyle9 holder = (ViewHolderStyle9) viewHolder;
            AlarmListAdapter adapter = holder.owner;
            ItemBindingStyle7 binding = holder.binding;
            TextView timeView = binding.tvTime;
            View root = binding.root;
            TextView amPmView = binding.tvCorner;
            root.getClass();
            adapter.bindCommonFields(root, timeView, binding.tvLabel, binding.tvType, binding.tvRepeat,
                    binding.tvLunarDate, binding.tvNextTrigger, binding.switchEnabled, alarmEntity);
            if (alarmEntity.getRepeatType() == RepeatType.CUSTOM_WEEK) {
                TextView repeatView = binding.tvRepeat;
                Context context = root.getContext();
                context.getClass();
                repeatView.setText(buildCustomWeekSummary(alarmEntity, context));
            }
            Context context = root.getContext();
            context.getClass();
            if (AppPrefs.isTimeFormat24h(context)) {
                amPmView.setVisibility(View.GONE);
            } else {
                int hour = alarmEntity.getHour();
                int minute = alarmEntity.getMinute();
                Context timeContext = root.getContext();
                timeContext.getClass();
                timeView.setText(AppPrefs.formatTime24Or12(hour, minute, timeContext));
                amPmView.setVisibility(View.VISIBLE);
                int amPmHour = alarmEntity.getHour();
                Context amPmContext = root.getContext();
                amPmContext.getClass();
                amPmView.setText(AppPrefs.getAmPmString(amPmContext, amPmHour));
            }
            // Tint the time by the part of the day it falls in
            int hour = alarmEntity.getHour();
            int timeColor;
            // Four hour bands: 6-11, 12-16, 17-21, and the rest (22 to 5) in the last colour; time
            // and AM/PM share it.
            if (6 <= hour && hour < 12) {
                timeColor = -7092739;
            } else if (12 <= hour && hour < 17) {
                timeColor = -208051;
            } else if (17 <= hour && hour < 22) {
                timeColor = -24960;
            } else {
                timeColor = -5796870;
            }
            timeView.setTextColor(timeColor);
            amPmView.setTextColor(timeColor);
            View urgencyDot = binding.viewUrgencyDot;
            Context dotContext = root.getContext();
            dotContext.getClass();
            bindUrgencyDot(urgencyDot, alarmEntity, dotContext);
            AlarmListAdapter countdownAdapter = holder.owner;
            TextView countdownView = binding.tvCountdown;
            Context countdownContext = root.getContext();
            countdownContext.getClass();
            // Flags 56 is 8+16+32: bit 8 skips the margin update, bit 64 is clear so translation
            // resets, an empty countdown stays visible, and skipped alarms still count.
            bindRepeatCountdown(countdownAdapter, countdownView, alarmEntity, countdownContext, 56);
        }
    }

    /**
     * Shows a tappable calendar badge in FrameLayout rows when the alarm has an active rest
     * schedule (positive id and enabled flag) and hides it otherwise. The badge is created once
     * per row and found again by its tag on later binds, so a row holds at most one; its size,
     * padding and placement are reapplied on every bind. Rows that are not FrameLayouts are left
     * alone.
     */
    public final void bindRestBadge(View view, AlarmEntity entity, boolean topAligned) {
        FrameLayout layout;
        if (view instanceof FrameLayout) {
            layout = (FrameLayout) view;
        } else {
            layout = null;
        }
        if (layout == null) {
            return;
        }
        // Looked up first so a reused row keeps its existing badge instead of gaining a second
        // one.
        ImageView badge = (ImageView) layout.findViewWithTag("rest_schedule_badge");
        int bottomEnd = Gravity.BOTTOM | Gravity.END;
        int visible = View.VISIBLE;
        if (badge == null) {
            FrameLayout frame = (FrameLayout) view;
            badge = new ImageView(frame.getContext());
            // alignBadge and bindRepeatCountdown find the badge by this same tag.
            badge.setTag("rest_schedule_badge");
            badge.setImageResource(R.drawable.ic_calendar_small);
            badge.setContentDescription(frame.getContext().getString(R.string.rest_schedule_title));
            badge.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            float density = frame.getResources().getDisplayMetrics().density;
            badge.setClickable(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (44.0F * density),
                    (int) (36.0F * density));
            params.gravity = Gravity.BOTTOM | Gravity.END;
            // Creation-time params are replaced a few lines below on the same bind.
            params.setMargins(0, 0, (int) (density * 1.0F), 0);
            layout.addView(badge, params);
        }
        // Placement is rebuilt on every bind because a reused row may switch between top and
        // bottom alignment. The box is 44x36dp with 14dp side padding either way; vertical padding
        // is 8 and 8dp top-aligned, 13 and 7dp bottom-aligned.
        float density = ((FrameLayout) view).getResources().getDisplayMetrics().density;
        int width = (int) (44.0F * density);
        int height = (int) (36.0F * density);
        int horizontalPadding = (int) (14.0F * density);
        badge.setPadding(horizontalPadding, (int) ((topAligned ? 8 : 13) * density), horizontalPadding,
                (int) ((topAligned ? 8 : 7) * density));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Top-aligned places the badge 51dp below the top-end corner; bottom-aligned leaves the
        // top margin at 0.
        params.gravity = topAligned ? Gravity.TOP | Gravity.END : bottomEnd;
        if (topAligned) {
            params.topMargin = (int) (51.0F * density);
        }
        params.rightMargin = (int) (1.0F * density);
        badge.setLayoutParams(params);
        // The click listener is replaced on each bind so it always refers to the alarm now shown.
        badge.setOnClickListener(new AlarmItemClickListener(this, entity, (byte) 1));
        // Same rest-period test as bindRepeatCountdown, so the badge and the margins reserved for
        // it agree.
        badge.setVisibility(entity.getRestScheduleId() <= 0 || !entity.getRestScheduleEnabled() ? View.GONE : visible);
    }

    /**
     * Fills the views every inflated card style shares: time, label with the type label as
     * fallback, type, switch, repeat summary, absolute next-firing date and lunar line. It then
     * sets tap, touch and long-press handlers and a bottom-aligned rest badge. Only time and label
     * fade for disabled alarms; callers handle the other views.
     */
    public final void bindCommonFields(View view, TextView tvTime, TextView tvLabel, TextView tvType,
                                        TextView tvRepeat, TextView tvLunarDate, TextView tvNext,
                                        SwitchMaterial switchEnabled, AlarmEntity alarm) {
        Context context = view.getContext();
        int hour = alarm.getHour();
        int minute = alarm.getMinute();
        Context timeContext = view.getContext();
        timeContext.getClass();
        tvTime.setText(AppPrefs.formatTimeWithSuffix(hour, minute, timeContext));
        String label = alarm.getLabel();
        if (label.length() == 0) {
            AlarmType alarmType = alarm.getAlarmType();
            context.getClass();
            label = AlarmTexts.alarmTypeLabel(alarmType, context);
        }
        tvLabel.setText(label);
        AlarmType alarmType = alarm.getAlarmType();
        context.getClass();
        tvType.setText(AlarmTexts.alarmTypeLabel(alarmType, context));
        // Detaching the listener before setChecked keeps a reused card from reporting a toggle for
        // its previous alarm.
        switchEnabled.setOnCheckedChangeListener(null);
        switchEnabled.setChecked(alarm.isEnabled());
        switchEnabled.setOnCheckedChangeListener(new SwitchCheckListener(this, alarm, (byte) 0));
        // fullRepeatSummary here; card holders replace it afterwards for CUSTOM_WEEK alarms.
        tvRepeat.setText(fullRepeatSummary(alarm, context));
        tvNext.setText(nextFiringText(alarm, context, true));
        String lunar = lunarSummary(alarm, context);
        // With no lunar text the line is hidden entirely instead of left empty.
        if (lunar.length() > 0) {
            tvLunarDate.setText(lunar);
            tvLunarDate.setVisibility(View.VISIBLE);
        } else {
            tvLunarDate.setVisibility(View.GONE);
        }
        view.setOnClickListener(new AlarmItemClickListener(this, alarm, (byte) 0));
        view.setOnTouchListener(new RawTouchRecorder(this, (byte) 0));
        view.setOnLongClickListener(new AlarmLongClickHandler(this, alarm, (byte) 0));
        // Bottom-aligned badge, the placement all inflated card styles use.
        bindRestBadge(view, alarm, false);
        // Other views keep their opacity; styles 5 and 8 fade their own time block or ring.
        float alpha = alarm.isEnabled() ? 1.0f : 0.4f;
        tvTime.setAlpha(alpha);
        tvLabel.setAlpha(alpha);
    }

    /**
     * Builds the list for the differ and stores the grouped list in displayedItems. With a context
     * the alarms are split by next firing: by the end of today, within seven days from now, or
     * later; without a context they form a flat list with no titles. A Header goes first when
     * headerStyle is non-zero.
     */
    public final ArrayList buildItems() {
        List groups = this.alarms;
        if (groups.isEmpty()) {
            groups = Collections.emptyList();
        } else {
            Context ctx = this.context;
            // A null context, before attach or after detach, skips grouping and leaves groups as
            // the raw alarm list.
            if (ctx != null) {
                long now = System.currentTimeMillis();
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                // With hour 23 and minute 59 set above, this gives the cutoff at the last moment of
                // today in local time.
                cal.set(Calendar.SECOND, 59);
                cal.set(Calendar.MILLISECOND, 999);
                long todayEnd = cal.getTimeInMillis();
                // 604,800,000 ms is seven days from now, not from the end of today; an alarm
                // firing tomorrow lands in this week only because the today test failed first.
                long weekEnd = now + 604800000L;
                ArrayList today = new ArrayList();
                ArrayList week = new ArrayList();
                ArrayList later = new ArrayList();
                for (AlarmEntity alarm : (List<AlarmEntity>) groups) {
                    long nextFiring = AlarmScheduler.nextFiringFromNow(alarm, ctx);
                    // The lower bound of 1 keeps zero and negative results, which mean no next
                    // firing, out of the dated sections; those alarms end up in later.
                    if (1L <= nextFiring && nextFiring <= todayEnd) {
                        today.add(alarm);
                        continue;
                    }
                    if (1L <= nextFiring && nextFiring <= weekEnd) {
                        week.add(alarm);
                        continue;
                    }
                    // Later also collects alarms with no next firing at all.
                    later.add(alarm);
                }
                ArrayList result = new ArrayList();
                groups = result;
                addSection(result, R.string.home_section_today, today);
                addSection(result, R.string.home_section_week, week);
                addSection(result, R.string.home_section_later, later);
            }
        }
        // Stored before the header is added, so displayedItems never contains the Header.
        this.displayedItems = groups;
        // Capacity leaves room for the optional header.
        ArrayList entries = new ArrayList(groups.size() + 1);
        int style = this.headerStyle;
        // A Header takes the full alarm list, not the grouped one, plus the theme and tick current
        // at build time.
        if (style != 0) {
            CardState cardState = this.theme;
            List allAlarms = this.alarms;
            long tick = this.refreshTick;
            entries.add(new Header(style, cardState, allAlarms, tick));
        }
        Iterator iterator = groups.iterator();
        // index counts positions in displayedItems, not in entries, so with a header each stored
        // position is one less than the item's adapter position.
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Integers are section title ids from addSection; everything else is cast to
            // AlarmEntity.
            if (item instanceof Integer) {
                int titleResId = ((Number) item).intValue();
                entries.add(new SectionItem(titleResId, index));
            } else {
                item.getClass();
                AlarmEntity entity = (AlarmEntity) item;
                int itemStyle = this.itemStyle;
                long tick = this.refreshTick;
                entries.add(new AlarmItem(entity, index, itemStyle, tick));
            }
            index = nextIndex;
        }
        return entries;
    }

    /**
     * Bumps the refresh tick and resubmits the rebuilt items.
     */
    public final void tick() {
        // Rebuilding also re-sorts alarms into sections against the current time, so an alarm can
        // move between today, week and later as its next firing changes.
        this.refreshTick += 1L;
        ArrayList updatedItems = buildItems();
        this.differ.submitList(updatedItems, null);
    }

    /**
     * Updates the theme and rebuilds items if changed.
     */
    public final void setTheme(CardState newTheme) {
        // A call with the current theme does nothing, so no rebuild or diff runs.
        if (this.theme != newTheme) {
            this.theme = newTheme;
            ArrayList updatedItems = buildItems();
            this.differ.submitList(updatedItems, null);
        }
    }

    /**
     * Shows a popup near the last touch point on the alarm row, offering skip (or cancel skip) and
     * delete for the entity. The popup is measured before it is shown so its size serves both the
     * window and the offsets, and each action listener gets the popup along with the adapter and
     * entity.
     */
    public final void showContextMenu(View alarmView, AlarmEntity entity) {
        Context ctx = alarmView.getContext();
        float dp = ctx.getResources().getDisplayMetrics().density;

        // Inflate the context menu view
        View popupView = LayoutInflater.from(ctx).inflate(R.layout.popup_context_menu, null);

        // Populate menu item content
        TextView timeView = (TextView) popupView.findViewById(R.id.tvMenuAlarmTime);
        int hour = entity.getHour();
        int minute = entity.getMinute();
        Context popupContext = popupView.getContext();
        popupContext.getClass();
        // Time for the header of the popup, formatted with the popup view's context.
        timeView.setText(AppPrefs.formatTimeLocalized(hour, minute, popupContext));
        TextView labelView = (TextView) popupView.findViewById(R.id.tvMenuAlarmLabel);
        String label = entity.getLabel();
        // An empty label falls back to the alarm type's label, as in the rows.
        labelView.setText(label.length() == 0 ? AlarmTexts.alarmTypeLabel(entity.getAlarmType(), ctx) : label);
        ((TextView) popupView.findViewById(R.id.tvMenuSkip)).setText(entity.getSkipNextFiringDate() > 0L
                        ? ctx.getString(R.string.cancel_skip)
                        : ctx.getString(R.string.skip_once));

        // Measure the popup once so width/height are known
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // UNSPECIFIED specs measure the content at its natural size, which then fixes the window's
        // width and height.
        int popupW = popupView.getMeasuredWidth();
        int popupH = popupView.getMeasuredHeight();

        // Build popup window
        Ref.BooleanRef pendingRemoval = new Ref.BooleanRef();
        // A Kotlin Ref gives the touch interceptor and this method one shared mutable flag; it
        // starts true.
        pendingRemoval.element = true;

        // The final true makes the window focusable, so it takes touches and key events while
        // shown.
        PopupWindow popup = new PopupWindow(popupView, popupW, popupH, true);
        // A transparent background drawable together with outside-touchable lets a tap outside the
        // window dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setElevation(12f * dp);
        // The interceptor sees touches on the popup before its views do and shares the flag above.
        popup.setTouchInterceptor(new TouchInterceptor(pendingRemoval, (byte) 0));

        int[] viewLoc = new int[2];
        // showAsDropDown offsets are relative to the anchor's bottom-left, hence the row's screen
        // position. Example: touch at (540, 1000), popup 400x300, density 3, row at x 0, y 800 and
        // 200px high: dx = 540 - 200 - 0 = 340 and dy = 1000 - 300 - 24 - 800 - 200 = -324,
        // putting the popup's top at 676 and its bottom 24px above the touch.
        alarmView.getLocationOnScreen(viewLoc);

        // Center the popup horizontally on the touch point
        int dx = (int) (touchX - popupW / 2f - viewLoc[0]);

        // showAsDropDown offsets from the anchor's bottom edge, so place the popup 8dp above the touch point
        int dy = (int) (touchY - popupH - 8f * dp - viewLoc[1] - alarmView.getHeight());

        // Wire button events
        popupView.findViewById(R.id.itemMenuSkip).setOnClickListener(new PopupActionListener(popup, this, entity, (byte) 0));
        // Skip and delete listeners differ only by their variant byte; both get the popup, the
        // adapter and the entity.
        popupView.findViewById(R.id.itemMenuDelete).setOnClickListener(new PopupActionListener(popup, this, entity, (byte) 1));

        // Shown after both buttons are wired, anchored to the row with the offsets computed above.
        popup.showAsDropDown(alarmView, dx, dy);
    }
}

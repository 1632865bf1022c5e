/*
 * Builds the alarm app's UI from code, with no layout files: a text for the time until an alarm
 * fires, card colours and a greeting chosen by hour, simple rows, columns, labels and buttons, and
 * two list pickers hosted in an AlertDialog. Each picker builds a rounded card and stores the
 * dialog in a Ref.ObjectRef, so click listeners made before the dialog exists can reach it later.
 * It then shows the dialog, clears the window background and sets the width to 82% of the screen.
 * The multi-choice picker edits a mutable copy of the selection, and updateChecks redraws rows
 * from it by position. stepDays, stepHours, setUnit and updateUnitViews work on an EditText, and
 * the last three share a Ref.BooleanRef that records whether the value is in hours or minutes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.AlarmEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/** Static UI helpers of the app: dialogs, buttons, value steppers and the home header builders. */
public final class AlarmUiHelper {
    /**
     * A null alarm or a negative next firing gives the no-next-alarm text. Otherwise, under one
     * hour gives whole minutes, under a day gives whole hours, and anything later gives the
     * formatted firing time. Integer division truncates, so 59 min 59 s shows as 59 minutes and
     * 23.9 h shows as 23 hours.
     */
    public static String nextAlarmText(AlarmEntity alarm, Context context) {
        if (alarm == null) {
            String noAlarmText = context.getString(R.string.header_no_next_alarm);
            // getClass() here only forces a NullPointerException if getString returned null; later
            // lines use the same pattern.
            noAlarmText.getClass();
            return noAlarmText;
        }
        long millis = System.currentTimeMillis();
        // The scheduler is asked for the next firing after the current time; a negative result
        // means there is none.
        long nextTriggerMillis = AlarmScheduler.nextFiringSkippingRest(millis, context, alarm);
        if (nextTriggerMillis < 0) {
            String noFiringText = context.getString(R.string.header_no_next_alarm);
            noFiringText.getClass();
            return noFiringText;
        }
        // The gap uses a fresh clock reading, not millis, so it is measured after the scheduler
        // call returns.
        long millisUntilAlarm = nextTriggerMillis - System.currentTimeMillis();
        // Example: an alarm 90 minutes away is 5,400,000 ms, which fails this test; the next
        // branch gives 5,400,000 / 3,600,000 = 1 hour.
        if (millisUntilAlarm < 3_600_000) {
            String minutesText = context.getString(R.string.alarm_minutes_later, millisUntilAlarm / 60_000);
            minutesText.getClass();
            return minutesText;
        }
        if (millisUntilAlarm < 86_400_000) {
            String hoursText = context.getString(R.string.alarm_hours_later, millisUntilAlarm / 3_600_000);
            hoursText.getClass();
            return hoursText;
        }
        return AppPrefs.formatTimeMillis(context, nextTriggerMillis);
    }

    /**
     * Ordinal 0 takes the card colour from resources, 1 a fixed opaque colour, and 2 white at
     * alpha 0x28 (40 of 255). Any other ordinal throws NoWhenBranchMatchedException.
     */
    public static int cardBackground(CardState cardState, Context context) {
        int ordinal = cardState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return 0x28FFFFFF;
                }
                throw new NoWhenBranchMatchedException();
            }
            return 0xFF1E2A3A;
        }
        return context.getColor(R.color.card_bg);
    }

    /**
     * Only ordinal 0 reads a resource colour, and the default branch catches every other ordinal,
     * so this method never throws, unlike its two neighbours.
     */
    public static int textColorFor(CardState cardState, Context context) {
        // Opaque white for every state except ordinal 0.
        switch (cardState.ordinal()) {
            case 0:
                return context.getColor(R.color.text_primary);
            default:
                return Color.WHITE;
        }
    }

    /**
     * Ordinal 1 gives white at alpha 0xAA (170), ordinal 2 gives white at 0xCC (204), ordinal 0
     * gives the secondary text resource, and any other ordinal throws.
     */
    public static int secondaryTextColorFor(CardState cardState, Context context) {
        int ordinal = cardState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return 0xCCFFFFFF;
                }
                throw new NoWhenBranchMatchedException();
            }
            return 0xAAFFFFFF;
        }
        return context.getColor(R.color.text_secondary);
    }

    /**
     * Maps HOUR_OF_DAY (0–23, device time zone) to six ranges: [0,6) dawn, [6,11) morning, [11,14)
     * noon, [14,18) afternoon, [18,21) evening, and 21–23 night. For example, 13:40 falls in the
     * noon range.
     */
    public static String greeting(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int greeting;
        // HOUR_OF_DAY is never negative, so this test only sends hours 0–5 to the early return.
        if (hour >= 0) {
            if (hour < 6) {
                greeting = R.string.greeting_dawn;
                String text = context.getString(greeting);
                text.getClass();
                return text;
            }
        }
        if (6 <= hour && hour < 11) {
            greeting = R.string.greeting_morning;
        } else if (11 <= hour && hour < 14) {
            greeting = R.string.greeting_noon;
        } else if (14 <= hour && hour < 18) {
            greeting = R.string.greeting_afternoon;
        } else {
            greeting = (18 <= hour && hour < 21) ? R.string.greeting_evening : R.string.greeting_night;
        }
        String text = context.getString(greeting);
        text.getClass();
        return text;
    }

    /**
     * The column fills its parent in both directions, and gravity controls where its children sit.
     */
    public static LinearLayout createColumn(Context context, Integer backgroundColor, int gravity) {
        LinearLayout column = new LinearLayout(context);
        // Unboxing backgroundColor means a null colour throws NullPointerException.
        column.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(gravity);
        column.setBackgroundColor(backgroundColor);
        return column;
    }

    /**
     * The padding is given in dp and converted with dpToPx before it is applied.
     */
    public static LinearLayout createRow(Context context, Integer backgroundColor, int paddingDp) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The padding applies to start and end only.
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dpToPx(context, paddingDp), 0, dpToPx(context, paddingDp), 0);
        row.setBackgroundColor(backgroundColor);
        return row;
    }

    /**
     * Multiplies by the display density and truncates toward zero. Example: 3 dp at density 2.625
     * is 7.875, which gives 7 px.
     */
    public static int dpToPx(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Same arithmetic as dpToPx; the dialog and button builders call this one.
     */
    public static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * textSize is in scaled pixels, the unit TextView.setTextSize(float) uses; bold makes the text
     * bold.
     */
    public static TextView createLabel(Context context, String text, float textSize, int color, boolean bold) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(textSize);
        label.setTextColor(color);
        if (bold) {
            label.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return label;
    }

    /**
     * Builds a text button: 15 sp bold centred text, at least 64 dp wide, with 12/8 dp padding and
     * the theme's selectable background. The action is wrapped in a ButtonClickListener with the
     * byte 1, where createIconButton passes 0.
     */
    public static TextView createButton(Context context, String text, int color, Function0 action) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(15.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(context, 64));
        button.setIncludeFontPadding(false);
        button.setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8));
        button.setBackground(selectableBackground(context));
        button.setOnClickListener(new ButtonClickListener(action, (byte) 1));
        return button;
    }

    /**
     * The glyph also serves as the content description. The fixed 42 dp square size is set as
     * LinearLayout.LayoutParams, so it is honoured inside a LinearLayout parent.
     */
    public static TextView createIconButton(Context context, String glyph, int color, Function0 action) {
        TextView button = new TextView(context);
        button.setText(glyph);
        button.setTextColor(color);
        button.setTextSize(20.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setIncludeFontPadding(false);
        button.setContentDescription(glyph);
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 42), dp(context, 42)));
        button.setBackground(selectableBackground(context));
        button.setOnClickListener(new ButtonClickListener(action, (byte) 0));
        return button;
    }

    /**
     * Keeps only enabled alarms and returns the one whose nextSkipAwareFiring is earliest, or null
     * if none are enabled. A negative firing counts as Long.MAX_VALUE, so an alarm with no firing
     * loses to any alarm that has one. If no alarm has a firing, the first enabled alarm is
     * returned.
     */
    public static AlarmEntity findNextAlarm(Context context, List<AlarmEntity> alarms) {
        ArrayList<AlarmEntity> enabledList = new ArrayList<>();
        for (AlarmEntity alarm : alarms) {
            if (alarm.isEnabled()) enabledList.add(alarm);
        }
        Iterator<AlarmEntity> iterator = enabledList.iterator();
        if (!iterator.hasNext()) return null;
        AlarmEntity earliest = iterator.next();
        // With one enabled alarm, the scheduler is never asked, and that alarm is returned even if
        // it never fires.
        if (!iterator.hasNext()) return earliest;
        long earliestFiring = AlarmScheduler.nextSkipAwareFiring(earliest, context);
        long earliestTime = earliestFiring < 0 ? Long.MAX_VALUE : earliestFiring;
        do {
            AlarmEntity candidate = iterator.next();
            long candidateFiring = AlarmScheduler.nextSkipAwareFiring(candidate, context);
            long candidateTime = candidateFiring < 0 ? Long.MAX_VALUE : candidateFiring;
            // The test is strict, so on a tie the alarm earlier in the list wins. Example: firings
            // of 500 and 500 keep the first; a negative firing followed by 500 switches to the
            // second.
            if (earliestTime > candidateTime) {
                earliest = candidate;
                earliestTime = candidateTime;
            }
        } while (iterator.hasNext());
        return earliest;
    }

    /**
     * Resolves the theme's selectableItemBackground attribute with references followed, then loads
     * that resource id through AppCompatResources.
     */
    public static Drawable selectableBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return AppCompatResources.getDrawable(context, value.resourceId);
    }

    /**
     * Single-choice picker. The row at selectedIndex gets a tinted rounded background, a bold
     * label in the primary colour and a check mark; an index outside 0..items.length-1 highlights
     * no row. Flag 0x20 changes the height cap from 62% of the screen to 420 dp and leaves the
     * scrollbar off.
     */
    public static void showListDialog(final Context context, String title, final String[] items, final int selectedIndex,
                                      List icons, final Function1 onSelect, int flags) {
        List iconList;
        // Flag 0x10 replaces the icons argument with an empty list.
        if ((flags & 0x10) != 0) {
            iconList = Collections.emptyList();
        } else {
            iconList = icons;
        }
        // fixedHeight is true unless bit 0x20 is set.
        boolean fixedHeight = (flags & 0x20) == 0;
        context.getClass();
        items.getClass();
        // The holder is created empty and filled after create(), so each ItemClickListener built
        // in the loop can reach the dialog when it is clicked.
        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef();

        int primary = context.getColor(R.color.primary);
        int textColor = context.getColor(R.color.text_primary);
        // The highlight is the primary colour at alpha 28 of 255, about 11% opacity.
        int highlightColor = Color.argb(28, Color.red(primary), Color.green(primary), Color.blue(primary));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(context, 14), dp(context, 12), dp(context, 14), dp(context, 12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ColorStateList.valueOf(context.getColor(R.color.card_bg)));
        background.setCornerRadius(dp(context, 12));
        layout.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(16.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(context, 8), dp(context, 2), dp(context, 8), dp(context, 8));
        layout.addView(titleView);

        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        int itemIndex = 0;
        for (String itemText : items) {
            int currentIndex = itemIndex;
            boolean isSelected = currentIndex == selectedIndex;
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.setMinimumHeight(dp(context, 42));
            itemLayout.setPadding(dp(context, 12), 0, dp(context, 8), 0);
            Drawable itemBackground;
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ColorStateList.valueOf(highlightColor));
                bg.setCornerRadius(dp(context, 8));
                itemBackground = bg;
            } else {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                itemBackground = AppCompatResources.getDrawable(context, typedValue.resourceId);
            }
            itemLayout.setBackground(itemBackground);
            // The listener gets the dialog holder, the callback and this row's index; the effect
            // of a click is defined in ItemClickListener.
            itemLayout.setOnClickListener(new ItemClickListener(dialogHolder, onSelect, currentIndex));

            // getOrNull returns null past the end of the list, so the icon list may be shorter
            // than items. Rows without an icon, or with a null entry, simply start with the label.
            if (CollectionsKt.getOrNull(iconList, currentIndex) != null) {
                ImageView iconView = new ImageView(context);
                iconView.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 22), dp(context, 22)));
                iconView.setContentDescription(itemText);
                Object iconRes = iconList.get(currentIndex);
                iconRes.getClass();
                // Each entry must be a Number holding a drawable resource id; any other type
                // throws ClassCastException. Every icon is tinted with the primary colour.
                iconView.setImageResource(((Number) iconRes).intValue());
                iconView.setImageTintList(ColorStateList.valueOf(primary));
                itemLayout.addView(iconView);
            }

            TextView labelView = new TextView(context);
            labelView.setText(itemText);
            labelView.setTextColor(isSelected ? primary : textColor);
            labelView.setTextSize(15.0f);
            labelView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // A zero width with weight 1 makes the label take all the space between the icon and
            // the 28 dp check column.
            labelView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            itemLayout.addView(labelView);

            TextView checkView = new TextView(context);
            // Unselected rows still get the empty 28 dp check view, so their labels line up with
            // the selected row's label.
            checkView.setText(isSelected ? "\u2713" : "");
            checkView.setTextColor(primary);
            checkView.setTextSize(18.0f);
            checkView.setGravity(Gravity.CENTER);
            checkView.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 28), ViewGroup.LayoutParams.WRAP_CONTENT));
            itemLayout.addView(checkView);

            listLayout.addView(itemLayout);

            // Dividers go only between rows, never after the last one.
            if (currentIndex != items.length - 1) {
                View divider = new View(context);
                // Both dividers next to the selected row are made invisible but still take up 1
                // px. Example: with selectedIndex 2, the dividers after row 1 (1+1 == 2) and after
                // row 2 are hidden.
                divider.setAlpha((isSelected || currentIndex + 1 == selectedIndex) ? 0.0f : 1.0f);
                divider.setBackgroundColor(context.getColor(R.color.divider));
                LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                divParams.setMarginStart(dp(context, 12));
                divParams.setMarginEnd(dp(context, 12));
                divider.setLayoutParams(divParams);
                listLayout.addView(divider);
            }
            itemIndex = currentIndex + 1;
        }

        // Each row is counted as 43 dp, its 42 dp minimum height plus room for the divider.
        // Example at density 2 with 10 items and a 2000 px tall screen: 860 px of content against
        // a cap of round(1240) = 1240, so the height is 860 and the scrollbar stays off.
        int itemHeight = dp(context, 43);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int maxScrollHeight = MathKt.roundToInt(screenHeight * 0.62f);
        int scrollHeight = fixedHeight
                ? Math.min(items.length * itemHeight, maxScrollHeight)
                : Math.min(items.length * itemHeight, dp(context, 420));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(false);
        // The scrollbar is shown only in fixed-height mode, and only when the rows add up to more
        // than the cap.
        scrollView.setVerticalScrollBarEnabled(fixedHeight && items.length * itemHeight > maxScrollHeight);
        if (fixedHeight) {
            // With fading off and an inset style, the scrollbar stays visible inside the padding
            // instead of fading away.
            scrollView.setScrollbarFadingEnabled(false);
            scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        }
        scrollView.addView(listLayout);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollHeight);
        scrollView.setLayoutParams(scrollParams);
        layout.addView(scrollView);

        // The dialog gets no title or buttons from the builder; the whole card, title included, is
        // the custom view.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        Dialog dialog = builder.create();
        dialogHolder.element = dialog;
        // The window is changed after show(). The background is made transparent so only the
        // rounded card drawable shows.
        dialog.show();

        Object shownDialog = dialogHolder.element;
        if (shownDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        Window dialogWindow = ((AlertDialog) shownDialog).getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Object sizedDialog = dialogHolder.element;
        if (sizedDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        Window sizedWindow = ((AlertDialog) sizedDialog).getWindow();
        if (sizedWindow != null) {
            // The width is 82% of the screen, truncated. Example: 1080 px × 0.82 = 885.6, which
            // gives 885 px; the height wraps the content.
            int windowWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.82f);
            sizedWindow.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Text that is not an integer, including empty text, counts as 1 before delta is added, and
     * the result is clamped to 1..365. Examples: "abc" with +1 gives 2; "365" with +1 stays 365;
     * "1" with -1 stays 1. The cursor is then moved to the end.
     */
    public static final void stepDays(EditText edit, int delta) {
        String text = edit.getText().toString();
        Integer intVal = StringsKt.toIntOrNull(text);
        int newVal = RangesKt.coerceIn((intVal != null ? intVal : 1) + delta, 1, 365);
        final String newText = String.valueOf(newVal);
        edit.setText(newText);
        int textLength = edit.getText().length();
        edit.setSelection(textLength);
    }

    /**
     * Multi-choice picker with Cancel and a positive button. Clicks change a working copy of
     * selected; the caller's set is never changed here. The positive action gets the holder,
     * onPositive and that working set through TaggedTask. Indexes in disabled are drawn at half
     * alpha and are also passed to the row click listener.
     */
    public static void showMultiChoiceDialog(final Context context, String title, final String[] items, Set<Integer> selected, final Set<Integer> disabled, String positiveLabel, Function1 onPositive) {
        String[] options = items;
        items.getClass();
        final Ref.ObjectRef dialogHolder = new Ref.ObjectRef();

        int primary = context.getColor(R.color.primary);
        int textColor = context.getColor(R.color.text_primary);
        int textSecondary = context.getColor(R.color.text_secondary);
        int highlightColor = Color.argb(28, Color.red(primary), Color.green(primary), Color.blue(primary));

        // toMutableSet makes a new set, so edits made by clicks do not reach the caller's set
        // until the positive action passes it on.
        final Set<Integer> selectedSet = CollectionsKt.toMutableSet(selected);
        // itemViews and checkViews are filled in row order, so position i in both lists is item i.
        // updateChecks depends on this order.
        ArrayList<LinearLayout> itemViews = new ArrayList<>();
        final ArrayList<TextView> checkViews = new ArrayList<>();

        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        int itemIndex = 0;
        for (String item : options) {
            int currentIndex = itemIndex;
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.setMinimumHeight(dp(context, 42));
            itemLayout.setPadding(dp(context, 12), 0, dp(context, 8), 0);

            // Every row listener shares the same lists and colours. The lists are still being
            // filled here, but they are complete before the dialog is shown.
            itemLayout.setOnClickListener(new MultiChoiceClickListener(disabled, currentIndex, selectedSet, itemViews, context, primary, textSecondary, textColor, checkViews, highlightColor));

            // The label must be the first child, because updateChecks casts getChildAt(0) to
            // TextView. Its colour and typeface are left for updateChecks to set.
            TextView labelView = new TextView(context);
            labelView.setText(item);
            labelView.setTextSize(15.0f);
            labelView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            itemLayout.addView(labelView);

            TextView checkView = new TextView(context);
            checkView.setTextColor(primary);
            checkView.setTextSize(18.0f);
            checkView.setGravity(Gravity.CENTER);
            checkView.setLayoutParams(new LinearLayout.LayoutParams(dp(context, 28), ViewGroup.LayoutParams.WRAP_CONTENT));
            itemLayout.addView(checkView);

            itemViews.add(itemLayout);
            checkViews.add(checkView);
            listLayout.addView(itemLayout);

            if (currentIndex != options.length - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getColor(R.color.divider));
                LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                divParams.setMarginStart(dp(context, 12));
                divParams.setMarginEnd(dp(context, 12));
                divider.setLayoutParams(divParams);
                listLayout.addView(divider);
            }
            itemIndex = currentIndex + 1;
        }
        int finalPrimary = primary;
        int finalTextSecondary = textSecondary;
        int finalTextPrimary = textColor;
        int finalHighlightColor = highlightColor;
        // The first draw of every row runs only after all rows exist, so each index has a matching
        // entry in checkViews.
        updateChecks(itemViews, selectedSet, disabled, context, finalPrimary, finalTextSecondary, finalTextPrimary, checkViews, finalHighlightColor);

        int itemHeight = dp(context, 43);
        // This picker always uses the 420 dp cap, and its scrollbar is off.
        int scrollHeight = Math.min(items.length * itemHeight, dp(context, 420));

        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(listLayout);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollHeight);
        scrollView.setLayoutParams(scrollParams);

        LinearLayout outerLayout = new LinearLayout(context);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setPadding(dp(context, 14), dp(context, 12), dp(context, 14), dp(context, 12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ColorStateList.valueOf(context.getColor(R.color.card_bg)));
        background.setCornerRadius(dp(context, 12));
        outerLayout.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(finalTextPrimary);
        titleView.setTextSize(16.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(dp(context, 8), dp(context, 2), dp(context, 8), dp(context, 8));
        outerLayout.addView(titleView);
        outerLayout.addView(scrollView);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Puts the buttons at the trailing edge.
        buttonRow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRowParams.topMargin = dp(context, 8);
        buttonRow.setLayoutParams(buttonRowParams);

        String cancelLabel = context.getString(R.string.btn_cancel);
        cancelLabel.getClass();
        // Cancel uses the secondary text colour and the positive button the primary colour.
        // CancelListener gets the holder and the byte 1.
        buttonRow.addView(createButton(context, cancelLabel, finalTextSecondary, new CancelListener(dialogHolder, (byte) 1)));
        buttonRow.addView(createButton(context, positiveLabel, finalPrimary, new TaggedTask(dialogHolder, onPositive, selectedSet)));
        outerLayout.addView(buttonRow);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(outerLayout);
        Dialog dialog = builder.create();
        dialogHolder.element = dialog;
        dialog.show();

        Object shownDialog = dialogHolder.element;
        if (shownDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        Window dialogWindow = ((AlertDialog) shownDialog).getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Object sizedDialog = dialogHolder.element;
        if (sizedDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        Window sizedWindow = ((AlertDialog) sizedDialog).getWindow();
        if (sizedWindow != null) {
            int windowWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.82f);
            sizedWindow.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
        return;
    }

    /**
     * Redraws each row from its position. A selected row gets the tinted background, a bold
     * primary label and a check mark. A disabled row is drawn at 0.5 alpha, with a
     * secondary-colour label unless it is also selected. Example: selected {0} and disabled {0,2}
     * give row 0 highlighted at half alpha, row 1 plain, and row 2 dimmed with secondary text.
     */
    public static final void updateChecks(ArrayList<LinearLayout> list, Set<Integer> selected, Set<Integer> disabled, Context context, int primary, int textSecondary, int textColor, ArrayList<TextView> checkViews, int highlightColor) {
        Iterator<LinearLayout> iterator = list.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            Object next = iterator.next();
            int nextIndex = index + 1;
            // The index goes negative only after passing Integer.MAX_VALUE rows; the list index
            // would then overflow, so the method throws instead.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            LinearLayout itemLayout = (LinearLayout) next;
            boolean isSelected = selected.contains(Integer.valueOf(index));
            boolean isDisabled = disabled.contains(Integer.valueOf(index));

            Drawable itemBg;
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ColorStateList.valueOf(highlightColor));
                bg.setCornerRadius(dp(context, 8));
                itemBg = bg;
            } else {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                itemBg = AppCompatResources.getDrawable(context, typedValue.resourceId);
            }
            itemLayout.setBackground(itemBg);
            itemLayout.setAlpha(isDisabled ? 0.5f : 1.0f);

            View child = itemLayout.getChildAt(0);
            child.getClass();
            TextView labelView = (TextView) child;
            labelView.setTextColor(isSelected ? primary : (isDisabled ? textSecondary : textColor));
            labelView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            // checkViews must be at least as long as list, or get throws
            // IndexOutOfBoundsException.
            TextView checkView = checkViews.get(index);
            checkView.setText(isSelected ? "\u2713" : "");
            index = nextIndex;
        }
    }

    /**
     * The trimmed text is read as a double, and non-numeric text counts as 0. delta is added and
     * the result is floored at 0. What is written back depends on the unit flag shared with
     * setUnit.
     */
    public static final void stepHours(EditText edit, Ref.BooleanRef isHoursFormat, int delta) {
        String text = StringsKt.trim((CharSequence) edit.getText().toString()).toString();
        Double doubleVal = StringsKt.toDoubleOrNull(text);
        double currentVal = doubleVal != null ? doubleVal : 0.0;
        double newVal = currentVal + delta;
        if (newVal < 0.0) {
            newVal = 0.0;
        }
        String newText;
        if (isHoursFormat.element) {
            // Hours keep two decimals, shown without a fraction when whole.
            double rounded = MathKt.roundToInt(newVal * 100.0) / 100.0;
            int whole = (int) rounded;
            newText = rounded == whole ? String.valueOf(whole) : String.valueOf(rounded);
        } else {
            // Minutes are rounded to whole numbers, so 12.6 becomes "13".
            newText = String.valueOf(MathKt.roundToInt(newVal));
        }
        edit.setText(newText);
        int textLength = edit.getText().length();
        edit.setSelection(textLength);
    }

    /**
     * Exactly one of the two views counts as selected, chosen by the flag. That view gets the
     * primary colour, bold text and the tinted background; the other gets secondary text and the
     * theme's selectable background.
     */
    public static final void updateUnitViews(TextView minutesView, Ref.BooleanRef isHoursFormat, TextView hoursView, int primary, int textSecondary, Context context, int highlightColor) {
        Pair[] pairs = new Pair[2];
        Boolean minutesSelected = !isHoursFormat.element;
        pairs[0] = new Pair(minutesView, minutesSelected);
        Boolean hoursSelected = isHoursFormat.element;
        pairs[1] = new Pair(hoursView, hoursSelected);
        for (Pair pair : Arrays.asList(pairs)) {
            TextView view = (TextView) pair.first;
            boolean selected = (Boolean) pair.second;
            view.setTextColor(selected ? primary : textSecondary);
            view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            GradientDrawable bg;
            if (selected) {
                bg = new GradientDrawable();
                bg.setColor(ColorStateList.valueOf(highlightColor));
                bg.setCornerRadius(dp(context, 8));
                view.setBackground(bg);
            } else {
                view.setBackground(selectableBackground(context));
            }
        }
    }

    /**
     * Does nothing if the requested unit is already active. Otherwise it converts the current
     * value through minutes into the new unit, then switches the flag, the input type and the chip
     * styles. Examples: 90 minutes to hours gives "1.5"; 1.25 hours to minutes gives "75". Text
     * that does not parse is left as it is, but the unit still switches.
     */
    public static final void setUnit(Ref.BooleanRef isHoursFormat, EditText edit, TextView minutesView, TextView hoursView, int primary, int textSecondary, Context context, int highlightColor, boolean toHours) {
        if (toHours == isHoursFormat.element) {
            return;
        }
        String text = StringsKt.trim((CharSequence) edit.getText().toString()).toString();
        Double doubleVal = StringsKt.toDoubleOrNull(text);
        if (doubleVal != null) {
            // This reads the flag before it is changed below; updating the flag first would make
            // the conversion use the wrong unit.
            double minutes = isHoursFormat.element ? doubleVal * 60.0 : doubleVal;
            String newText;
            if (toHours) {
                double hours = MathKt.roundToInt(minutes / 60.0 * 100.0) / 100.0;
                int whole = (int) hours;
                newText = hours == whole ? String.valueOf(whole) : String.valueOf(hours);
            } else {
                newText = String.valueOf(MathKt.roundToInt(minutes));
            }
            edit.setText(newText);
            int textLength = edit.getText().length();
            edit.setSelection(textLength);
        }
        isHoursFormat.element = toHours;
        // Hours accept a decimal point; minutes allow digits only.
        edit.setInputType(toHours ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
        // This replaces any earlier input filters with a single limit of 6 characters, enough for
        // values such as "999.99".
        edit.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
        updateUnitViews(minutesView, isHoursFormat, hoursView, primary, textSecondary, context, highlightColor);
    }

    /**
     * Redraws a single-choice list. selectedIndex.element must be an Integer or null, and null
     * means no row is selected. Unlike updateChecks, there is no disabled state or alpha, and
     * unselected labels use the secondary colour.
     */
    public static final void updateSelection(ArrayList<LinearLayout> list, Ref.ObjectRef selectedIndex, Context context, int primary, int textSecondary, ArrayList<TextView> checkViews, int highlightColor) {
        Iterator<LinearLayout> iterator = list.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            Object next = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            LinearLayout itemLayout = (LinearLayout) next;
            // Any element that is not an Integer throws ClassCastException here.
            Integer selected = (Integer) selectedIndex.element;
            boolean isSelected = selected != null && index == selected.intValue();

            Drawable itemBg;
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ColorStateList.valueOf(highlightColor));
                bg.setCornerRadius(dp(context, 8));
                itemBg = bg;
            } else {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                itemBg = AppCompatResources.getDrawable(context, typedValue.resourceId);
            }
            itemLayout.setBackground(itemBg);

            View child = itemLayout.getChildAt(0);
            child.getClass();
            TextView labelView = (TextView) child;
            labelView.setTextColor(isSelected ? primary : textSecondary);
            labelView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            // checkViews must have an entry for every row in list, matched by position.
            TextView checkView = checkViews.get(index);
            checkView.setText(isSelected ? "\u2713" : "");
            index = nextIndex;
        }
    }
}

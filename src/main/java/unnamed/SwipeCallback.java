package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AlarmHistoryActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Holds the paints and the activity used to draw swipe backgrounds, along with the shared scroll
 * interpolators.
 */
public final class SwipeCallback {
    public static final ScrollInterpolator scrollInterpolator;
    public static final ScrollInterpolator scrollCapInterpolator;


    /**
     * -1 means not yet read from resources. The first out-of-bounds scroll replaces it.
     */
    public int maxDragScroll;


    /**
     * These hold the paints and activity only when built by the first constructor. onChildDraw
     * casts them on that basis.
     */
    public final Object backgroundPaint, textPaint, context;

    public SwipeCallback(AlarmHistoryActivity activity, Paint backgroundPaint, Paint textPaint) {

         this.maxDragScroll =-1;
         this.textPaint = textPaint;
         this.context = activity;
        this.backgroundPaint = backgroundPaint;

    }

    // Maps absolute LEFT/RIGHT flags to relative START/END flags, honouring RTL layouts
    public static int convertToRelativeDirection(int flags, int layoutDirection) {
        int masked = flags & 789516;
        if (masked == 0) {
            return flags;
        }
        // Clears the selected direction bits and keeps every other bit.
        int result = flags & (masked ^ -1);
        if (layoutDirection == 0) {
            return result | (masked << 2);
        }
        // In RTL the bits shift by one, which swaps left and right, then by two more into the
        // relative slot.
        int shifted = result | ((masked << 1) & (789516 ^ -1));
        return shifted | (((masked << 1) & 789516) << 2);
    }

    // Maps relative START/END flags back to absolute LEFT/RIGHT flags, honouring RTL layouts
    public static int convertToAbsoluteDirection(int flags, int layoutDirection) {
        int masked = flags & 3158064;
        if (masked == 0) {
            return flags;
        }
        int result = flags & (masked ^ -1);
        if (layoutDirection == 0) {
            return result | (masked >> 2);
        }
        // Mirrors the RTL branch of convertToRelativeDirection in reverse.
        int shifted = result | ((masked >> 1) & (3158064 ^ -1));
        return shifted | (((masked >> 1) & 3158064) >> 2);
    }

    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        int position;
        RecyclerView owner;
        ListAdapter2 adapter;
        // Any item that is unbound, detached, or bound to a different adapter gets no movement
        // flags.
        if (viewHolder.bindingAdapter == null || (owner = viewHolder.ownerRecyclerView) == null
                || (adapter = owner.getAdapter()) == null
                || (position = viewHolder.ownerRecyclerView.I(viewHolder)) == -1
                || viewHolder.bindingAdapter != adapter) {
            position = -1;
        }
        // Bound items may be swiped left or right (4 | 8) in the idle and swipe states
        int flags;
        if (position == -1) {
            flags = 0;
        } else {
            flags = 12;
        }
        // The same bits are repeated one byte higher. For example, 12 | 12 << 8 = 3084.
        return flags | flags << 8;
    }


    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, long msSinceStartScroll) {
        int maxDragScroll = this.maxDragScroll;
        if (maxDragScroll == -1) {
            maxDragScroll = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
            this.maxDragScroll = maxDragScroll;
        }
        int abs = Math.abs(viewSizeOutOfBounds);
        int signum = (int) Math.signum((float) viewSizeOutOfBounds);
        // Capped at 1. For example, 50 px out of a 100 px view gives 0.5.
        float min = Math.min(1.0f, (((float) abs) * 1.0f) / ((float) viewSize));
        int cappedScroll = (int) (scrollCapInterpolator.getInterpolation(min) * ((float) (signum * maxDragScroll)));
        float timeRatio = 1.0f;
        // Speed ramps up over the first 2000 ms. For example, 500 ms gives 0.25, and anything past
        // 2000 ms uses 1.
        if (msSinceStartScroll <= 2000L) {
            timeRatio = ((float) msSinceStartScroll) / 2000.0f;
        }
        int scroll = (int) (scrollInterpolator.getInterpolation(timeRatio) * ((float) cappedScroll));
        // This never returns 0, so an edge drag always moves at least 1 px. An input of 0 yields
        // -1.
        if (scroll == 0) {
            return viewSizeOutOfBounds > 0 ? 1 : -1;
        }
        return scroll;
    }

    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        View view = viewHolder.itemView;
        if (dX != 0.0f) {
            // Red background when swiping left to delete, primary colour when swiping right to add a note
            ((Paint) this.backgroundPaint).setColor(dX < 0.0f ? Color.parseColor("#E53935") : ((AlarmHistoryActivity) this.context).getColor(R.color.primary));
            // The rounded strip covers only the exposed area, from the item's right edge for
            // negative dX and from its left edge otherwise.
            canvas.drawRoundRect(dX < 0.0f ? new RectF(((float) view.getRight()) + dX, (float) view.getTop(), (float) view.getRight(), (float) view.getBottom()) : new RectF((float) view.getLeft(), (float) view.getTop(), ((float) view.getLeft()) + dX, (float) view.getBottom()), 20.0f, 20.0f, (Paint) this.backgroundPaint);
            String string = ((AlarmHistoryActivity) this.context).getString(dX < 0.0f ? R.string.history_delete_label : R.string.history_note_label);
            float measureText = ((Paint) this.textPaint).measureText(string);
            // The label is centred on the exposed strip. Adding a third of the text size lowers
            // the baseline so the text sits near the vertical middle.
            canvas.drawText(string, dX < 0.0f ? (((float) view.getRight()) - (measureText / 2.0f)) + (dX / 2.0f) : (dX / 2.0f) + ((float) view.getLeft()) - (measureText / 2.0f), (((float) (view.getBottom() + view.getTop())) / 2.0f) + (((Paint) this.textPaint).getTextSize() / 3.0f), (Paint) this.textPaint);
        }
        if (isCurrentlyActive) {
            // The original elevation is saved only once per drag. Later frames leave it alone, so
            // clearView can restore the pre-drag value.
            if (view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                WeakHashMap cache = ViewPropertyCache.entries;
                float previousElevation = view.getElevation();
                int childCount = recyclerView.getChildCount();
                float maxElevation = 0.0f;
                for (int i = 0; i < childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    if (childAt != view) {
                        WeakHashMap weakHashMap = ViewPropertyCache.entries;
                        float childElevation = childAt.getElevation();
                        if (childElevation > maxElevation) {
                            maxElevation = childElevation;
                        }
                    }
                }
                // Lift the active item above all of its siblings
                view.setElevation(maxElevation + ((float) 1));
                view.setTag(R.id.item_touch_helper_previous_elevation, Float.valueOf(previousElevation));
            }
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    /**
     * Restores the saved elevation and resets the translation. A tag that is not a Float counts as
     * absent.
     */
    public static void clearView(ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (!(tag instanceof Float)) {
            tag = null;
        }
        Float previousElevation = (Float) tag;
        if (previousElevation != null) {
            float floatValue = previousElevation.floatValue();
            WeakHashMap weakHashMap = ViewPropertyCache.entries;
            view.setElevation(floatValue);
        }
        // Clearing the tag lets the next drag record a fresh elevation.
        view.setTag(R.id.item_touch_helper_previous_elevation, (Object) null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    static {
        scrollInterpolator = new ScrollInterpolator((byte) 0);
        scrollCapInterpolator = new ScrollInterpolator((byte) 1);
    }

    public SwipeCallback(int maxDragScroll, String label, ArrayList firstItems, ArrayList secondItems) {
        this.maxDragScroll = maxDragScroll;
        this.textPaint = label;
        this.context = firstItems;
        this.backgroundPaint = secondItems;
    }
}

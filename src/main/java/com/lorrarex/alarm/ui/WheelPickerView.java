/*
 * Draws a vertical wheel of string items that the user drags, flings or releases to choose one.
 * The state is selectedIndex plus a pixel scrollOffset, and drawing turns them into a fractional
 * position: selectedIndex minus scrollOffset over itemHeight. Touch moves change scrollOffset. A
 * fast release starts an OverScroller fling that computeScroll reads back each frame. A slow
 * release, or the end of a fling, calls snapToNearest, which animates to a whole row; selectItem
 * then folds the offset into selectedIndex and notifies onValueChanged. setSelectedIndex and
 * setItems call stopAnimation, so a running fling or snap cannot overwrite the new index.
 */
package com.lorrarex.alarm.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.lorrarex.alarm.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Custom wheel picker.
 */
public final class WheelPickerView extends View {

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final int selectedColor;
    public final int normalColor;
    public final int unitColor;

    public List<String> items = java.util.Collections.emptyList();
    public String unitText = "";
    public boolean cyclic;
    public int selectedIndex = 0;

    public float itemHeight;
    public float centerX;
    public float centerY;

    public final OverScroller scroller;
    public final float minFlingVelocity;
    public final float maxFlingVelocity;

    /**
     * Called by selectItem with the new index, boxed as an Integer.
     */
    public Function1 onValueChanged;

    /**
     * Pixel displacement from selectedIndex; positive values bring lower indices toward the
     * centre, and selectItem resets it to 0.
     */
    public float scrollOffset = 0f;
    public float lastTouchY;
    public boolean dragging = false;
    /**
     * True while the OverScroller runs, so computeScroll snaps once when the fling finishes.
     */
    public boolean flinging = false;

    public ValueAnimator animator;
    public VelocityTracker velocityTracker;

    public WheelPickerView(Context context) {
        this(context, null);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        selectedColor = context.getColor(R.color.text_primary);
        normalColor = context.getColor(R.color.text_secondary);
        unitColor = context.getColor(R.color.text_secondary);

        linePaint.setStrokeWidth(1.5f);
        // Keeps normalColor's RGB and replaces its alpha byte, so the lines are a faint form of
        // the secondary text colour.
        linePaint.setColor(normalColor & 0x00FFFFFF | clampAlpha(0x55) << 24);

        tickPaint.setStrokeWidth(1f);
        tickPaint.setColor(normalColor & 0x00FFFFFF | clampAlpha(0x33) << 24);

        textPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTextAlign(Paint.Align.LEFT);
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setOnValueChanged(Function1 onValueChanged) {
        this.onValueChanged = onValueChanged;
    }

    public final Function1 getOnValueChanged() {
        return onValueChanged;
    }

    public final int getCurrentIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        stopAnimation();
        // Requires a non-empty list: with no items the range is 0..-1, and coerceIn throws
        // IllegalArgumentException.
        selectedIndex = RangesKt.coerceIn(index, 0, items.size() - 1);
        scrollOffset = 0f;
        invalidate();
    }

    public final void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public final String getUnitText() {
        return unitText;
    }

    public final void setItems(int initialIndex, List<String> items) {
        this.items = items;
        // Same non-empty requirement as setSelectedIndex; the offset is reset so the new index
        // shows centred.
        selectedIndex = RangesKt.coerceIn(initialIndex, 0, items.size() - 1);
        scrollOffset = 0f;
        stopAnimation();
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Three rows fill the height, so the centre row spans h/3 to 2h/3; for example, h=300
        // gives itemHeight 100.
        itemHeight = h / 3f;
        // Keep number centered; unit will be drawn to the right dynamically in onDraw.
        centerX = w / 2f;
        centerY = h / 2f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // An empty list draws nothing, which also keeps the modulo and items.get below from
        // failing.
        if (items.isEmpty()) return;

        float centerY = this.centerY;
        float halfItem = itemHeight / 2f;

        // Horizontal highlight lines
        float topLineY = centerY - halfItem;
        float bottomLineY = centerY + halfItem;
        canvas.drawLine(0f, topLineY, getWidth(), topLineY, linePaint);
        canvas.drawLine(0f, bottomLineY, getWidth(), bottomLineY, linePaint);

        // Tick marks on left/right side
        float tickLong = getWidth() * 0.065f;
        // Seven tick spaces per row, with every seventh tick at full length; the ticks start at y
        // 0 and do not move with scrollOffset.
        float tickStep = itemHeight / 7f;
        int tickIndex = 0;
        float tickStartY = 0f;
        while (tickStartY <= getHeight() + tickStep) {
            float len = (tickIndex % 7 == 0) ? tickLong : tickLong * 0.5f;
            canvas.drawLine(0f, tickStartY, len, tickStartY, tickPaint);
            canvas.drawLine(getWidth() - len, tickStartY, getWidth(), tickStartY, tickPaint);
            tickStartY += tickStep;
            tickIndex++;
        }

        // Draw visible items with numeric scale falloff
        float floatIndex = selectedIndex - (scrollOffset / itemHeight);
        int startIndex = (int) (floatIndex - 2);
        int endIndex = (int) (floatIndex + 2) + 1;
        for (int i = startIndex; i <= endIndex; i++) {
            if (!cyclic && (i < 0 || i >= items.size())) continue;
            int index = i;
            if (cyclic) {
                // Wraps negative i into range; for example, with size 10, i = -1 gives -1 % 10 =
                // -1, then (-1+10) % 10 = 9.
                int mod = index % items.size();
                index = (mod + items.size()) % items.size();
            }
            float offset = i - floatIndex;
            float distance = Math.abs(offset);
            if (distance > 2.1f) continue;

            // Scale is 1 within half a row, falls linearly to 0.6 at 1.5 rows and to 0.38 at 2.5;
            // distance 1.0 gives lerp(1, 0.6, 0.5) = 0.8.
            float scale;
            if (distance <= 0.5f) {
                scale = 1f;
            } else if (distance <= 1.5f) {
                scale = lerp(1f, 0.6f, distance - 0.5f);
            } else {
                scale = lerp(0.6f, 0.38f, distance - 1.5f);
            }

            int alpha;
            if (distance <= 0.5f) {
                alpha = 0xFF;
            } else if (distance <= 1.5f) {
                // Distance 1.0 gives lerp(255, 160, 0.5) = 207.5, truncated to 207.
                alpha = (int) lerp(255f, 160f, distance - 0.5f);
            } else {
                alpha = (int) lerp(160f, 60f, distance - 1.5f);
            }

            int color = distance <= 0.5f ? selectedColor : normalColor;
            float y = centerY + (offset * itemHeight);
            // Center the wheel; unit is drawn to the right when present.
            float x = centerX;

            float textSize = itemHeight * 0.52f * scale;
            textPaint.setTextSize(textSize);
            textPaint.setColor(color);
            textPaint.setAlpha(clampAlpha(alpha));
            textPaint.setTypeface(distance <= 0.5f ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            String label = items.get(index);
            // Moves the baseline down by about a third of the text size, so the glyphs sit roughly
            // centred on y.
            float baseline = y + (textSize * 0.36f);

            // Only the centred row gets the unit, and the number, gap and unit are centred as one
            // group; a 60px number, 3px gap and 20px unit put the number's left edge 41.5px left
            // of centerX.
            boolean drawUnit = unitText.length() > 0 && distance <= 0.5f;
            if (drawUnit) {
                unitPaint.setTextSize(textSize * 0.38f);
                unitPaint.setColor(unitColor);
                unitPaint.setAlpha(0xFF);
                unitPaint.setTypeface(Typeface.DEFAULT);

                float numberWidth = textPaint.measureText(label);
                float unitWidth = unitPaint.measureText(unitText);
                float gap = textSize * 0.06f;
                float totalWidth = numberWidth + gap + unitWidth;
                float numberLeft = x - (totalWidth / 2f);

                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, numberLeft + (numberWidth / 2f), baseline, textPaint);
                canvas.drawText(unitText, numberLeft + numberWidth + gap, baseline, unitPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, centerX, baseline, textPaint);
            }
        }
    }

    /**
     * Linear interpolation with t clamped to 0..1, so distances past a band's end hold that end
     * value.
     */
    public static float lerp(float a, float b, float t) {
        return a + (b - a) * RangesKt.coerceIn(t, 0f, 1f);
    }

    private static int clampAlpha(int alpha) {
        return RangesKt.coerceIn(alpha, 0, 255);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled picker returns false, leaving the touch to other handlers.
        if (!isEnabled()) return false;

        int action = event.getAction();
        // Cancels any fling or snap so the wheel follows the finger from its current offset, and
        // stops the parent from intercepting the vertical drag.
        if (action == MotionEvent.ACTION_DOWN) {
            dragging = true;
            stopAnimation();
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(event);
            lastTouchY = event.getY();
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - lastTouchY;
            lastTouchY = event.getY();
            if (velocityTracker != null) velocityTracker.addMovement(event);
            if (!cyclic) {
                // Restores the raw overshoot so the extra drag is damped only once in total.
                float firstOffset = selectedIndex * itemHeight;
                float lastOffset = (selectedIndex - (items.size() - 1)) * itemHeight;
                if (scrollOffset > firstOffset) {
                    scrollOffset = (scrollOffset - firstOffset) * 4f + firstOffset;
                } else if (scrollOffset < lastOffset) {
                    scrollOffset = (scrollOffset - lastOffset) * 4f + lastOffset;
                }
            }
            scrollOffset += dy;
            if (!cyclic) {
                // A position below 0 is past the first item, and above size-1 is past the last.
                float pos = selectedIndex - (scrollOffset / itemHeight);
                if (pos < 0) {
                    float min = selectedIndex * itemHeight;
                    scrollOffset = (scrollOffset - min) * 0.25f + min;
                } else if (pos > items.size() - 1) {
                    float max = (selectedIndex - (items.size() - 1)) * itemHeight;
                    scrollOffset = (scrollOffset - max) * 0.25f + max;
                }
            }
            invalidate();
            return true;
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (velocityTracker != null) velocityTracker.addMovement(event);
            // Velocity is in pixels per second, capped at the system maximum fling speed.
            if (velocityTracker != null) velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float velocity = velocityTracker != null ? velocityTracker.getYVelocity() : 0f;

            if (velocityTracker != null) velocityTracker.recycle();
            velocityTracker = null;

            // Lets the parent intercept touches again once the gesture ends.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);

            if (Math.abs(velocity) > minFlingVelocity) {
                if (cyclic) {
                    // Cyclic mode has no ends, so the bounds lie 100000 rows either side; the
                    // floor of 1 covers an itemHeight of 0 before layout.
                    int bigRange = (int) (itemHeight * 100000f);
                    if (bigRange < 1) bigRange = 1;
                    flinging = true;
                    int start = (int) scrollOffset;
                    scroller.fling(0, start, 0, (int) velocity, 0, 0, start - bigRange, start + bigRange);
                    postInvalidateOnAnimation();
                } else {
                    // min centres the last item and max the first; for selectedIndex 2, five items
                    // and itemHeight 100 this gives -200..200. Clamping removes rubber-band
                    // overshoot so the fling starts inside the bounds.
                    float min = (selectedIndex - (items.size() - 1)) * itemHeight;
                    float max = selectedIndex * itemHeight;
                    scrollOffset = RangesKt.coerceIn(scrollOffset, min, max);
                    flinging = true;
                    scroller.fling(0, (int) scrollOffset, 0, (int) velocity, 0, 0, (int) min, (int) max);
                    postInvalidateOnAnimation();
                }
            } else {
                snapToNearest();
                // Reports a click on every slow release, whether or not the finger moved.
                performClick();
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    public final void computeScroll() {
        // Copies the scroller's Y into the offset each frame; the first call after it finishes
        // clears flinging and snaps, unless a new drag has begun.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            if (!dragging) snapToNearest();
        }
    }

    public final void snapToNearest() {
        // Rounds the fractional position to a row, clamped to the list unless cyclic. For example,
        // selectedIndex 5, offset 140 and itemHeight 100 give 3.6, so the target is 4,
        // targetOffset is 100 and delta is -40.
        float floatIndex = selectedIndex - (scrollOffset / itemHeight);
        int target = cyclic ? MathKt.roundToInt(floatIndex)
                : RangesKt.coerceIn(MathKt.roundToInt(floatIndex), 0, items.size() - 1);
        float targetOffset = (selectedIndex - target) * itemHeight;
        float delta = targetOffset - scrollOffset;
        // Under half a pixel away, the selection applies at once with no animation.
        if (Math.abs(delta) < 0.5f) {
            selectItem(target);
            return;
        }
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(scrollOffset, targetOffset);
        // 120 ms per row travelled, clamped to 80..180 ms; a delta of 40 on itemHeight 100 gives
        // 48, raised to 80.
        long duration = (long) (120 * (Math.abs(delta) / itemHeight));
        duration = RangesKt.coerceIn(duration, 80L, 180L);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(valueAnimator -> {
            scrollOffset = (float) valueAnimator.getAnimatedValue();
            postInvalidateOnAnimation();
        });
        animator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                selectItem(target);
            }

            @Override public void onAnimationStart(Animator animation) {}
            public void onAnimationCancel(Animator animation) {}
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    public final void selectItem(int index) {
        // Cyclic indices wrap into 0..size-1, so -1 with 10 items becomes 9; non-cyclic indices
        // arrive already clamped from snapToNearest.
        int target = cyclic
                ? (((index % items.size()) + items.size()) % items.size())
                : index;
        selectedIndex = target;
        // The new index now accounts for the scrolled distance, so the offset returns to 0.
        scrollOffset = 0f;
        if (onValueChanged != null) {
            onValueChanged.invoke(selectedIndex);
        }
        invalidate();
    }

    public final void stopAnimation() {
        flinging = false;
        scroller.abortAnimation();
        // Listeners are removed before cancel, because Android's cancel also delivers
        // onAnimationEnd, which would otherwise run selectItem.
        if (animator != null) animator.removeAllListeners();
        if (animator != null) animator.cancel();
        animator = null;
    }
}

/*
 * Draws rings confined to a horizontal band between topLimit and bottomLimit, which the owning
 * screen sets. While the animation is on and the view is visible, animationRunnable invalidates
 * the view and reposts itself about every 33 ms. setAnimationEnabled and restartAnimation remove
 * any pending post before posting again, so only one loop runs, and detaching stops it. onDraw
 * sizes and fades the rings from the time elapsed since startedAt.
 */
package com.lorrarex.alarm.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the ring screen: pulsing rings drawn between topLimit and bottomLimit (the band
 * between the page texts and the buttons). With the animation off it draws one still ring.
 */
public final class RingAlarmAnimationView extends View {
    private static final long FRAME_MS = 33L;
    private static final long PERIOD_MS = 2000L;

    public int topLimit;
    public int bottomLimit;
    private boolean animationEnabled = true;
    private long startedAt = System.currentTimeMillis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // The loop stops by itself once the view is hidden or the animation is turned off.
            // restartAnimation or setAnimationEnabled(true) starts it again.
            if (animationEnabled && getVisibility() == VISIBLE) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RingAlarmAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        removeCallbacks(animationRunnable);
        if (enabled) {
            post(animationRunnable);
        }
        invalidate();
    }

    public void restartAnimation() {
        // Resetting the start time makes the first ring begin again at its smallest radius.
        startedAt = System.currentTimeMillis();
        setVisibility(VISIBLE);
        removeCallbacks(animationRunnable);
        if (animationEnabled) {
            post(animationRunnable);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(animationRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = topLimit;
        // A bottomLimit of 0 or less lets the band reach the view's bottom edge. An empty or
        // inverted band draws nothing.
        int bottom = bottomLimit > 0 ? bottomLimit : getHeight();
        if (bottom <= top) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = (top + bottom) / 2f;
        float maxRadius = Math.min(getWidth() / 2f, (bottom - top) / 2f);
        canvas.save();
        canvas.clipRect(0, top, getWidth(), bottom);
        if (!animationEnabled) {
            paint.setAlpha(160);
            canvas.drawCircle(cx, cy, maxRadius * 0.6f, paint);
        } else {
            // The phase runs from 0 to 1 over each two-second period, and the three rings sit a
            // third of a period apart. At phase 0.5, ring 0 has p 0.5, radius 0.65 of max and
            // alpha 127. Ring 1 has p 0.833 and ring 2 wraps to p 0.167.
            float phase = ((System.currentTimeMillis() - startedAt) % PERIOD_MS) / (float) PERIOD_MS;
            for (int i = 0; i < 3; i++) {
                float p = (phase + i / 3f) % 1f;
                paint.setAlpha((int) (255 * (1f - p)));
                canvas.drawCircle(cx, cy, maxRadius * (0.3f + 0.7f * p), paint);
            }
        }
        canvas.restore();
    }
}

/*
 * Custom view that draws a circular progress gauge: a full ring in ringColor, an arc over it for
 * the progress, the percentage in bold at the center and a localized label below it. All sizes are
 * density-independent values converted to pixels and truncated to whole numbers at draw time. One
 * Paint serves every step, so each step sets the style, color, size and typeface it needs before
 * it draws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.lorrarex.alarm.R;

public final class ProgressRingView extends View {
    public final Paint paint;
    public final float progress;
    public final int ringColor;
    public final int textColor;
    public final int subtitleColor;
    public final Context context;

    public ProgressRingView(Context context, int ringColor, float progress, int textColor, int subtitleColor) {
        super(context);
        this.context = context;
        this.ringColor = ringColor;
        this.progress = progress;
        this.textColor = textColor;
        this.subtitleColor = subtitleColor;
        this.paint = new Paint(1);
    }

    public final Paint getP() {
        return this.paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        float centerX = getWidth() / 2.0F;
        float centerY = getHeight() / 2.0F;
        float strokeWidth = ((float) ((int) ((float) 5 * this.context.getResources().getDisplayMetrics().density)));
        // Insetting by the stroke width keeps the ring inside the view: at 200x100 px and density
        // 2, the center is (100, 50), the stroke 10 px and the radius 40.
        float radius = Math.min(centerX, centerY) - strokeWidth;
        Paint.Style style = Paint.Style.STROKE;
        Paint paint = this.paint;
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(this.ringColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setColor(-11318601);
        // The sweep starts at -90 degrees, the top, and runs clockwise for progress times 360;
        // progress 0.25 draws a quarter arc and the text below reads 25%.
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, -90.0F, this.progress * 360.0F, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(this.textColor);
        paint.setTextSize((float) ((int) (13.0F * this.context.getResources().getDisplayMetrics().density)));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText((int) (this.progress * 100.0F) + "%", centerX, centerY + (float) ((int) (4.0F * this.context.getResources().getDisplayMetrics().density)), paint);
        paint.setTextSize((float) ((int) (8.0F * this.context.getResources().getDisplayMetrics().density)));
        paint.setColor(this.subtitleColor);
        paint.setTypeface(Typeface.DEFAULT);
        Context ctx = this.context;
        canvas.drawText(ctx.getString(R.string.header_ring_today_label), centerX, centerY + (float) ((int) (13.0F * ctx.getResources().getDisplayMetrics().density)), paint);
    }
}

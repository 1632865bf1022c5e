/*
 * Draws the parent shape everywhere except a rectangle kept in the shared constant state.
 * setClipRect changes that rectangle, and drawShape cuts it out while drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ClipOutDrawable extends ShadowRenderers {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the cut-out bounds, and is set only when the given state is a ShapeConstantState.
     */
    public ShapeConstantState state;

    public ClipOutDrawable(ShapeState shapeState) {
        super(shapeState);
        if (shapeState instanceof ShapeConstantState) {
            this.state = (ShapeConstantState) shapeState;
        }
    }

    @Override
    public final void drawShape(Canvas canvas) {
        // Empty bounds mean there is nothing to cut out, so the shape is drawn unclipped.
        if (this.state.bounds.isEmpty()) {
            super.drawShape(canvas);
            return;
        }
        // save and restore keep the clip from leaking into later drawing on the same canvas.
        canvas.save();
        // API 26 and above use clipOutRect, while older versions use a DIFFERENCE clip that
        // removes the same area.
        if (Build.VERSION.SDK_INT >= 26) {
            SdkCompat.clipOutRect(canvas, this.state.bounds);
        } else {
            canvas.clipRect(this.state.bounds, Region.Op.DIFFERENCE);
        }
        super.drawShape(canvas);
        canvas.restore();
    }

    @Override // android.graphics.drawable.Drawable
    public final Drawable mutate() {
        // Copies the state so that later bound changes do not affect other drawables sharing the
        // old state.
        this.state = new ShapeConstantState(this.state);
        return this;
    }

    public final void setClipRect(float left, float top, float right, float bottom) {
        RectF bounds = this.state.bounds;
        // Invalidates only when a coordinate actually changes, which avoids needless redraws.
        if (left != bounds.left || top != bounds.top || right != bounds.right || bottom != bounds.bottom) {
            bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}

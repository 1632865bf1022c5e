/*
 * Constant state that carries a shape appearance together with a bounds rectangle. newDrawable
 * builds a q50 that points back to this state and invalidates it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShapeConstantState extends d61 {

    public final RectF bounds;

    public ShapeConstantState(q12 shapeAppearance, RectF bounds) {
        super(shapeAppearance);
        this.bounds = bounds;
    }

    public ShapeConstantState(ShapeConstantState orig) {
        super(orig);
        // Only the reference is copied, so both states share one RectF and see each other's
        // changes.
        bounds = orig.bounds;
    }

    @Override
    public Drawable newDrawable() {
        q50 drawable = new q50(this);
        drawable.I = this;
        drawable.invalidateSelf();
        return drawable;
    }
}

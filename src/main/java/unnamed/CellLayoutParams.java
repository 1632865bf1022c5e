/*
 * Layout params that add a StaggeredSpan field to BaseLayoutParams. Each constructor only passes
 * its arguments to the matching super constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CellLayoutParams extends BaseLayoutParams {
    /**
     * No constructor sets this, so it stays null until it is assigned.
     */
    public StaggeredSpan layoutSpec;

    public CellLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public CellLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CellLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public CellLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}

/*
 * Adds nothing to LinearLayout.LayoutParams; each of its five constructors passes its arguments to
 * the matching superclass constructor, covering explicit sizes, XML attributes and copies of
 * existing params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class WeekLayoutParams extends LinearLayout.LayoutParams {

    public WeekLayoutParams(int width, int height) {
        super(width, height);
    }

    public WeekLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public WeekLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public WeekLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public WeekLayoutParams(LinearLayout.LayoutParams source) {
        super(source);
    }
}

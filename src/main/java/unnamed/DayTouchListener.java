package unnamed;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Touch handler of a month-grid cell: a mostly horizontal swipe of at least 48 dp steps the month
 * through the Function1 held in monthStep (left = next month, right = previous); anything else is
 * left to the cell's click.
 */
public final class DayTouchListener implements View.OnTouchListener {
    public final View cell;
    public final Ref.ObjectRef monthStep;
    public final float density;
    private float downX;
    private float downY;

    public DayTouchListener(View cell, Ref.ObjectRef monthStep, float density) {
        this.cell = cell;
        this.monthStep = monthStep;
        this.density = density;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return false;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (Math.abs(dx) >= 48 * density && Math.abs(dx) > Math.abs(dy) && monthStep.element != null) {
                    ((Function1) monthStep.element).invoke(dx < 0 ? 1 : -1);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}

/*
 * Tracks a press on the floating button to drag it or to detect a long press. Down records the raw
 * touch point, stores the view-to-finger offset in the shared dx and dy refs, clears dragged and
 * schedules longPress. Moves beyond the slop mark the gesture as a drag, cancel the long press and
 * move the view. Up or cancel removes any long press still pending.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import kotlin.jvm.internal.Ref;

/**
 * Lets the FAB be dragged and turns a press held for the long-press timeout into longPress. It
 * never consumes the event, so a tap still reaches the click listener.
 */
public final class FabTouchListener implements View.OnTouchListener {
    public final Ref.FloatRef dx;
    public final Ref.FloatRef dy;
    public final Ref.BooleanRef dragged;
    public final Runnable longPress;
    public final int slop;
    private float downX;
    private float downY;

    public FabTouchListener(Ref.FloatRef dx, Ref.FloatRef dy, Ref.BooleanRef dragged, Runnable longPress, int slop) {
        this.dx = dx;
        this.dy = dy;
        this.dragged = dragged;
        this.longPress = longPress;
        this.slop = slop;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Keeping the offset makes the button follow the finger from the point where it
                // was grabbed: a view at x 100 touched at raw x 130 gives dx -30, so a finger at
                // 200 puts the view at 170.
                dx.element = view.getX() - downX;
                dy.element = view.getY() - downY;
                dragged.element = false;
                view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragged is set, every later move follows the finger, even inside the slop.
                if (dragged.element || Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop) {
                    dragged.element = true;
                    view.removeCallbacks(longPress);
                    view.setX(event.getRawX() + dx.element);
                    view.setY(event.getRawY() + dy.element);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.removeCallbacks(longPress);
                break;
            default:
                break;
        }
        return false;
    }
}

/*
 * Detects an upward swipe on the agenda by reading and writing swipe state held in fields of the
 * activity. On ACTION_DOWN it records the start Y, refreshes the activity's scroll-edge flag, and
 * arms tracking only when the list is at its edge and swiping up is enabled. Every event then goes
 * to the gesture detector. A MOVE far enough upward calls the activity's swipe handler. UP or
 * CANCEL disarms tracking.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorrarex.alarm.ui.DateAgendaActivity;

public final class AgendaTouchListener implements View.OnTouchListener {
    public final DateAgendaActivity activity;
    public final GestureDetector gestureDetector;

    public AgendaTouchListener(DateAgendaActivity activity, GestureDetector gestureDetector) {
        this.activity = activity;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent ev) {
        boolean swipeAction = false;
        int action = ev.getActionMasked();
        if (action == 0) {
            this.activity.downY = ev.getY();
            this.activity.updateScrollEdge();
            // Tracking is armed only at the moment of the press, so a list that reaches its edge
            // mid-drag does not start a swipe.
            this.activity.swipeTracking = this.activity.atScrollEdge && this.activity.swipeUpEnabled;
            this.activity.swipeOffset = 0.0F;
        } else if (action == 1 || action == 3) {
            swipeAction = true;
        }
        // The detector sees every event, including ones that also trigger the swipe.
        this.gestureDetector.onTouchEvent(ev);
        // An upward drag of at least 24dp from the touch start triggers the swipe
        if (ev.getActionMasked() == 2 && this.activity.atScrollEdge && this.activity.swipeTracking && this.activity.downY - ev.getY() >= this.activity.getResources().getDisplayMetrics().density * 24.0F) {
            this.activity.onSwipeUp();
        }
        action = ev.getActionMasked();
        if ((action == 1 || action == 3) && swipeAction) {
            this.activity.swipeTracking = false;
            this.activity.swipeOffset = 0.0F;
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and handles it
        // normally.
        return false;
    }
}

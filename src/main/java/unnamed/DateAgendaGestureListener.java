/*
 * Turns gestures on the agenda screen into actions on DateAgendaActivity. While the sheet is
 * expanded and canCollapse is set, an upward fling or enough upward scroll collapses it. While the
 * sheet is collapsed, a mostly horizontal fling moves activity.calendar by one day and refreshes
 * the agenda.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorrarex.alarm.ui.DateAgendaActivity;

import java.util.Calendar;

/** Handles day-changing swipes and the collapse gesture of the agenda sheet. */
public final class DateAgendaGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final DateAgendaActivity activity;

    public DateAgendaGestureListener(DateAgendaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        if (startEvent == null) return false;
        if (activity.isExpanded) {
            float diffY = endEvent.getY() - startEvent.getY();
            // Negative diffY means the finger moved up; at a density of 2.5 it must travel at
            // least 60 px.
            if (activity.canCollapse && diffY <= -24 * activity.getResources().getDisplayMetrics().density) {
                activity.collapseSheet();
                return true;
            }
            return false;
        }
        float diffX = endEvent.getX() - startEvent.getX();
        float diffY = endEvent.getY() - startEvent.getY();
        // These limits are raw pixels, not dp: the swipe must be more horizontal than vertical, at
        // least 80 px long and at least 100 px/s fast.
        if (Math.abs(diffX) <= Math.abs(diffY) || Math.abs(diffX) < 80) return false;
        if (Math.abs(velocityX) < 100) return false;
        // A left swipe (diffX < 0) goes to the next day and a right swipe to the previous day; the
        // activity's calendar is changed in place.
        int direction = diffX < 0 ? 1 : -1;
        Calendar newDate = activity.calendar;
        newDate.add(Calendar.DAY_OF_MONTH, direction);
        DateAgendaActivity.normalizeCalendar(newDate);
        activity.refreshAgenda();
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        if (!activity.isExpanded || !activity.canCollapse) return false;
        if (distanceY <= 0) return false;
        // distanceY is positive while the finger moves up; the running total is kept on the
        // activity and is not reset here.
        activity.scrollAccumulated += distanceY;
        if (activity.scrollAccumulated >= 24 * activity.getResources().getDisplayMetrics().density) {
            activity.collapseSheet();
            return true;
        }
        return false;
    }
}

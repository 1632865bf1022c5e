/*
 * Separates a tap from a drag on an alarm row and opens the alarm editor only for a tap. The
 * touch-down position and the moved flag live in Ref holders passed to the constructor, not in
 * fields of their own. ACTION_DOWN records the position and clears the flag. A move past the slop
 * or a cancel sets the flag. ACTION_UP with the flag still clear starts AddEditAlarmActivity: the
 * left half of the row edits this alarm by id and the right half creates a new one for the given
 * date.
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.DateAgendaActivity;

import kotlin.jvm.internal.Ref;

public final class AlarmTouchListener implements View.OnTouchListener {
    public final Ref.FloatRef downX;
    public final Ref.FloatRef downY;
    /**
     * Set by a move past the slop or by a cancel, and cleared only by the next ACTION_DOWN, so one
     * gesture can never turn back into a tap.
     */
    public final Ref.BooleanRef moved;
    /**
     * Distance in pixels, checked on each axis on its own with a strict greater-than.
     */
    public final int slop;
    public final DateAgendaActivity activity;
    public final AlarmEntity alarm;
    public final long initialDate;

    public AlarmTouchListener(Ref.FloatRef downX, Ref.FloatRef downY, Ref.BooleanRef moved, int slop, DateAgendaActivity activity, AlarmEntity alarm, long initialDate) {
        this.downX = downX;
        this.downY = downY;
        this.moved = moved;
        this.slop = slop;
        this.activity = activity;
        this.alarm = alarm;
        this.initialDate = initialDate;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Ref.FloatRef downX = this.downX;
        Ref.FloatRef downY = this.downY;
        Ref.BooleanRef moved = this.moved;
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    if (actionMasked == MotionEvent.ACTION_CANCEL) {
                        moved.element = true;
                    }
                } else if (!moved.element) {
                    float x = motionEvent.getX();
                    float slop = (float) this.slop;
                    // Example with slop 8 and a touch-down at (100, 50): a move to (107, 58) gives
                    // dx 7 and dy 8, so it stays a tap; a move to (109, 50) gives dx 9 and marks
                    // the gesture moved.
                    if (Math.abs(x - downX.element) > slop || Math.abs(motionEvent.getY() - downY.element) > slop) {
                        moved.element = true;
                    }
                }
            } else if (!moved.element) {
                DateAgendaActivity activity = this.activity;
                // left half edits the alarm, right half creates one for this date
                if (motionEvent.getX() < view.getWidth() / 2.0f) {
                    Intent editIntent = new Intent(activity, AddEditAlarmActivity.class);
                    editIntent.putExtra("alarm_id", this.alarm.getId());
                    activity.startActivity(editIntent);
                } else {
                    Intent createIntent = new Intent(activity, AddEditAlarmActivity.class);
                    createIntent.putExtra("initial_date", this.initialDate);
                    activity.startActivity(createIntent);
                }
                // Called after the activity starts, so any click listener and accessibility
                // handling on the row still run for the tap.
                view.performClick();
            }
        } else {
            downX.element = motionEvent.getX();
            downY.element = motionEvent.getY();
            moved.element = false;
        }
        // Every action is consumed; returning false on ACTION_DOWN would stop the later MOVE and
        // UP events from reaching this listener.
        return true;
    }
}

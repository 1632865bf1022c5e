package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.lorrarex.alarm.data.AlarmEntity;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.DateAgendaActivity;

import kotlin.jvm.internal.Ref;

/**
 * Tap handler for an alarm row. The down position and the moved flag live in the passed refs, so
 * they persist between the events of one gesture.
 */
public final class AlarmTouchListener implements View.OnTouchListener {
    public final Ref.FloatRef downX;
    public final Ref.FloatRef downY;
    public final Ref.BooleanRef moved;
    public final int slop;
    public final DateAgendaActivity activity;
    public final AlarmEntity alarm;
    public final long initialDate;

    public AlarmTouchListener(Ref.FloatRef floatRef, Ref.FloatRef floatRef2, Ref.BooleanRef boolRef, int slop, DateAgendaActivity dateAgendaActivity, AlarmEntity alarmEntity, long j) {
        this.downX = floatRef;
        this.downY = floatRef2;
        this.moved = boolRef;
        this.slop = slop;
        this.activity = dateAgendaActivity;
        this.alarm = alarmEntity;
        this.initialDate = j;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int defaultOffset = DateAgendaActivity.DEFAULT_OFFSET;
        Ref.FloatRef floatRef = this.downX;
        Ref.FloatRef floatRef2 = this.downY;
        Ref.BooleanRef boolRef = this.moved;
        // Masked actions: 0 is down, 1 is up, 2 is move and 3 is cancel.
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked == 3) {
                        // A cancel marks the gesture as moved, so nothing is opened for it.
                        boolRef.element = true;
                    }
                } else if (!boolRef.element) {
                    float x = motionEvent.getX();
                    float f = (float) this.slop;
                    // Moving farther than slop on either axis from the down point turns the
                    // gesture into a drag. For example, with slop 8 and a down at (100, 50), a
                    // move to (109, 50) counts as moved.
                    if (Math.abs(x - floatRef.element) > f || Math.abs(motionEvent.getY() - floatRef2.element) > f) {
                        boolRef.element = true;
                    }
                }
            } else if (!boolRef.element) {
                DateAgendaActivity dateAgendaActivity = this.activity;
                // left half edits the alarm, right half creates one for this date
                if (motionEvent.getX() < view.getWidth() / 2.0f) {
                    Intent intent = new Intent(dateAgendaActivity, AddEditAlarmActivity.class);
                    intent.putExtra("alarm_id", this.alarm.getId());
                    dateAgendaActivity.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(dateAgendaActivity, AddEditAlarmActivity.class);
                    intent2.putExtra("initial_date", this.initialDate);
                    dateAgendaActivity.startActivity(intent2);
                }
                // performClick still runs after the activity starts, so standard click handling
                // such as accessibility happens.
                view.performClick();
            }
        } else {
            floatRef.element = motionEvent.getX();
            floatRef2.element = motionEvent.getY();
            // Each down clears the moved flag, so every gesture starts fresh.
            boolRef.element = false;
        }
        // Always returns true, so this view keeps receiving the rest of the gesture.
        return true;
    }
}

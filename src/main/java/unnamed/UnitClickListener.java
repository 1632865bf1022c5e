/*
 * Each click forwards every captured value to AlarmUiHelper.setUnit, passing true as the last
 * argument only for kind 1, so kind 0 and any other kind pass false. The hours flag is a
 * Ref.BooleanRef box, so a change made through it is visible to every holder of that same box. The
 * listener keeps no state of its own beyond these final fields.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/** Minutes (kind 0) and hours (kind 1) labels of the interval dialog. */
public final class UnitClickListener implements View.OnClickListener {
    public final Ref.BooleanRef hours;
    public final EditText edit;
    public final TextView minutesView;
    public final TextView hoursView;
    public final int primary;
    public final int secondary;
    public final Context context;
    public final int highlight;
    public final byte kind;

    public UnitClickListener(Ref.BooleanRef hours, EditText edit, TextView minutesView, TextView hoursView, int primary,
            int secondary, Context context, int highlight, byte kind) {
        this.hours = hours;
        this.edit = edit;
        this.minutesView = minutesView;
        this.hoursView = hoursView;
        this.primary = primary;
        this.secondary = secondary;
        this.context = context;
        this.highlight = highlight;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AlarmUiHelper.setUnit(hours, edit, minutesView, hoursView, primary, secondary, context, highlight, kind == 1);
    }
}

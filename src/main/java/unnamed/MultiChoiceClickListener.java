/*
 * Click handler for one row of a multi-choice dialog. It toggles the row's index in a selection
 * set shared by every row, then has AlarmUiHelper redraw all rows and checks from that set, so the
 * set alone decides what is checked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Set;

/** A row of AlarmUiHelper.showMultiChoiceDialog: toggles its index unless disabled and redraws the checks. */
public final class MultiChoiceClickListener implements View.OnClickListener {
    /**
     * Indexes in this set ignore taps entirely: no toggle and no redraw.
     */
    public final Set<Integer> disabled;
    public final int index;
    public final Set<Integer> selected;
    public final ArrayList<LinearLayout> rows;
    public final Context context;
    public final int primary;
    public final int textSecondary;
    public final int textColor;
    public final ArrayList<TextView> checks;
    public final int highlight;

    public MultiChoiceClickListener(Set<Integer> disabled, int index, Set<Integer> selected, ArrayList<LinearLayout> rows,
                                    Context context, int primary, int textSecondary, int textColor,
                                    ArrayList<TextView> checks, int highlight) {
        this.disabled = disabled;
        this.index = index;
        this.selected = selected;
        this.rows = rows;
        this.context = context;
        this.primary = primary;
        this.textSecondary = textSecondary;
        this.textColor = textColor;
        this.checks = checks;
        this.highlight = highlight;
    }

    @Override
    public void onClick(View view) {
        if (disabled.contains(index)) return;
        // remove returns false when the index was absent, and only then is it added, so one step
        // toggles. With selected {1, 3}: tapping 3 leaves {1}; tapping 2 gives {1, 2, 3}.
        if (!selected.remove(index)) {
            selected.add(index);
        }
        // Every row is redrawn, not just this one, using the colors captured at construction.
        AlarmUiHelper.updateChecks(rows, selected, disabled, context, primary, textSecondary, textColor, checks, highlight);
    }
}

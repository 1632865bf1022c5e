/*
 * When a chip becomes checked, it stores that chip's minutes in the shared selection and relabels
 * every chip in the list: the chosen one gets formatMinutes text and the others their bare minute
 * count. An unchecked event returns at once, so the chip losing its check in a single-choice group
 * cannot undo the new selection.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.lorrarex.alarm.ui.MainActivity;

import java.util.List;

import kotlin.jvm.internal.Ref;

/** A duration chip was checked: it becomes the chosen duration and alone shows the formatted text. */
public final class DurationChipCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Ref.IntRef selectedMinutes;
    public final int duration;
    public final List<Chip> chips;
    public final MainActivity activity;

    public DurationChipCheckListener(Ref.IntRef selectedMinutes, int duration, List<Chip> chips, MainActivity activity) {
        this.selectedMinutes = selectedMinutes;
        this.duration = duration;
        this.chips = chips;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) return;
        selectedMinutes.element = duration;
        for (Chip chip : chips) {
            // Each chip's tag must hold its Integer minute count; the cast fails otherwise.
            int minutes = (Integer) chip.getTag();
            chip.setText(minutes == duration ? QuickAlarmUtils.formatMinutes(activity, minutes) : String.valueOf(minutes));
        }
    }
}

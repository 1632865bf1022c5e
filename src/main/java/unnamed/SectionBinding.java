/*
 * Holds the views of one alarm row, so list code can fill the row without looking the views up
 * again. The full constructor takes every view. The shorter one leaves three decorative views
 * null, so code that reads them must handle null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

/** Views of an alarm row built in code (home list styles 10 to 12, AppInfoHelper.createSettingRow). */
public final class SectionBinding {
    /**
     * The row's outermost view, distinct from the LinearLayout in row.
     */
    public final View root;
    public final LinearLayout row;
    public final TextView tvType;
    public final TextView tvTime;
    public final TextView tvLabel;
    public final TextView tvRepeat;
    public final TextView tvNextTrigger;
    public final SwitchMaterial switchEnabled;
    /**
     * Null when the row is built through the shorter constructor.
     */
    public final View timelineDot;
    public final View viewUrgencyDot;
    public final TextView tvCountdownRightText;
    /**
     * Null when the row is built through the shorter constructor.
     */
    public final View borderDot;
    /**
     * Null when the row is built through the shorter constructor.
     */
    public final View divider;

    public SectionBinding(View root, LinearLayout row, TextView tvType, TextView tvTime, TextView tvLabel,
                          TextView tvRepeat, TextView tvNextTrigger, SwitchMaterial switchEnabled, View timelineDot,
                          View viewUrgencyDot, TextView tvCountdownRightText, View borderDot, View divider) {
        this.root = root;
        this.row = row;
        this.tvType = tvType;
        this.tvTime = tvTime;
        this.tvLabel = tvLabel;
        this.tvRepeat = tvRepeat;
        this.tvNextTrigger = tvNextTrigger;
        this.switchEnabled = switchEnabled;
        this.timelineDot = timelineDot;
        this.viewUrgencyDot = viewUrgencyDot;
        this.tvCountdownRightText = tvCountdownRightText;
        this.borderDot = borderDot;
        this.divider = divider;
    }

    /**
     * Delegates to the full constructor with null for timelineDot, borderDot and divider. The
     * remaining arguments keep the same order, which is why viewUrgencyDot follows switchEnabled
     * directly here.
     */
    public SectionBinding(View root, LinearLayout row, TextView tvType, TextView tvTime, TextView tvLabel,
                          TextView tvRepeat, TextView tvNextTrigger, SwitchMaterial switchEnabled,
                          View viewUrgencyDot, TextView tvCountdownRightText) {
        this(root, row, tvType, tvTime, tvLabel, tvRepeat, tvNextTrigger, switchEnabled, null, viewUrgencyDot,
                tvCountdownRightText, null, null);
    }
}

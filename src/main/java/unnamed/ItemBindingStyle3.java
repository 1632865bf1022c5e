/*
 * Holds the views of the alarm row layouts whose root is a FrameLayout rather than a CardView.
 * Apart from the root's type it has the same ten fields as ItemBindingCard, yet the two classes
 * share no type, so code that binds one shape needs a separate path for the other. References are
 * final and only stored here.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding of item_alarm_style3 and item_alarm_style6. */
public final class ItemBindingStyle3 {
    public final FrameLayout root;
    public final SwitchMaterial switchEnabled;
    public final TextView tvCountdownRightText;
    public final TextView tvLabel;
    public final TextView tvLunarDate;
    public final TextView tvNextTrigger;
    public final TextView tvRepeat;
    public final TextView tvTime;
    public final TextView tvType;
    public final View viewUrgencyDot;

    public ItemBindingStyle3(FrameLayout root, SwitchMaterial switchEnabled, TextView tvCountdownRightText, TextView tvLabel, TextView tvLunarDate, TextView tvNextTrigger, TextView tvRepeat, TextView tvTime, TextView tvType, View viewUrgencyDot) {
        this.root = root;
        this.switchEnabled = switchEnabled;
        this.tvCountdownRightText = tvCountdownRightText;
        this.tvLabel = tvLabel;
        this.tvLunarDate = tvLunarDate;
        this.tvNextTrigger = tvNextTrigger;
        this.tvRepeat = tvRepeat;
        this.tvTime = tvTime;
        this.tvType = tvType;
        this.viewUrgencyDot = viewUrgencyDot;
    }
}

/*
 * Groups the views of the alarm row layouts whose root is a CardView, so code that binds a row
 * reaches them as fields instead of looking each one up. All ten references are final and set once
 * by the constructor in its parameter order; the class only stores them and never touches the
 * views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding of item_alarm_style1, item_alarm_style2 and item_alarm_style4. */
public final class ItemBindingCard {
    public final CardView root;
    public final SwitchMaterial switchEnabled;
    public final TextView tvCountdownRightText;
    public final TextView tvLabel;
    public final TextView tvLunarDate;
    public final TextView tvNextTrigger;
    public final TextView tvRepeat;
    public final TextView tvTime;
    public final TextView tvType;
    /**
     * The urgency dot is typed as a plain View, so only View methods are available on it without a
     * cast.
     */
    public final View viewUrgencyDot;

    public ItemBindingCard(CardView root, SwitchMaterial switchEnabled, TextView tvCountdownRightText, TextView tvLabel, TextView tvLunarDate, TextView tvNextTrigger, TextView tvRepeat, TextView tvTime, TextView tvType, View viewUrgencyDot) {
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

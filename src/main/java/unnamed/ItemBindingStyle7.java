/*
 * Holds the views of the alarm row layouts that carry a corner text and a tvCountdown in place of
 * the tvCountdownRightText found in the other bindings; root is a CardView. The eleven references
 * are final and set once by the constructor in parameter order.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding of item_alarm_style7 and item_alarm_style9 (corner and countdown views differ per style). */
public final class ItemBindingStyle7 {
    public final CardView root;
    public final SwitchMaterial switchEnabled;
    public final TextView tvCorner;
    /**
     * Typed only as TextView; what countdown text it shows is set by the code that binds the row.
     */
    public final TextView tvCountdown;
    public final TextView tvLabel;
    public final TextView tvLunarDate;
    public final TextView tvNextTrigger;
    public final TextView tvRepeat;
    public final TextView tvTime;
    public final TextView tvType;
    public final View viewUrgencyDot;

    public ItemBindingStyle7(CardView root, SwitchMaterial switchEnabled, TextView tvCorner, TextView tvCountdown, TextView tvLabel, TextView tvLunarDate, TextView tvNextTrigger, TextView tvRepeat, TextView tvTime, TextView tvType, View viewUrgencyDot) {
        this.root = root;
        this.switchEnabled = switchEnabled;
        this.tvCorner = tvCorner;
        this.tvCountdown = tvCountdown;
        this.tvLabel = tvLabel;
        this.tvLunarDate = tvLunarDate;
        this.tvNextTrigger = tvNextTrigger;
        this.tvRepeat = tvRepeat;
        this.tvTime = tvTime;
        this.tvType = tvType;
        this.viewUrgencyDot = viewUrgencyDot;
    }
}

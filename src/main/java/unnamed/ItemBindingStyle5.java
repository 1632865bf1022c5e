/*
 * Holds the views of the alarm row layout that splits the time into parts: besides the fields
 * shared with the other bindings it carries a time block container, separate hour and minute texts
 * and an AM/PM text, next to the single tvTime. All fourteen references are final and set once by
 * the constructor in parameter order.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding of item_alarm_style5. */
public final class ItemBindingStyle5 {
    public final CardView root;
    /**
     * Container of the split time texts, held apart from tvTimeHour, tvTimeMin and tvAmPm so the
     * block can be handled as one view.
     */
    public final FrameLayout layoutTimeBlock;
    public final SwitchMaterial switchEnabled;
    public final TextView tvAmPm;
    public final TextView tvCountdownRightText;
    public final TextView tvLabel;
    public final TextView tvLunarDate;
    public final TextView tvNextTrigger;
    public final TextView tvRepeat;
    /**
     * Kept alongside the hour and minute texts; this class does not decide which of them a row
     * shows.
     */
    public final TextView tvTime;
    public final TextView tvTimeHour;
    public final TextView tvTimeMin;
    public final TextView tvType;
    public final View viewUrgencyDot;

    public ItemBindingStyle5(CardView root, FrameLayout layoutTimeBlock, SwitchMaterial switchEnabled, TextView tvAmPm, TextView tvCountdownRightText, TextView tvLabel, TextView tvLunarDate, TextView tvNextTrigger, TextView tvRepeat, TextView tvTime, TextView tvTimeHour, TextView tvTimeMin, TextView tvType, View viewUrgencyDot) {
        this.root = root;
        this.layoutTimeBlock = layoutTimeBlock;
        this.switchEnabled = switchEnabled;
        this.tvAmPm = tvAmPm;
        this.tvCountdownRightText = tvCountdownRightText;
        this.tvLabel = tvLabel;
        this.tvLunarDate = tvLunarDate;
        this.tvNextTrigger = tvNextTrigger;
        this.tvRepeat = tvRepeat;
        this.tvTime = tvTime;
        this.tvTimeHour = tvTimeHour;
        this.tvTimeMin = tvTimeMin;
        this.tvType = tvType;
        this.viewUrgencyDot = viewUrgencyDot;
    }
}

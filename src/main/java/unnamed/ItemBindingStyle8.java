/*
 * Holds the views of the alarm row layout with a circular progress indicator and an AM/PM text.
 * Unlike the other bindings its fields are mutable and start null, so each one has to be assigned
 * before a row is bound.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;

/** View binding of item_alarm_style8; the adapter fills the fields after construction. */
public final class ItemBindingStyle8 {
    public CardView root;
    public CircularProgressIndicator circularProgress;
    public SwitchMaterial switchEnabled;
    public TextView tvAmPm;
    public TextView tvCountdownRightText;
    public TextView tvLabel;
    public TextView tvLunarDate;
    public TextView tvNextTrigger;
    public TextView tvRepeat;
    public TextView tvTime;
    public TextView tvType;
    public View viewUrgencyDot;

    /**
     * The int argument is not read; construction leaves every field null.
     */
    public ItemBindingStyle8(int unused) {
    }
}

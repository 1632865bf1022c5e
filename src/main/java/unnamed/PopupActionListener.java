/*
 * Click handler for the two entries of an alarm row's popup menu. It closes the popup first, then
 * hands the row's alarm to the adapter's skip or delete callback, chosen by kind.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.lorrarex.alarm.data.AlarmEntity;

/** Entries of a row's long-press popup: kind 0 skips once (or cancels the skip), kind 1 deletes. */
public final class PopupActionListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final AlarmListAdapter adapter;
    public final AlarmEntity alarm;
    public final byte kind;

    public PopupActionListener(PopupWindow popup, AlarmListAdapter adapter, AlarmEntity alarm, byte kind) {
        this.popup = popup;
        this.adapter = adapter;
        this.alarm = alarm;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        // Only 0 means skip; every other kind falls through to delete.
        if (kind == 0) {
            adapter.onSkip.invoke(alarm);
        } else {
            adapter.onDelete.invoke(alarm);
        }
    }
}

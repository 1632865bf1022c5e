/*
 * Click handler whose two Object fields change meaning with kind. For kind 5 they are the settings
 * screen and the sync code text, which is copied to the clipboard with a short confirmation. For
 * any other kind they are a BooleanRef flag and the home screen, and the tap opens the speed dial
 * or, when one is showing, closes the menus.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.MainActivity;
import com.lorrarex.alarm.ui.SettingsActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Kind 5: the subscription dialog's copy button, which puts the sync code on the clipboard.
 * Any other kind: the FAB's tap, which opens the speed dial (add alarm, quick alarm), or closes it
 * when open.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final byte kind;

    public OptionClickListener(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            SettingsActivity settings = (SettingsActivity) first;
            ((ClipboardManager) settings.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("LorraRex sync code", (String) second));
            Toast.makeText(settings, settings.getString(R.string.sync_code_copied), Toast.LENGTH_SHORT).show();
            return;
        }
        MainActivity activity = (MainActivity) second;
        // While the shared flag is true, taps do nothing at all.
        if (((Ref.BooleanRef) first).element) return;
        // A stored controller that is showing means the dial is open, so this tap closes it
        // instead of stacking a second one.
        if (activity.missedAlarmPopup != null && activity.missedAlarmPopup.shown) {
            activity.closeMenus();
            return;
        }
        SpeedDialController controller = new SpeedDialController(activity, activity.binding.fab, activity.binding.root);
        // The three arrays are parallel: position 0 pairs the add-alarm label and icon with
        // SettingsAction kind 10, position 1 pairs quick alarm with kind 12.
        controller.show(new int[]{R.string.speed_dial_add_alarm, R.string.speed_dial_quick_alarm},
                new int[]{R.drawable.ic_add_alarm, R.drawable.ic_quick_alarm},
                new Function0[]{new SettingsAction(activity, (byte) 10), new SettingsAction(activity, (byte) 12)});
        // Stored so the next tap can see that the dial is open.
        activity.missedAlarmPopup = controller;
    }
}

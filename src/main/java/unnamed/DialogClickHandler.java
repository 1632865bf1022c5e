package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.AddEditAlarmActivity;
import com.lorrarex.alarm.ui.SettingsActivity;
import com.lorrarex.alarm.ui.WheelPickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * One listener serves three dialogs, chosen by kind: 0 reports wheel indices to a callback, 1
 * saves the hourly chime volume, and any other value copies a diagnostic report.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object owner;
    public final Serializable data;
    public final byte kind;

    public DialogClickHandler(Object owner, Serializable data, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int kind = this.kind;
        Serializable tapped = data;
        Object obj = owner;
        switch (kind) {
            case 0:
                {
                    Function1 callback = (Function1) obj;
                    ArrayList new_value = (ArrayList) tapped;
                    int i = AddEditAlarmActivity.DEFAULT_VALUE;
                    // Collects each wheel's current index in list order, so three wheels at 2, 0
                    // and 5 give [2, 0, 5].
                    ArrayList sounds = new ArrayList(CollectionsKt.collectionSizeOrDefault(new_value, 10));
                    Iterator it = new_value.iterator();
                    while (it.hasNext()) {
                        sounds.add(Integer.valueOf(((WheelPickerView) it.next()).getCurrentIndex()));
                    }
                    callback.invoke(sounds);
                    return;
                }
            case 1:
                {
                    SettingsActivity activity = (SettingsActivity) obj;
                    // For kind 1 the data must be a BoxedInt, or the cast throws
                    // ClassCastException.
                    BoxedInt index = (BoxedInt) tapped;
                    int i2 = SettingsActivity.DEFAULT_VALUE;
                    Set arrayList = AppPrefs.secureKeys;
                    int value = index.value;
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so refreshSettings already sees the new volume.
                    activity.getSharedPreferences("lorrarex_prefs", 0).edit().putInt("hourly_chime_volume", value).apply();
                    activity.refreshSettings();
                    return;
                }
            default:
                {
                    SettingsActivity activity2 = (SettingsActivity) obj;
                    String report = (String) tapped;
                    int i3 = SettingsActivity.DEFAULT_VALUE;
                    Object systemService = activity2.getSystemService("clipboard");
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("LorraRex diag", report));
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity2, activity2.getString(R.string.settings_diag_copied), 0).show();
                    return;
                }
        }
    }
}

/*
 * Serves as one dialog button listener for three different actions, selected by the kind byte
 * given at construction; owner and data are cast to whatever that kind expects. Kind 0 reads the
 * selected index of each wheel picker and hands the list to a callback. Kind 1 saves a volume to
 * shared preferences and refreshes the settings screen. Any other kind copies a text report to the
 * clipboard and shows a short toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
        Serializable data = this.data;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                {
                    Function1 callback = (Function1) owner;
                    ArrayList wheels = (ArrayList) data;
                    // The capacity equals the number of wheels, and the indices are added in the
                    // same order as the wheels, so position i in the result belongs to wheel i.
                    ArrayList indices = new ArrayList(CollectionsKt.collectionSizeOrDefault(wheels, 10));
                    Iterator wheelIterator = wheels.iterator();
                    while (wheelIterator.hasNext()) {
                        indices.add(Integer.valueOf(((WheelPickerView) wheelIterator.next()).getCurrentIndex()));
                    }
                    callback.invoke(indices);
                    return;
                }
            case 1:
                {
                    SettingsActivity activity = (SettingsActivity) owner;
                    BoxedInt boxedVolume = (BoxedInt) data;
                    Set secureKeys = AppPrefs.secureKeys;
                    int volume = boxedVolume.value;
                    // apply() writes asynchronously, but the in-memory preferences already hold
                    // the new value, so the refresh that follows reads it.
                    activity.getSharedPreferences("lorrarex_prefs", Context.MODE_PRIVATE).edit().putInt("hourly_chime_volume", volume).apply();
                    activity.refreshSettings();
                    return;
                }
            default:
                {
                    SettingsActivity activity = (SettingsActivity) owner;
                    String report = (String) data;
                    ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("LorraRex diag", report));
                    Toast.makeText(activity, activity.getString(R.string.settings_diag_copied), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}

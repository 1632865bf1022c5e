/*
 * Handles a pick from one of the settings list dialogs. invoke unboxes the chosen index and,
 * depending on kind, either writes it to the lorrarex_prefs store or passes it on as a ringtone
 * choice. A ringtone choice either applies a label and URI string on the activity at once, or
 * starts one of the activity's registered pickers, whose result comes back later through that
 * launcher.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Settings list-dialog picks, by kind: 0 the hourly chime tone (played once), 1 the alarm list
 * style, 2 the home header style, 3 the ringtone for all alarms.
 */
public final class DialogClickListener implements Function1 {
    public final SettingsActivity activity;
    public final byte kind;

    public DialogClickListener(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object index) {
        int which = (Integer) index;
        SharedPreferences.Editor prefs = activity.getSharedPreferences("lorrarex_prefs", 0).edit();
        switch (kind) {
            case 0:
                // The tone is saved first, then played once as a preview at the stored hourly
                // chime volume.
                prefs.putInt("hourly_chime_tone", which).apply();
                ChimePlayer.playChime(which, AppPrefs.getHourlyChimeVolume(activity), activity);
                break;
            case 1:
                // The value is stored one-based: the first row, index 0, is saved as 1.
                prefs.putInt("list_style", which + 1).apply();
                break;
            case 2:
                // The row index is mapped through the activity's headerStyleValues, so the stored
                // value is the style value, not the row position.
                prefs.putInt("header_style", activity.headerStyleValues[which]).apply();
                break;
            default:
                pickRingtone(which);
        }
        return Unit.INSTANCE;
    }

    // Silent, the system default, a system sound, or an audio file.
    private void pickRingtone(int which) {
        switch (which) {
            case 0:
                // Silent is recorded as an empty URI string.
                activity.applyRingtoneChoice(activity.getString(R.string.ringtone_silent), "");
                break;
            case 1:
                activity.applyRingtoneChoice(activity.getString(R.string.ringtone_default),
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString());
                break;
            case 2:
                // The system picker is limited to alarm sounds.
                activity.getRingtonePicker().launch(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM));
                break;
            default:
                activity.getAudioPicker().launch(new String[]{"audio/*"});
        }
    }
}

/*
 * A dialog click listener that removes DiagnosticLog.KEY from the DiagnosticLog prefs file. It
 * ignores the pressed button and the kind field.
 */
package unnamed;

import android.content.DialogInterface;

import com.lorrarex.alarm.ui.SettingsActivity;

/** The diagnostic log dialog's clear button: empties the stored log. */
public final class ClearLogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final byte kind;

    public ClearLogListener(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply() updates the in-memory prefs at once and writes to disk in the background.
        activity.getSharedPreferences(DiagnosticLog.PREFS_NAME, 0).edit().remove(DiagnosticLog.KEY).apply();
    }
}

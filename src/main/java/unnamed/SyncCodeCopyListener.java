package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.ui.SettingsActivity;

/** The subscription dialog's copy button: puts the sync code on the clipboard. */
public final class SyncCodeCopyListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final String syncCode;

    public SyncCodeCopyListener(SettingsActivity activity, String syncCode) {
        this.activity = activity;
        this.syncCode = syncCode;
    }

    @Override
    public void onClick(View view) {
        ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("LorraRex sync code", syncCode));
        Toast.makeText(activity, activity.getString(R.string.sync_code_copied), Toast.LENGTH_SHORT).show();
    }
}

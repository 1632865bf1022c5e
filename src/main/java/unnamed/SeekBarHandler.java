package unnamed;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrarex.alarm.ui.SettingsActivity;
import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

/**
 * Kinds 0 to 2 map progress to a decimal for VoiceBroadcastActivity. Any other kind stores the raw
 * progress for SettingsActivity. fromUser is ignored, so a setProgress call from code also rewrites
 * the fields.
 */
public final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
    public final AppCompatActivity host;
    public final Object target;
    public final byte kind;
    public final TextView label;

    private final void onSpeedTouchStarted(SeekBar seekBar) {
    }

    private final void onPitchTouchStarted(SeekBar seekBar) {
    }

    private final void onGreetingTouchStarted(SeekBar seekBar) {
    }

    private final void onSpeedTouchStopped(SeekBar seekBar) {
    }

    private final void onPitchTouchStopped(SeekBar seekBar) {
    }

    private final void onGreetingTouchStopped(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        byte mode = this.kind;
        AppCompatActivity activity = this.host;
        TextView label = this.label;
        Object target = this.target;
        switch (mode) {
            case 0: {
                // Example: progress 0 gives 0.5, progress 5 gives 1.0 and progress 15 gives 2.0.
                float speed = 0.5f + (progress / 10.0f);
                EditText speedValue = (EditText) target;
                speedValue.setText(((VoiceBroadcastActivity) activity).formatDecimal(speed));
                label.setText(((VoiceBroadcastActivity) activity).formatDecimal(speed));
                return;
            }
            case  1: {
                float pitch = 0.5f + (progress / 10.0f);
                EditText pitchValue = (EditText) target;
                pitchValue.setText(((VoiceBroadcastActivity) activity).formatDecimal(pitch));
                label.setText(((VoiceBroadcastActivity) activity).formatDecimal(pitch));
                return;
            }
            case 2: {
                // The offset is 0.1 here instead of 0.5, so progress 9 gives 1.0, shown with an "
                // s" suffix.
                float greeting = 0.1f + (progress / 10.0f);
                EditText greetingValue = (EditText) target;
                greetingValue.setText(((VoiceBroadcastActivity) activity).formatDecimal(greeting));
                label.setText(((VoiceBroadcastActivity) activity).formatDecimal(greeting) + " s");
                return;
            }
            // Only updates the BoxedInt and the label. The drag end plays a chime preview at this volume.
            default: {
                ((BoxedInt) target).value = progress;
                label.setText(progress + "%");
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing happens when a drag begins.
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        byte mode = kind;
        switch (mode) {
            case 0:
            case 1:
            case 2:
                break;
            default: {
                SettingsActivity activity = (SettingsActivity) this.host;
                // Plays the chime once per drag end at the final progress; the dialog's confirm saves
                // the volume. Progress set from code plays nothing.
                ChimePlayer.playChime(AppPrefs.getHourlyChimeTone(activity), seekBar.getProgress(), activity);
                break;
            }
        }
    }

    /**
     * Always uses kind 3.
     */
    public SeekBarHandler(BoxedInt target, TextView label, SettingsActivity host) {
        this.kind = 3;
        this.target = target;
        this.label = label;
        this.host = host;
    }

    /**
     * Pass kinds 0 to 2 only. Any other kind casts the EditText to BoxedInt and the host to
     * SettingsActivity, which throws.
     */
    public SeekBarHandler(EditText target, VoiceBroadcastActivity host, TextView label, byte kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
        this.label = label;
    }
}

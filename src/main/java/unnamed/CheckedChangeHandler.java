/*
 * Handles a compound button's checked change in one of two ways, chosen by kind. Kind 0 keeps a
 * delete-after-dismiss switch available only to premium users, and any other kind passes a rest
 * schedule's toggle on to its activity.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrarex.alarm.R;
import com.lorrarex.alarm.data.RestScheduleEntity;
import com.lorrarex.alarm.ui.RestScheduleActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatActivity host;
    public final Object target;
    public final byte kind;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // host is used as the Context for strings, preferences and toasts. The default branch
        // casts it to RestScheduleActivity, so the non-zero kinds need that host type.
        Context context = host;
        switch (kind) {
            case 0: {
                SwitchMaterial switchMaterial = (SwitchMaterial) target;
                boolean isPremium = AppPrefs.isPremiumActive(context);
                String string = context.getString(R.string.delete_after_dismiss);
                // The label is refreshed on every change, and locked when the user is not premium,
                // before either early return.
                MemberLockLabel.setText(switchMaterial, string, !isPremium);
                if (!isChecked) return;
                if (isPremium) return;
                // A non-premium attempt to switch on is reverted. setChecked(false) calls this
                // listener again with isChecked false, which only refreshes the label and returns.
                buttonView.setChecked(false);
                Toast.makeText(context, R.string.member_status_subscribe_limited, 1).show();
                break;
            }
            default: {
                RestScheduleActivity.onScheduleToggled((RestScheduleActivity) context, (RestScheduleEntity) target, buttonView, isChecked);
                break;
            }
        }
    }

    public CheckedChangeHandler(AppCompatActivity host, Object target, byte kind) {
        this.kind = kind;
        this.host = host;
        this.target = target;
    }
}

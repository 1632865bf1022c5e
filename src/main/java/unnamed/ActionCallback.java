package unnamed;

import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

public final class ActionCallback implements ho0 {
    public final byte kind;
    public final fs1 target;

    public ActionCallback(fs1 dialogRef, byte kind) {
        this.kind = kind;
        this.target = dialogRef;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                fx0 value = (fx0) obj;
                target.b = value;
                return ak2.a;
            default:
                return VoiceBroadcastActivity.handleDialogResult(target, (Boolean) obj);
        }
    }
}

/*
 * A Kotlin one-argument function whose action depends on kind: kind 0 stores the argument into the
 * shared reference, and any other kind passes the reference and the argument to
 * VoiceBroadcastActivity.handleDialogResult.
 */
package unnamed;

import android.widget.Button;

import com.lorrarex.alarm.ui.VoiceBroadcastActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ActionCallback implements Function1 {
    public final byte kind;
    public final Ref.ObjectRef target;

    public ActionCallback(Ref.ObjectRef dialogRef, byte kind) {
        this.kind = kind;
        this.target = dialogRef;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                Object value = obj;
                target.element = value;
                return Unit.INSTANCE;
            default:
                // A non-null argument that is not a Boolean makes this cast throw
                // ClassCastException.
                VoiceBroadcastActivity.handleDialogResult((Ref.ObjectRef<Button>) target, (Boolean) obj);
                return Unit.INSTANCE;
        }
    }
}

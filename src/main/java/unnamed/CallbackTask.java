/*
 * A Function1 callback that, given non-null text, builds an AlarmActionTask of kind 0 with that
 * text and the activity and runs it at once. Null input does nothing, and the callback always
 * returns Unit.
 */
package unnamed;

import com.lorrarex.alarm.ui.AboutActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** About's status callback (kind 1): shows the fetched text again through AlarmActionTask 0. */
public final class CallbackTask implements Function1 {
    public final AboutActivity activity;
    public final byte kind;

    public CallbackTask(AboutActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object text) {
        if (text != null) new AlarmActionTask(text, activity, (byte) 0).invoke();
        return Unit.INSTANCE;
    }
}

package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click listener of the chips built by AppInfoHelper (kind 2) and, as ButtonClickListener, of AlarmUiHelper's buttons: runs the action. */
public class ActionClickListener implements View.OnClickListener {
    public final Function0 action;
    public final byte kind;

    public ActionClickListener(Function0 action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.invoke();
    }
}

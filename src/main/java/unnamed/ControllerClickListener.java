package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A speed-dial row (kind 0) or the backdrop/close button (kind 1): closes, then runs the row's action. */
public final class ControllerClickListener implements View.OnClickListener {
    public final SpeedDialController controller;
    public final Function0 action;
    public final byte kind;

    public ControllerClickListener(SpeedDialController controller, Function0 action, byte kind) {
        this.controller = controller;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SpeedDialController.close(controller, action, 1);
    }
}

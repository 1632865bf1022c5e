/*
 * A back-press callback, enabled from construction, that closes the speed dial through
 * SpeedDialController.close. Calling detach() removes it from its dispatcher so later back presses
 * are handled elsewhere.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

/** Back closes an open speed dial with its animation. */
public final class ControllerCallback extends OnBackPressedCallback {
    public final SpeedDialController controller;
    public final byte kind;

    public ControllerCallback(SpeedDialController controller, byte kind) {
        super(true);
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        SpeedDialController.close(controller, null, 1);
    }

    public void detach() {
        remove();
    }
}

/*
 * Implements the system-bar controls through a WindowInsetsController. The appearance is set to 16
 * or 0 for the light-navigation flag, hiding sets behavior 0, and showing calls show.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class LightBarsController extends SystemBarsController {
    public LightBarsController(Window window , ListUpdateHandler controller, byte b) {
        super(window , controller, b);
    }

    @Override
    public void setLightNavigationBars(final boolean enabled) {
        if (enabled) {
            // Each method casts controller to WindowInsetsController, so the field must hold one
            // at run time.
            ControllerCalls.setAppearance((WindowInsetsController)controller, 16);
        }
        else {
            ControllerCalls.setAppearance((WindowInsetsController)controller, 0);
        }
    }

    @Override
    public void hideSystemBars() {
        ControllerCalls.setBehavior((WindowInsetsController)controller, 0);
    }

    @Override
    public void showSystemBars() {
        ControllerCalls.show((WindowInsetsController)controller);
    }
}

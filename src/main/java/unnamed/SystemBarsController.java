/*
 * Applies hide, light-bar and transient-bar changes to a window's system bars, either by editing
 * the decor view's system UI visibility bits or through a WindowInsetsController. The constructor
 * fixes the mode, and each action switches on it. Several actions in non-zero modes still use the
 * visibility bits whenever window is non-null. Adding and clearing bits first read the current
 * visibility, so unrelated bits are kept.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Controls the system bars; mode 0 uses system UI visibility flags, mode 1 a WindowInsetsController.
 */
public class SystemBarsController extends PrimitiveDescriptors {
    public final byte mode;
    public final Object controller;
    public final Window window;

    public SystemBarsController(Window window, ListUpdateHandler controller, byte mode) {
        super();
        this.mode = mode;
        // Mode 1 takes the controller from the window itself and ignores the passed handler; any
        // other mode keeps the handler as the controller.
        switch (mode) {
            case 1:
                WindowInsetsController wic = window.getInsetsController();
                this.controller = wic;
                this.window = window;
                return;
            default:
                this.window = window;
                this.controller = controller;
        }
    }

    public void addSystemUiFlags(int flags) {
        View decor = this.window.getDecorView();
        // OR-ing into the current value keeps the bits already set: current 2 with flags 4 gives
        // 6.
        decor.setSystemUiVisibility(flags | decor.getSystemUiVisibility());
    }

    public final void clearSystemUiFlags(int flags) {
        byte currentMode = this.mode;
        Window windowRef = this.window;
        switch (currentMode) {
            case 0:
                View decor = windowRef.getDecorView();
                // AND with the complement removes only the given bits: current 6 cleared of 2
                // gives 4.
                decor.setSystemUiVisibility(~flags & decor.getSystemUiVisibility());
                break;
            default:
                decor = windowRef.getDecorView();
                decor.setSystemUiVisibility(~flags & decor.getSystemUiVisibility());
                break;
        }
    }

    @Override
    public final void hide() {
        byte currentMode = this.mode;
        Object controllerRef = this.controller;
        switch (currentMode) {
            case 0:
                int flags = 1;
                // Mode 0 visits each single bit from 1 to 512, and a case in the inner switch runs
                // only when its bit is also in the mask. Other modes hand the whole mask to the
                // controller in one call.
                do {
                    if ((519 & flags) != 0) {
                        switch (flags) {
                            case 1:
                                addSystemUiFlags(4);
                                break;
                            case 2:
                                addSystemUiFlags(2);
                                break;
                            case 8:
                                ((TaggedDelegate) ((ListUpdateHandler) controllerRef).delegate).hideKeyboard();
                                break;
                        }
                    }
                    flags <<= 1;
                } while (flags <= 512);

                return;
            default:
                ((WindowInsetsController) controllerRef).hide(519);
        }
    }

    @Override
    public void setLightNavigationBars(boolean isLight) {
        byte currentMode = this.mode;
        Object controllerRef = this.window;
        // Only mode 1 has a case here, so in every other mode this call changes nothing.
        switch (currentMode) {
            case 1:
                if (controllerRef != null) {
                    if (isLight) {
                        View decor = this.window.getDecorView();
                        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | 16);
                    } else {
                        this.clearSystemUiFlags(16);
                    }
                } else {
                    controllerRef = this.controller;
                    if (isLight) {
                        ((WindowInsetsController) controllerRef).setSystemBarsAppearance(16, 16);
                    } else {
                        InsetsControllerHelper.clearAppearance((WindowInsetsController) controllerRef, 16);
                    }
                }
        }

    }

    @Override
    public void clearLightStatusBars() {
        byte currentMode = this.mode;
        // Mode 0, or any mode with a non-null window, clears the visibility bit; the controller
        // path is used only when window is null.
        Window windowRef = this.window;
        switch (currentMode) {
            case 0:
                clearSystemUiFlags(8192);
                break;
            default:
                if (windowRef != null) {
                    clearSystemUiFlags(8192);
                } else {
                    InsetsControllerHelper.clearAppearance((WindowInsetsController) this.controller, 8);
                }
        }
    }

    @Override
    public void setTransientBehavior() {
        byte currentMode = this.mode;
        Window windowRef = this.window;
        switch (currentMode) {
            case 0:
                // The decor tag is written before the flags change; then one behavior bit is
                // cleared and another set, in that order.
                windowRef.getDecorView().setTag(356039078, 2);
                this.clearSystemUiFlags(2048);
                this.addSystemUiFlags(4096);
                break;
            default:
                if (windowRef != null) {
                    windowRef.getDecorView().setTag(356039078, 2);
                    this.clearSystemUiFlags(2048);
                    View decor = windowRef.getDecorView();
                    decor.setSystemUiVisibility(decor.getSystemUiVisibility() | 4096);
                } else {
                    InsetsControllerHelper.showTransientBars((WindowInsetsController) this.controller);
                }
        }
    }
}

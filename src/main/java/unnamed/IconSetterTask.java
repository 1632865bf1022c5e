/*
 * Sets a stored Drawable as a MaterialButton's icon when run, so the change can be handed around
 * as a Runnable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class IconSetterTask implements Runnable {

    public final byte kind;
    public final Drawable icon;
    public final MaterialButton button;

    public IconSetterTask(MaterialButton materialButton, Drawable drawable, byte kind) {
        this.kind = kind;
        this.button = materialButton;
        this.icon = drawable;
    }

    @Override
    public final void run() {
        // Every kind value reaches a branch that calls setIcon with the same button and drawable,
        // so kind does not change the result.
        switch (this.kind) {
            case 0:
                int[] buttonStates = MaterialButton.P;
                this.button.setIcon(this.icon);
                return;
            default:
                int[] defaultButtonStates = MaterialButton.P;
                this.button.setIcon(this.icon);
                return;
        }
    }
}

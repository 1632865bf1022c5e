/*
 * Animator listener bound to one ActionBarContextView. Start calls the view's static a and clears
 * the canceled flag. End clears the view's g field and passes the stored closeMode byte to the
 * view's static b, unless a cancel came in between.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeCloseListener implements AnimatorListener {
    public final ActionBarContextView contextView;
    public boolean canceled;
    public byte closeMode;

    @Override
    public final void onAnimationEnd() {
        // A cancel sets canceled, so an animation that ends after being canceled skips the close
        // steps; the next start resets the flag.
        if (this.canceled) return;
        ActionBarContextView contextView = this.contextView;
        contextView.g = null;
        ActionBarContextView.b(contextView, this.closeMode);
    }

    @Override
    public final void onAnimationCancel() {
        this.canceled = true;
    }

    @Override
    public final void onAnimationStart() {
        ActionBarContextView.a(this.contextView);
        this.canceled = false;
    }

    public ActionModeCloseListener(ActionBarContextView contextView) {
        super();
        this.contextView = contextView;
        this.canceled = false;
    }
}

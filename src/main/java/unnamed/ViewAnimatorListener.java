/*
 * Ends one item animation for an ItemAnimator in one of two modes. Mode 0 restores the view's
 * alpha and drops the holder from removeAnimations. Mode 1 drops it from addAnimations and
 * restores alpha only on cancel. On end, it detaches itself, reports the holder finished, then
 * calls dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final ItemAnimator itemAnimator;
    public final ViewHolder holder;
    public final ViewPropertyAnimator propertyAnimator;
    public final View view;
    /**
     * Either 0 or 1, set only by which constructor runs.
     */
    public final byte mode;

    /**
     * Passing the property animator before the view selects mode 0; the second constructor takes
     * them in the other order and selects mode 1.
     */
    public ViewAnimatorListener(ItemAnimator itemAnimator, ViewHolder holder, ViewPropertyAnimator propertyAnimator, View view) {
        super();
        this.mode = (byte) 0;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.propertyAnimator = propertyAnimator;
        this.view = view;
    }

    public ViewAnimatorListener(ItemAnimator itemAnimator, ViewHolder holder, View view, ViewPropertyAnimator propertyAnimator) {
        super();
        this.mode = (byte) 1;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.view = view;
        this.propertyAnimator = propertyAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ViewHolder holder;
        ItemAnimator animator2;
        ViewPropertyAnimator viewPropertyAnimator;
        switch (this.mode) {
            case (byte) 0:
                viewPropertyAnimator = this.propertyAnimator;
                holder = this.holder;
                animator2 = this.itemAnimator;
                // Clearing the listener first stops this callback from firing again on later
                // animations run through the same ViewPropertyAnimator.
                viewPropertyAnimator.setListener(null);
                this.view.setAlpha(1.0f);
                animator2.dispatchAnimationFinished(holder);
                // The holder leaves its set before dispatchFinishedWhenDone runs, so that check
                // sees it as finished.
                animator2.removeAnimations.remove(holder);
                animator2.dispatchFinishedWhenDone();
                return;
            default:
                viewPropertyAnimator = this.propertyAnimator;
                holder = this.holder;
                animator2 = this.itemAnimator;
                viewPropertyAnimator.setListener(null);
                animator2.dispatchAnimationFinished(holder);
                animator2.addAnimations.remove(holder);
                animator2.dispatchFinishedWhenDone();
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case (byte) 0:
                ItemAnimator removing = this.itemAnimator;
                // In either mode, start does nothing beyond a null check on the item animator.
                removing.getClass();
                return;
            default:
                ItemAnimator adding = this.itemAnimator;
                adding.getClass();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case (byte) 1:
                this.view.setAlpha(1.0f);
                break;
            default:
                super.onAnimationCancel(animation);
        }
    }
}

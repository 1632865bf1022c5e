/*
 * Ends one view animation of a change item. It detaches itself, restores the view to alpha 1 and
 * zero translation, tells the ItemAnimator the change finished, drops that holder from
 * pendingChanges and lets the animator report idle if nothing remains. Mode 0 handles the
 * ChangeInfo's old holder, and any other mode handles the new holder.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animation;
    public final ItemAnimator host;
    public final ChangeInfo item;
    public final byte mode;
    public final View view;

    public ItemAnimatorListener(ItemAnimator dispatcher, ChangeInfo wrapper, ViewPropertyAnimator animator, View view, byte b) {
        this.mode = b;
        this.host = dispatcher;
        this.item = wrapper;
        this.animation = animator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        byte b = this.mode;
        ChangeInfo item = this.item;
        ItemAnimator dispatcher = this.host;
        View position = this.view;
        ViewPropertyAnimator viewAnim = this.animation;
        switch (b) {
            case 0:
                // Clearing the listener first keeps a reused ViewPropertyAnimator from calling
                // this listener again for a later animation.
                viewAnim.setListener(null);
                position.setAlpha(1f);
                position.setTranslationX(0f);
                position.setTranslationY(0f);
                dispatcher.dispatchChangeFinished(item.oldHolder);
                // Removal comes before dispatchFinishedIfIdle, so the finished holder no longer
                // counts as pending during the idle check.
                dispatcher.pendingChanges.remove(item.oldHolder);
                dispatcher.dispatchFinishedIfIdle();
                return;
            default:
                viewAnim.setListener(null);
                position.setAlpha(1f);
                position.setTranslationX(0f);
                position.setTranslationY(0f);
                dispatcher.dispatchChangeFinished(item.newHolder);
                dispatcher.pendingChanges.remove(item.newHolder);
                dispatcher.dispatchFinishedIfIdle();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                // Start only dereferences host, which throws if host is null; nothing else happens
                // in either mode.
                this.host.getClass();
                return;
            default:
                this.host.getClass();
                return;
        }
    }
}

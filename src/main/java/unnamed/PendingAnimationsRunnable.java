/*
 * Starts one batch of pending item animations, of the kind picked by type. For each entry it
 * starts a ViewPropertyAnimator, records the holder in the animator's running list for that kind,
 * and attaches a listener built with the holder and view. After the loop it empties the batch and
 * removes it from the animator's list of waiting batches, so the same batch cannot start twice.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class PendingAnimationsRunnable implements Runnable {
    /**
     * Type 0 needs a list of u70 move entries, type 1 a list of t70 change entries, and any other
     * value a list of yr1 holders. Other element types fail the cast in run.
     */
    public final byte type;
    public final v70 animator;
    public final ArrayList pending;

    public PendingAnimationsRunnable(v70 animator, ArrayList pending, byte type) {
        this.type = type;
        this.animator = animator;
        this.pending = pending;
    }

    @Override
    public final void run() {
        byte b = this.type;
        int index = 0;
        v70 defaultItemAnimator = this.animator;
        ArrayList arrayList = this.pending;
        // 0: pending moves, 1: pending changes, otherwise: pending additions
        switch (b) {
            case 1:
                int size = arrayList.size();
                while (index < size) {
                    t70 changeInfo = (t70) arrayList.get(index);
                    index++;
                    yr1 oldHolder = changeInfo.a;
                    // Either holder of a change may be null; the side with no view gets no
                    // animation.
                    View view = oldHolder == null ? null : oldHolder.a;
                    yr1 newHolder = changeInfo.b;
                    View view2 = newHolder != null ? newHolder.a : null;
                    ArrayList changeAnimations = defaultItemAnimator.r;
                    long duration = defaultItemAnimator.f;
                    if (view != null) {
                        ViewPropertyAnimator oldViewAnimation = view.animate().setDuration(duration);
                        changeAnimations.add(changeInfo.a);
                        // The old view slides by the distance from (c, d) to (e, f). For example,
                        // c = 10 and e = 50 give translationX 40.
                        oldViewAnimation.translationX(changeInfo.e - changeInfo.c);
                        oldViewAnimation.translationY(changeInfo.f - changeInfo.d);
                        // The old view fades out with listener mode 0; the new view below uses
                        // mode 1.
                        oldViewAnimation.alpha(0.0f).setListener(new DefaultItemAnimatorListener(defaultItemAnimator, changeInfo, oldViewAnimation, view, (byte) 0)).start();
                    }
                    if (view2 != null) {
                        ViewPropertyAnimator newViewAnimation = view2.animate();
                        changeAnimations.add(changeInfo.b);
                        // The new view animates from its current translation and alpha to zero
                        // offset and full opacity, using the same duration f.
                        newViewAnimation.translationX(0.0f).translationY(0.0f).setDuration(duration).alpha(1.0f).setListener(new DefaultItemAnimatorListener(defaultItemAnimator, changeInfo, newViewAnimation, view2, (byte) 1)).start();
                    }
                }
                arrayList.clear();
                // The batch is removed from n only after it is cleared and all its animations have
                // started.
                defaultItemAnimator.n.remove(arrayList);
                return;
            case 0:
                int size2 = arrayList.size();
                while (index < size2) {
                    u70 moveInfo = (u70) arrayList.get(index);
                    index++;
                    yr1 viewHolder = moveInfo.a;
                    int fromX = moveInfo.b;
                    int fromY = moveInfo.c;
                    int toX = moveInfo.d;
                    int toY = moveInfo.e;
                    View view3 = viewHolder.a;
                    // For example, moving from x = 100 to x = 160 gives deltaX 60.
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Only an axis whose position changed has its translation animated back to 0;
                    // an unchanged axis is left as is.
                    if (deltaX != 0) {
                        view3.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view3.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator moveAnimation = view3.animate();
                    // The holder is put in p, and the deltas and view go to the listener, before
                    // the move starts with duration e.
                    defaultItemAnimator.p.add(viewHolder);
                    moveAnimation.setDuration(defaultItemAnimator.e).setListener(new MoveAnimatorListener(defaultItemAnimator, viewHolder, deltaX, view3, deltaY, moveAnimation)).start();
                }
                arrayList.clear();
                defaultItemAnimator.m.remove(arrayList);
                return;
            default:
                int size3 = arrayList.size();
                while (index < size3) {
                    yr1 viewHolder2 = (yr1) arrayList.get(index);
                    index++;
                    View view4 = viewHolder2.a;
                    ViewPropertyAnimator addAnimation = view4.animate();
                    defaultItemAnimator.o.add(viewHolder2);
                    // Each added view fades to alpha 1 over duration c, and its holder is recorded
                    // in o.
                    addAnimation.alpha(1.0f).setDuration(defaultItemAnimator.c).setListener(new ViewAnimatorListener(defaultItemAnimator, viewHolder2, view4, addAnimation)).start();
                }
                arrayList.clear();
                defaultItemAnimator.l.remove(arrayList);
                return;
        }
    }
}

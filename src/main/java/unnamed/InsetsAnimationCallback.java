/*
 * Keeps a view visually in place while window insets animate. onPrepare records the view's screen
 * Y before the layout change, and onStart measures it again and applies the difference as
 * translationY. onProgress forwards the running animations' fractions and the current insets to
 * the host, and onEnd clears the translation. Per-animation InsetsState wrappers stay cached in
 * states from first sight until onEnd.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public final ViewHost host;
    public final HashMap states = new HashMap();
    public List animations;
    public ArrayList activeAnimations;

    public InsetsAnimationCallback(ViewHost host) {
        super(0);
        this.host = host;
    }

    /**
     * Creates and caches a state the first time an animation is seen, so every callback can call
     * it regardless of which one arrives first.
     */
    public final InsetsState stateFor(final WindowInsetsAnimation animation) {
        InsetsState state = (InsetsState) states.get(animation);
        if (state == null) {
            state = new InsetsState(0, null, 0L);
            state.impl = new InsetsAnimationRef(animation);
            states.put(animation, state);
        }
        return state;
    }

    public final void onEnd(final WindowInsetsAnimation animation) {
        stateFor(animation);
        host.view.setTranslationY(0.0f);
        states.remove(animation);
    }

    public final void onPrepare(final WindowInsetsAnimation animation) {
        stateFor(animation);
        final ViewHost host = this.host;
        final View view = host.view;
        final int[] location = host.location;
        view.getLocationOnScreen(location);
        host.startY = location[1];
    }

    /**
     * activeAnimations is reused across frames, and animations is an unmodifiable view of it. The
     * host therefore sees the current frame's states without a new list being built on each call.
     */
    public final WindowInsets onProgress(final WindowInsets windowInsets, final List list) {
        if (activeAnimations == null) {
            activeAnimations = new ArrayList(list.size());
            animations = Collections.unmodifiableList(activeAnimations);
        } else {
            activeAnimations.clear();
        }
        // Walks the platform list from the end, so the states reach the host in the reverse of the
        // given order.
        for (int i = list.size() - 1; i >= 0; --i) {
            final WindowInsetsAnimation animation = (WindowInsetsAnimation) list.get(i);
            InsetsState insetsState = stateFor(animation);
            float fraction = animation.getFraction();
            insetsState.impl.setFraction(fraction);
            activeAnimations.add(insetsState);
        }
        final InsetsCompat compat = InsetsCompat.of(windowInsets, null);
        final List animations = this.animations;
        final ViewHost host = this.host;
        host.onProgress(compat, animations);
        return compat.toWindowInsets();
    }

    public final WindowInsetsAnimation.Bounds onStart(final WindowInsetsAnimation animation, final WindowInsetsAnimation.Bounds bounds) {
        stateFor(animation);
        final InsetsValues lower = InsetsValues.from(bounds.getLowerBound());
        final InsetsValues upper = InsetsValues.from(bounds.getUpperBound());
        final ViewHost host = this.host;
        final View view = host.view;
        final int[] location = host.location;
        view.getLocationOnScreen(location);
        // Example: a recorded Y of 900 and a new Y of 600 give an offset of 300, which shifts the
        // view back down to where it was drawn before.
        final int offset = host.startY - location[1];
        host.offsetY = offset;
        view.setTranslationY((float)offset);
        BoundsHelper.prepare();
        return BoundsHelper.createBounds(lower.toPlatform(), upper.toPlatform());
    }
}

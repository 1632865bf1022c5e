/*
 * Drives a presenter's view from a ValueAnimator. On each frame it reads the animated value as a
 * float and applies it either as alpha or as an equal X and Y scale, depending on the mode fixed
 * at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaOrScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final byte mode;
    public final EditPresenter target;

    public AlphaOrScaleUpdateListener(final EditPresenter b, final byte mode) {
        this.mode = mode;
        this.target = b;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final FocusTarget focus = this.target;
        // Mode 0 selects alpha; every other byte value falls into the default branch and scales
        // the view on both axes.
        switch (this.mode) {
            case 0: {
                final float floatValue = (float)valueAnimator.getAnimatedValue();
                focus.view.setAlpha(floatValue);
                return;
            }
            default: {
                final float floatValue2 = (float)valueAnimator.getAnimatedValue();
                final View d = focus.view;
                d.setScaleX(floatValue2);
                d.setScaleY(floatValue2);
                return;
            }
        }
    }
}

/*
 * Implements view transition hooks by passing each call straight to the matching View or ViewGroup
 * platform method, with no extra logic.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTransitionImpl extends ViewTransitionBase {

    @Override
    public final void setViewBounds(View view, int left, int top, int right, int bottom) {
        // Sets all four edges in one call instead of four separate setters.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setViewTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void transformToGlobal(View matrix, Matrix global) {
        // Despite its name, the first argument is the view. The Matrix argument is modified in
        // place to map the view's local coordinates to global ones.
        matrix.transformMatrixToGlobal(global);
    }

    @Override
    public final void transformToLocal(ViewGroup matrix, Matrix local) {
        // The ViewGroup maps the given Matrix in place from global coordinates into its local
        // ones.
        matrix.transformMatrixToLocal(local);
    }

    @Override
    public final float getViewTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setViewTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}

/*
 * Wraps one action view in a FrameLayout built on that view's context and keeps it typed as
 * CollapsibleActionView; any other view throws ClassCastException.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ActionViewContainer extends FrameLayout implements ViewWrapper {
    public final CollapsibleActionView actionView;

    public ActionViewContainer(View view) {
        super(view.getContext());
        CollapsibleActionView collapsibleActionView = (CollapsibleActionView) view;
        this.actionView = collapsibleActionView;
        addView(view);
    }
}

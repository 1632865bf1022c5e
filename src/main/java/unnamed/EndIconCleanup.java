/*
 * Detach hook for a FocusTarget. With kind 0 it drops the owner's stored end-icon long-click
 * listener and clears long-click handling on the end-icon button; every other kind does nothing.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconCleanup extends FocusTarget {
    public final byte kind;

    public EndIconCleanup(PresenterOwner presenterOwner, byte kind) {
        super(presenterOwner);
        this.kind = kind;
    }

    @Override
    public void onDetach() {
        switch (kind) {
            case 0:
                PresenterOwner presenterOwner = this.owner;
                presenterOwner.endIconLongClickListener = null;
                CheckableImageButton endIconButton = presenterOwner.endIconButton;
                // The listener is cleared on the button directly and then again through
                // Assert.setLongClickListener.
                endIconButton.setOnLongClickListener(null);
                Assert.setLongClickListener(endIconButton, null);
                return;
            default:
                return;
        }
    }
}

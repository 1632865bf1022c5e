/*
 * Implements y1's a(View) by moving a SideSheetBehavior to a fixed target state. The states 1 and
 * 2 are rejected with an exception. When the behavior has no live view reference, it calls
 * behavior.s directly; otherwise it wraps the change in a SettleRunnable. That runnable is posted
 * if a layout pass is pending and run at once if not. The method returns true on every path that
 * does not throw.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SideSheetStateSetter implements y1 {
    public final SideSheetBehavior behavior;
    public final byte              state;

    public SideSheetStateSetter(final SideSheetBehavior behavior, final int state) {
        super();
        this.behavior = behavior;
        // The int is narrowed to a byte, so values outside -128..127 wrap around before they are
        // stored.
        this.state = (byte) state;
    }

    @Override
    public final boolean a(final View view) {
        // States 1 (dragging) and 2 (settling) are only reached through user interaction.
        if (this.state == 1 || this.state == 2) {
            throw new IllegalArgumentException(CalendarUtils.concat(
                    new StringBuilder("STATE_"),
                    this.state == 1 ? "DRAGGING" : "SETTLING",
                    " should not be set externally."));
        }
        final SideSheetBehavior behavior = this.behavior;
        // p is a Reference to the sheet's view; it may be null or cleared before a view is
        // attached.
        final Reference viewRef = behavior.p;
        if (viewRef == null || viewRef.get() == null) {
            behavior.s(this.state);
            return true;
        }
        final View child = (View) behavior.p.get();
        // Built in every view path, but only posted when the view is attached and its parent still
        // has a layout request pending.
        final SettleRunnable settleRunnable = new SettleRunnable((byte) 1, this.state, behavior);
        final ViewParent parent = child.getParent();
        // Defer until the pending layout pass has run.
        if (parent != null && parent.isLayoutRequested() && child.isAttachedToWindow()) {
            child.post(settleRunnable);
        } else {
            settleRunnable.run();
        }
        return true;
    }
}

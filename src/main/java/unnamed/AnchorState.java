/*
 * Plain mutable holder for one widget's anchor bookkeeping, all kept in public fields: the owning
 * widget, a bias, per-side widget links with presence flags, a margin, a dependency list and a
 * priority.
 */
package unnamed;

import java.util.ArrayList;

public final class AnchorState {
    public final LayoutWidget owner;
    public final boolean isSolid;
    public final boolean isRelative;
    public float bias = 0.0f;
    public LayoutWidget left;
    public LayoutWidget right;
    public LayoutWidget top;
    public LayoutWidget bottom;
    public LayoutWidget baseline;
    public LayoutWidget centre;
    public int margin;
    public boolean hasLeft;
    public boolean hasRight;
    public boolean hasTop;
    public boolean hasBottom;
    public ArrayList dependencies;
    public int priority;

    public AnchorState(LayoutWidget owner, int solid, boolean relative) {
        this.owner = owner;
        // Any nonzero solid argument counts as true.
        this.isSolid = solid != 0;
        this.isRelative = relative;
    }
}

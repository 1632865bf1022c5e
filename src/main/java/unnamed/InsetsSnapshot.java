/*
 * Immutable record of one view's padding on four sides, its height and its four margins, all as
 * plain ints in whatever unit the caller measured. Every field is final and set once in the
 * constructor, so a snapshot keeps these base values however often the view's live padding and
 * margins change later.
 */
package unnamed;

/** A view's own padding, height and margins, taken before window insets are added to them. */
public final class InsetsSnapshot {
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final int height;
    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;

    public InsetsSnapshot(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int height,
            int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }
}

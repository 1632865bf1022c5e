/*
 * Immutable pair of an int index and a float scale.
 */
package unnamed;

public final class IndexedScale {
    public final int index;
    public final float scale;

    public IndexedScale(int index, float scale) {
        this.index = index;
        this.scale = scale;
    }
}

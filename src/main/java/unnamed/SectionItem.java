/*
 * A header item of the home list, compared by value. Two instances are equal exactly when both
 * title and position match.
 */
package unnamed;

/** Section title row of the home list (Today / This week / Later). */
public final class SectionItem extends AdapterItem {
    public final int title;
    public final int position;

    public SectionItem(int title, int position) {
        this.title = title;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SectionItem)) return false;
        SectionItem other = (SectionItem) obj;
        return title == other.title && position == other.position;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal items always hash equally.
        // The multiplier is the usual 31.
        return Integer.hashCode(title) * 31 + Integer.hashCode(position);
    }
}

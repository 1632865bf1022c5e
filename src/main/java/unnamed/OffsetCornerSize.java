/*
 * A corner size that adds a fixed offset to another size's value for the given bounds, with the
 * sum clamped at zero. equals and hashCode both use the delegate and the total offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements o30 {

    public final o30 delegate;
    public final float offset;

    public OffsetCornerSize(float offset, o30 delegate) {
        // Flatten nested offsets into a single one around the innermost size.
        while (delegate instanceof OffsetCornerSize) {
            offset += ((OffsetCornerSize) delegate).offset;
            delegate = ((OffsetCornerSize) delegate).delegate;
        }
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public float a(RectF bounds) {
        // Negative sums are clamped: a delegate value of 4 with offset -6 gives 0, not -2.
        return Math.max(0, delegate.a(bounds) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize that = (OffsetCornerSize) o;
        return delegate.equals(that.delegate) && offset == that.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {delegate, Float.valueOf(offset)});
    }
}

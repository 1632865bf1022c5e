/*
 * Immutable list item that holds a style, a theme, a list of alarms and a refresh token, with
 * value equality over all four.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class Header extends AdapterItem {
    public final int style;
    public final CardState theme;
    public final List alarms;
    /**
     * Part of equals and hashCode, so two headers that differ only in this token are unequal.
     */
    public final long refreshToken;

    public Header(int style, CardState theme, List alarms, long refreshToken) {
        // These getClass calls throw NullPointerException at once for a null theme or null list.
        theme.getClass();
        alarms.getClass();
        this.style = style;
        this.theme = theme;
        this.alarms = alarms;
        this.refreshToken = refreshToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Header)) {
            return false;
        }
        Header header = (Header) obj;
        // The theme is compared by identity, and the alarm lists by element-wise equals.
        return this.style == header.style && this.theme == header.theme && Objects.equals(this.alarms, header.alarms) && this.refreshToken == header.refreshToken;
    }

    @Override
    public final int hashCode() {
        // Combines the four hashes with factor 31 in the same field order that equals checks.
        return Long.hashCode(this.refreshToken) + (this.alarms.hashCode() + (this.theme.hashCode() + (Integer.hashCode(this.style) * 31)) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "Header(style=" + this.style + ", theme=" + this.theme + ", alarms=" + this.alarms + ", refreshToken=" + this.refreshToken + ")";
    }
}

/*
 * Adds display-cutout handling to cs2. a() calls consumeDisplayCutout() on c and wraps the result
 * with ms2.g, passing null. g() wraps c's getDisplayCutout() in ib0, or gives null when there is
 * none.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends cs2 {
    public DisplayCutoutInsets(ms2 compat, WindowInsets insets) {
        super(compat, insets);
    }

    @Override
    public ms2 a() {
        return ms2.g(c.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DisplayCutoutInsets)) return false;
        DisplayCutoutInsets that = (DisplayCutoutInsets) o;
        // equals needs c, g and h all to match, while hashCode uses only c, which keeps equal
        // objects on equal hashes.
        return Objects.equals(c, that.c)
                && Objects.equals(g, that.g)
                && bs2.J(h, that.h);
    }

    @Override
    public int hashCode() {
        return c.hashCode();
    }

    @Override
    public ib0 g() {
        final DisplayCutout cutout = c.getDisplayCutout();
        return cutout == null ? null : new ib0(cutout);
    }
}

/*
 * Interface giving a layout's padded start and end bounds, the decorated start and end of a child
 * view, and child lookup by index.
 */
package unnamed;

import android.view.View;

public interface ChildViewHelper {
    int getEndAfterPadding();

    int getDecoratedStart(View view);

    View getChildAt(int index);

    int getStartAfterPadding();

    int getDecoratedEnd(View view);
}

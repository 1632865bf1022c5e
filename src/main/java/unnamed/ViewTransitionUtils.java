/*
 * A static helper that forwards to View.setTransitionVisibility, a public View method since API
 * level 29.
 */
package unnamed;

import android.view.View;

public abstract class ViewTransitionUtils {
    public static void setTransitionVisibility(View view, int i) {
        view.setTransitionVisibility(i);
    }
}

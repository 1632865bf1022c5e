/*
 * Callbacks for a menu item being selected and a menu closing.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuActionCallback {
    boolean onMenuItemSelected(final MenuItemData menu, final MenuItem item);

    void onMenuClosed(final MenuItemData menu);
}

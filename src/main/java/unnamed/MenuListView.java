/*
 * Tracks which menu item the pointer hovers over in a popup menu list and drives submenus from the
 * keyboard. onHoverEvent() maps the pointer to an item, skipping header rows, and reports exit and
 * enter pairs to the hover listener. onKeyDown() opens a submenu on the expand arrow and closes
 * the menu on the collapse arrow. Both unwrap a HeaderViewListAdapter to reach the MenuAdapter and
 * its menu data.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class MenuListView extends PopupListView {

    public HoverListener hoverListener;

    /**
     * Holds the item last reported as entered, or null. It is compared by identity so that each
     * change is reported once.
     */
    public MenuItemModel hoveredItem;

    public final byte expandKey;
    public final byte collapseKey;

    public MenuListView(Context context, boolean z) {
        super(context, z);
        // In right-to-left layouts the arrow keys that open and close submenus are swapped.
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, and 21 and 22 are the left and
            // right D-pad key codes. In RTL the left arrow therefore expands.
            this.expandKey = 21;
            this.collapseKey = 22;
        } else {
            this.expandKey = 22;
            this.collapseKey = 21;
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        int pointToPosition;
        if (this.hoverListener != null) {
            ListAdapter adapter = getAdapter();
            int i;
            MenuAdapter menuAdapter;
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
                i = headerAdapter.getHeadersCount();
                menuAdapter = (MenuAdapter) headerAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuAdapter) adapter;
                i = 0;
            }
            int action = motionEvent.getAction();
            MenuItemModel menuItemModel2 = null;
            // Action 10 is ACTION_HOVER_EXIT, which leaves the item null. Header rows are
            // subtracted, so with 2 headers, position 5 maps to adapter item 3; results out of
            // range also give null.
            if (action != 10 && (pointToPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY())) != -1) {
                int i2 = pointToPosition - i;
                if (i2 >= 0 && i2 < menuAdapter.getCount()) {
                    menuItemModel2 = menuAdapter.getItem(i2);
                }
            }
            MenuItemModel menuItemModel3 = this.hoveredItem;
            // Exit for the old item is sent before enter for the new one. Moving within the same
            // item sends nothing.
            if (menuItemModel3 != menuItemModel2) {
                MenuItemData menuItemData = menuAdapter.menuData;
                if (menuItemModel3 != null) {
                    this.hoverListener.onItemHoverExit(menuItemData, menuItemModel3);
                }
                this.hoveredItem = menuItemModel2;
                if (menuItemModel2 != null) {
                    this.hoverListener.onItemHoverEnter(menuItemData, menuItemModel2);
                }
            }
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
        // The expand key is consumed whenever an item is selected, even if that item is disabled
        // or has no submenu. Other keys fall through to the list.
        if (listMenuItemView == null || i != this.expandKey) {
            if (listMenuItemView != null && i == this.collapseKey) {
                setSelection(-1);
                ListAdapter adapter = getAdapter();
                MenuAdapter menuAdapter = adapter instanceof HeaderViewListAdapter
                        ? (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                        : (MenuAdapter) adapter;
                // Clears the selection, closes the adapter's menu data with false, and consumes
                // the key.
                menuAdapter.menuData.close(false);
                return true;
            }
        } else {
            if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
                performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    public void setHoverListener(HoverListener listener) {
        this.hoverListener = listener;
    }
}

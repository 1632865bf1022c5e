package unnamed;

public final class ItemClickRunnable implements Runnable {
    public final SubmenuHoverHandler owner;
    public final SubmenuEntry menuHelper;
    public final PopupMenuItem item;
    public final MenuItemData menuItemHost;

    @Override
    public final void run() {
        PopupMenuController popup = (PopupMenuController) this.owner.presenter;
        SubmenuEntry submenu = this.menuHelper;
        if (submenu != null) {
            popup.updating = true;
            submenu.menu.close(false);
            popup.updating = false;
        }
        if (this.item.isEnabled() && this.item.hasSubMenu()) {
            this.menuItemHost.dispatchItem(this.item, null, 4);
        }
    }

    public ItemClickRunnable(SubmenuHoverHandler hoverHandler, SubmenuEntry submenuEntry, PopupMenuItem popupMenuItem, MenuItemData menuItemData) {
        this.owner = hoverHandler;
        this.menuHelper = submenuEntry;
        this.item = popupMenuItem;
        this.menuItemHost = menuItemData;
    }
}

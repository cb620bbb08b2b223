package menu;

/**
 * Posted when the pointer rests on an item: closes the menu shown after the hovered one and opens
 * the item's submenu.
 */
public final class DelayedSubmenuAction implements Runnable {
    public final ShownMenuInfo nextInfo;
    public final ActionMenuItem item;
    public final ActionMenu menu;

    public DelayedSubmenuAction(Object owner, ShownMenuInfo nextInfo, ActionMenuItem item, ActionMenu menu) {
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (nextInfo != null) {
            nextInfo.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}

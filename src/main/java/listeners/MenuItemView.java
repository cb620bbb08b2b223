package listeners;

import menu.MenuItemImpl;

/**
 * AppCompat's MenuView.ItemView: a view showing one menu item.
 */
public interface MenuItemView {
    MenuItemImpl getItemData();
}

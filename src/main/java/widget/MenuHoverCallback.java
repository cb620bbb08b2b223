package widget;

import menu.ActionMenu;
import menu.ActionMenuItem;

/**
 * Told when the pointer enters or leaves a menu item (MenuItemHoverListener).
 */
public interface MenuHoverCallback {
    void onHoverEnter(ActionMenu menu, ActionMenuItem item);

    void onHoverExit(ActionMenu menu, ActionMenuItem item);
}

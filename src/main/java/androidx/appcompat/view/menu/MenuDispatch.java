package androidx.appcompat.view.menu;

import android.view.MenuItem;

/**
 * Hands a chosen item to a menu's own callback (MenuBuilder keeps dispatchMenuItemSelected to its
 * package).
 */
public final class MenuDispatch {
    public static boolean itemSelected(MenuBuilder menu, MenuBuilder from, MenuItem item) {
        return menu.dispatchMenuItemSelected(from, item);
    }
}

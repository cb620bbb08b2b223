package menu;

import android.view.MenuItem;

/**
 * Told when an item of a menu is chosen or the menu changes (MenuBuilder.Callback).
 */
public interface MenuPresenterCallback {
    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);

    void onMenuChanged(MenuBuilder menu);
}

package menu;

import android.view.MenuItem;

/**
 * AppCompat's menu item implementation as the navigation and toolbar click handlers see it.
 */
public interface MenuItemImpl extends MenuItem {
}

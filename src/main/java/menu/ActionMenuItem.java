package menu;

import android.view.MenuItem;

/**
 * An item of an ActionMenu (AppCompat's MenuItemImpl).
 */
public interface ActionMenuItem extends MenuItem {
}

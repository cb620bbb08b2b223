package menu;

import androidx.core.internal.view.SupportMenu;

/**
 * androidx SupportMenu.
 */
public interface MenuModel extends SupportMenu {
}

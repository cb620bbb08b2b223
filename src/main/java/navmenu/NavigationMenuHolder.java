package navmenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Material's navigation menu presenter as its item click handler sees it: the menu and the
 * presenter that performs an item's action.
 */
public class NavigationMenuHolder {
    public MenuBuilder menu;
    public MenuPresenter presenter;
}

package menu;

/**
 * Told when a menu closes or a submenu opens (MenuPresenter.Callback).
 */
public interface SubMenuCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder menu);
}

package menu;

/**
 * Told when a menu closes or a submenu opens (MenuPresenter.Callback).
 */
public interface MenuCallback {
    void onMenuClose(ActionMenu menu, boolean allMenusClosing);

    boolean onSubMenuOpen(ActionMenu menu);
}

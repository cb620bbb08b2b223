package menu;

/**
 * The action-menu presenter's state: callback its callback, menu its own menu, openSubMenuId the
 * id of the open submenu.
 */
public class ActionMenuPresenterState {
    public SubMenuCallback callback;
    public NestedMenuBuilder menu;
    public int openSubMenuId;
}

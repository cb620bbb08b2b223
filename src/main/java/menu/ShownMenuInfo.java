package menu;

/**
 * One menu shown by a NestedMenuPopup.
 */
public class ShownMenuInfo {
    public final ActionMenu menu;

    public ShownMenuInfo(ActionMenu menu) {
        this.menu = menu;
    }
}

package menu;

import android.content.Context;

/**
 * A submenu (SubMenuBuilder): parentMenu is its parent menu, item the item that opens it.
 */
public class SubMenuBuilder extends NestedMenuBuilder {
    public final NestedMenuBuilder parentMenu;
    public final Item item;

    public SubMenuBuilder(Context context, NestedMenuBuilder parent, Item item) {
        super(context);
        this.parentMenu = parent;
        this.item = item;
    }

    @Override
    public NestedMenuBuilder rootMenu() {
        return parentMenu.rootMenu();
    }

    /** The item of a submenu; id is its id. */
    public static final class Item {
        public final int id;

        public Item(int id) {
            this.id = id;
        }
    }
}

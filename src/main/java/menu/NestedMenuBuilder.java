package menu;

import android.content.Context;

/** The menu model (menu.MenuBuilder): rootMenu() is the root menu. */
public class NestedMenuBuilder extends menu.MenuBuilder {
    public NestedMenuBuilder(Context context) {
        super(context);
    }

    public NestedMenuBuilder rootMenu() {
        return this;
    }
}

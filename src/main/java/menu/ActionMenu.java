package menu;

import android.content.Context;

/**
 * The same menu model as menu.MenuBuilder, under the name these callers use.
 */
public class ActionMenu extends MenuBuilder {
    public ActionMenu(Context context) {
        super(context);
    }
}

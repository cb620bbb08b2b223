package menu;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A popup that shows submenus beside their parents (AppCompat's CascadingMenuPopup): its hover
 * handler and the menus shown, parent first.
 */
public class NestedMenuPopup {
    public final Handler handler;
    public final ArrayList shownMenus = new ArrayList();

    public NestedMenuPopup(Handler handler) {
        this.handler = handler;
    }
}

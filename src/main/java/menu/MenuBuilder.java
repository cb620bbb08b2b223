package menu;

import android.content.Context;

/**
 * AppCompat's menu model under the name these callers use.
 */
public class MenuBuilder extends androidx.appcompat.view.menu.MenuBuilder {
    public MenuBuilder(Context context) {
        super(context);
    }

    @Override
    public MenuBuilder getRootMenu() {
        return (MenuBuilder) super.getRootMenu();
    }
}

package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuWrapperICS;

/**
 * AppCompat's MenuWrapperICS: a framework Menu over a SupportMenu.
 */
public class MenuWrapper extends MenuWrapperICS {

    public MenuWrapper(Context context, MenuModel menu) {
        super(context, menu);
    }
}

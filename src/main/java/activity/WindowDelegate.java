package activity;

import android.view.Window;

import menu.ActionMenu;

/**
 * The window side of an AppCompat delegate: tells the window callback when its action menu
 * closes.
 */
public class WindowDelegate {
    public final Window window;

    public WindowDelegate(Window window) {
        this.window = window;
    }

    public void onMenuClosed(ActionMenu menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}

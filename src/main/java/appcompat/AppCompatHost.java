package appcompat;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import viewcompat.ViewAnimator;

/**
 * AppCompatDelegateImpl's action-mode state: the popup and its pending show, the mode view and its
 * fade, the mode, the sub-decor and the window.
 */
public class AppCompatHost {
    public PopupWindow actionModePopup;
    public Window window;
    public Runnable showActionModePopup;
    public View actionModeView;
    public ViewAnimator fadeAnimation;
    public Object actionMode;
    public ViewGroup subDecor;
    public Runnable backCallbackUpdate;

    /**
     * Updates the back callback now that the action mode has changed.
     */
    public void refreshBackCallback() {
        if (backCallbackUpdate != null) {
            backCallbackUpdate.run();
        }
    }
}

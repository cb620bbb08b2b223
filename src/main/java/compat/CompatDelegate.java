package compat;

import android.view.Menu;
import android.view.Window;

import appcompat.AppCompatHost;

/**
 * AppCompatDelegateImpl's panel state beside its action-mode state (AppCompatHost): the panels,
 * whether there is an action bar and whether the delegate is destroyed.
 */
public class CompatDelegate extends AppCompatHost {
    public PanelState[] panels;
    public boolean hasActionBar;
    public boolean destroyed;

    /**
     * Tells the window callback that an open panel's menu closed; a null menu means the panel's
     * own. A closed panel or a destroyed delegate tells nothing.
     */
    public void callOnPanelClosed(int featureId, PanelState panel, Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.menu;
        }
        if ((panel != null && !panel.open) || destroyed) {
            return;
        }
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /**
     * Closes the panel; when it was open and doCallback is set, the window callback is told first.
     */
    public void closePanel(PanelState panel, boolean doCallback) {
        if (panel.open && doCallback) {
            callOnPanelClosed(panel.featureId, panel, null);
        }
        panel.open = false;
    }
}

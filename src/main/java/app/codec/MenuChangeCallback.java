package app.codec;

import menu.MenuBuilder;

/**
 * Told when the menu of an ActionMenuView changes (ActionMenuView's MenuBuilder callback).
 */
public interface MenuChangeCallback {
    void onMenuChanged(MenuBuilder menu);
}

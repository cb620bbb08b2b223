package compat;

import menu.MenuBuilder;

/**
 * AppCompatDelegateImpl's PanelFeatureState: the panel's feature id, its menu and whether it is
 * open.
 */
public class PanelState {
    public int featureId;
    public MenuBuilder menu;
    public boolean open;
}

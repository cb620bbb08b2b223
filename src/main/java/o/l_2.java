package o;

import n.m_2;
import n.x_2;

/**
 * The action-menu presenter's state: f its callback, d its own menu, z the id of the open submenu.
 */
public class l_2 {
    public x_2 f;
    public m_2 d;
    public int z;
}

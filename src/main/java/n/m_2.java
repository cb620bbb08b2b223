package n;

import android.content.Context;

/** The menu model (menu.MenuBuilder): k() is the root menu, c(b) closes it. */
public class m_2 extends menu.MenuBuilder {
    public m_2(Context context) {
        super(context);
    }

    public m_2 k() {
        return this;
    }

    public void c(boolean closeAllMenus) {
        close(closeAllMenus);
    }
}

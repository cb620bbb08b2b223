package n;

/**
 * Told when a menu closes or a submenu opens (MenuPresenter.Callback).
 */
public interface x_2 {
    void a(m_2 menu, boolean allMenusAreClosing);

    boolean o(m_2 menu);
}

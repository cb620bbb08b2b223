package app.handler;

import com.selritor.ies.Home;

/**
 * Holds a reference to the Home activity.
 */
public final class HomeRef
{
    /**
     * Set once in the constructor and never reassigned.
     */
    public final Home home;

    public HomeRef(Home home)
    {
        this.home = home;
    }
}

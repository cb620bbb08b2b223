package app.navigation;

/**
 * Holds the object a font callback reports to (a FontStateHolder).
 */
public final class NavigationHost {
    public Object holder;

    public NavigationHost(Object holder) {
        this.holder = holder;
    }
}

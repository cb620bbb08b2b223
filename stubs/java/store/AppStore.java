package store;

/**
 * Stands in for the app store's listing of this app (the store's record of the newest published
 * version), which cannot be reached here. It answers the installed version, so no update is
 * forced, unless a test sets another.
 */
public final class AppStore {
    public static volatile String newestVersion = "6.1.2";

    private AppStore() {
    }
}

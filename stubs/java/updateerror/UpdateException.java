package updateerror;

/**
 * Stand-in for Play Core's InstallException (com.google.android.play:app-update): a failed update
 * request with its error code (-9 = the store's service is unavailable).
 */
public final class UpdateException extends Exception {
    public UpdateException(int errorCode) {
        super("Install Error(" + errorCode + ")");
    }
}

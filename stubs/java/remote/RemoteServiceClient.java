package remote;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play Core's service-connection client (com.google.android.play:app-update): the
 * handler that requests to the store's update service are posted to (here the main thread's, as the
 * stand-in store answers at once).
 */
public class RemoteServiceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final Handler getHandler() {
        return handler;
    }
}

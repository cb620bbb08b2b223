package executor;

import android.os.Handler;

/**
 * Volley's response poster: an Executor that posts each task to the handler's thread (the int
 * is the role the merged class plays; this one posts deliveries).
 */
public class HandlerExecutor extends CallbackExecutor {
    public HandlerExecutor(Handler handler, int kind) {
        super(handler);
    }
}

package executor;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An Executor that posts each task to the handler's thread: font callbacks, and Volley's
 * response deliveries.
 */
public class CallbackExecutor implements Executor {
    public final Handler handler;

    public CallbackExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

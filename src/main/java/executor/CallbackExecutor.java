package executor;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs font callbacks on the handler's thread.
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

package service;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play Core's remote task base (com.google.android.play:app-update): runs execute(),
 * and fails the task's source with whatever it throws.
 */
public abstract class RemoteTask implements Runnable {
    public final TaskCompletionSource source;

    public RemoteTask(TaskCompletionSource source) {
        this.source = source;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            if (source != null) {
                source.trySetException(e);
            }
        }
    }
}

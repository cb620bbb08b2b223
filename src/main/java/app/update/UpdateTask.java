/*
 * Work unit run over the update service connection, in one of two modes chosen by the constructor.
 * Mode 0 sends a requestUpdateInfo call for one package to the remote update service, with an
 * InstallCallback that completes the callback source; a RemoteException fails that source instead.
 * Mode 1 adds another task's completion source to a ServiceConnector's pending tasks and asks the
 * connector to connect and run that task.
 */
package app.update;

import android.os.RemoteException;
import android.util.Log;

import app.codec.ObjectWrapper;

import com.google.android.gms.tasks.TaskCompletionSource;

import service.RemoteTask;
import service.ServiceConnector;
import service.TaskCompleteListener;

public final class UpdateTask extends RemoteTask {
    /**
     * 0 for the package info request and 1 for connector registration; it decides how target and
     * payload are cast in execute.
     */
    public final int mode;
    public final Object target;
    public final Object payload;
    /**
     * In mode 0 this is the source the InstallCallback completes; in mode 1 it is the source added
     * to the connector's pending tasks.
     */
    public final TaskCompletionSource callback;

    public UpdateTask(AppUpdateManager manager, TaskCompletionSource taskCompletionSource, String packageName, TaskCompletionSource taskCompletionSource2) {
        super(taskCompletionSource);
        this.mode = 0;
        this.target = manager;
        this.payload = packageName;
        this.callback = taskCompletionSource2;
    }

    public UpdateTask(ServiceConnector connector, TaskCompletionSource taskCompletionSource, TaskCompletionSource taskCompletionSource2, UpdateTask task) {
        super(taskCompletionSource);
        this.mode = 1;
        this.target = connector;
        this.callback = taskCompletionSource2;
        this.payload = task;
    }

    @Override
    public final void execute() {
        AppUpdateManager manager;
        String packageName;
        TaskCompletionSource taskCompletionSource;
        switch (this.mode) {
            case 0:
                // Ask the update service for update info of the package
                taskCompletionSource = this.callback;
                manager = (AppUpdateManager) this.target;
                packageName = (String) this.payload;
                try {
                    manager.service.updateService.requestUpdateInfo(manager.context, AppUpdateManager.buildRequestBundle(manager, packageName), new InstallCallback(manager, taskCompletionSource, packageName));
                } catch (RemoteException e) {
                    ObjectWrapper logger = AppUpdateManager.logger;
                    Object[] args = new Object[]{packageName};
                    // Logs only when the PlayCore tag allows error level.
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", ObjectWrapper.formatMessage((String) logger.target, "requestUpdateInfo(%s)", args), e);
                    }
                    // Wraps the remote failure so the caller's task completes with an error rather
                    // than staying pending.
                    taskCompletionSource.trySetException(new RuntimeException(e));
                }
                return;
            default:
                // Register the pending task and run it on the service connection
                synchronized (((ServiceConnector) this.target).lock) {
                    ServiceConnector connector = (ServiceConnector) this.target;
                    TaskCompletionSource taskCompletionSource2 = this.callback;
                    connector.pendingTasks.add(taskCompletionSource2);
                    taskCompletionSource2.getTask().addOnCompleteListener(new TaskCompleteListener(0, connector, taskCompletionSource2));
                    // getAndIncrement counts every request. A previous count above zero only adds
                    // a log line, and connect is still called.
                    if (((ServiceConnector) this.target).connectionCount.getAndIncrement() > 0) {
                        ((ServiceConnector) this.target).logger.info("Already connected to the service.");
                    }
                    ServiceConnector.connect((ServiceConnector) this.target, (UpdateTask) this.payload);
                }
                return;
        }
    }
}

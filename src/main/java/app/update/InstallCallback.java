/*
 * Binder callback handed to the Play update service along with a request for update info. When the
 * service replies, it completes the caller's TaskCompletionSource with an AppUpdateInfo built from
 * the returned bundle.
 */
package app.update;

import app.codec.ObjectWrapper;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

import service.ServiceCallbackStub;

public final class InstallCallback extends ServiceCallbackStub {
    public final AppUpdateManager manager;

    /**
     * Holds the same object as manager, since both fields take the constructor's service argument.
     */
    public final AppUpdateManager owner;

    public final ObjectWrapper logger;

    public final TaskCompletionSource source;

    public InstallCallback(AppUpdateManager service, TaskCompletionSource taskCompletionSource, String packageName) {
        super();
        this.manager = service;
        ObjectWrapper logger = new ObjectWrapper("OnRequestInstallCallback");
        this.owner = service;
        // Attaches this object as the local implementation of the update service callback
        // interface descriptor.
        attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
        this.logger = logger;
        this.source = taskCompletionSource;
    }

    /**
     * The store's answer: completes the request's task with the update info it carries.
     */
    @Override
    public final void onRequestInfo(Bundle info) {
        this.source.trySetResult(AppUpdateInfo.fromBundle(info));
    }
}

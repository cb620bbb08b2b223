package app.update;

import android.content.Context;
import android.os.Bundle;

import app.codec.ObjectWrapper;

import service.ServiceConnector;

import update.UpdateService;

/**
 * Stand-in for Play Core's AppUpdateService (com.google.android.play:app-update; Splash reads it as
 * update.UpdateService): the app's context, and its connection to the store's update service
 * (service, the same object as connection).
 */
public final class AppUpdateManager extends UpdateService {
    /** The logger UpdateTask reads under this class's name. */
    public static final ObjectWrapper logger = new ObjectWrapper("AppUpdateService");

    public final ServiceConnector service;
    public final Context context;

    public AppUpdateManager(Context context) {
        this(new ServiceConnector(), context);
    }

    private AppUpdateManager(ServiceConnector service, Context context) {
        super(service);
        this.service = service;
        this.context = context;
    }

    /** The request the store is asked with: which package wants its update info. */
    public static Bundle buildRequestBundle(AppUpdateManager manager, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("package.name", packageName);
        return bundle;
    }
}

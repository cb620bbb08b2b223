package service;

import common.TaggedLogger;

import remote.RemoteServiceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Play Core's service-connection manager (com.google.android.play:app-update): binds
 * to the store's update service (here the stand-in AppUpdateStore, reached at once) and runs each
 * request once bound.
 */
public final class ServiceConnector extends RemoteServiceClient {
    public final Object lock = new Object();
    public final List pendingTasks = new ArrayList();
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final TaggedLogger logger = new TaggedLogger("AppUpdateService");
    public AppUpdateStore updateService;

    public static void connect(ServiceConnector connector, RemoteTask task) {
        if (connector.updateService == null) {
            connector.logger.info("Initiate binding to the service.");
            connector.updateService = new AppUpdateStore();
        }
        task.run();
    }
}

package update;

import common.TaggedLogger;

import remote.RemoteServiceClient;

/**
 * Stand-in for Play Core's AppUpdateService (com.google.android.play:app-update): its logger and
 * its connection to the store's update service (null when the device has no store to bind to).
 */
public class UpdateService {
    public static final TaggedLogger logger = new TaggedLogger("AppUpdateService");
    public final RemoteServiceClient connection;

    public UpdateService(RemoteServiceClient connection) {
        this.connection = connection;
    }
}

package T0;

import toolbox.FutureResponse;

/** Volley's RequestFuture, on which SyncTask waits for a reply: b() makes one. */
public final class i extends FutureResponse {
    public static i b() {
        return new i();
    }
}

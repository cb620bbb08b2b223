package T0;

import toolbox.FutureResponse;

/**
 * Volley's RequestFuture under its shrunk name: b() makes a new one.
 */
public final class i extends FutureResponse {
    public static i b() {
        return new i();
    }
}

package S0;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Volley's request queue; a(request) adds a request to it.
 */
public class j_2 extends RequestQueue {

    public j_2(Cache cache, Network network) {
        super(cache, network);
    }

    public Request a(Request request) {
        return add(request);
    }
}

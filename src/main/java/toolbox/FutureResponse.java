/*
 * Adapts one Volley request's success and error listeners onto a RequestFuture, so that a worker
 * thread can send the request and then block in get until a reply, an error or the timeout comes.
 */
package toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Volley's RequestFuture: the listener and error listener of one request, read by a blocking get.
 */
public class FutureResponse implements Response.Listener, Response.ErrorListener {
    private final RequestFuture future = RequestFuture.newFuture();

    public static FutureResponse create() {
        return new FutureResponse();
    }

    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // Throws ExecutionException when onErrorResponse delivered an error, and TimeoutException
        // when nothing arrived within the timeout.
        return future.get(timeout, unit);
    }

    @Override
    public void onResponse(Object response) {
        future.onResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        future.onErrorResponse(error);
    }
}

package toolbox;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import java.nio.charset.StandardCharsets;

import net.CacheEntry;
import retry.SingleRetryPolicy;

/**
 * Volley's Request with its retry policy, cache entry and url in fields. The body is JSON text,
 * sent by POST; a request without a body is a GET.
 */
public abstract class BaseRequest extends Request {
    public SingleRetryPolicy retryPolicy;
    public CacheEntry cacheEntry;
    public final String url;
    private final String body;
    private final Response.Listener listener;

    public BaseRequest(String url, String body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(body == null ? Method.GET : Method.POST, url, errorListener);
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return retryPolicy != null ? retryPolicy : super.getRetryPolicy();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(Object response) {
        listener.onResponse(response);
    }
}

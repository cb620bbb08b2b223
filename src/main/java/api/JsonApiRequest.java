/*
 * Volley request that sends an optional JSON object body as text and parses the reply by mode.
 * Mode 1 returns the decoded text; any other mode parses the text as a JSONArray. Decoding and
 * parsing failures become a ParseError response instead of an exception.
 */
package api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import toolbox.BaseRequest;
import toolbox.FutureResponse;

/**
 * A request with a JSON object body, or none. Mode 0 reads the reply as a JSON array, mode 1 as
 * the raw text.
 */
public class JsonApiRequest extends BaseRequest {
    private final int mode;

    public JsonApiRequest(String url, JSONObject body, FutureResponse listener, FutureResponse errorListener, int mode) {
        super(url, body == null ? null : body.toString(), listener, errorListener);
        this.mode = mode;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 as the default when none
            // is given. An unknown charset name throws a RuntimeException, which is caught below.
            String text = new String(response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers, "utf-8")));
            Object result = mode == 1 ? text : new JSONArray(text);
            // The reply's cache headers decide how Volley caches this result.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }
}

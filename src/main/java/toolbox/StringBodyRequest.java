package toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiResponse;

/**
 * A request whose body is given as JSON text. Mode 0 reads the reply as a JSON object, mode 1 as
 * an ApiResponse holding either an array or an object.
 */
public class StringBodyRequest extends BaseRequest {
    private final int mode;

    public StringBodyRequest(String url, String body, FutureResponse listener, FutureResponse errorListener, int mode) {
        super(url, body, listener, errorListener);
        this.mode = mode;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers, "utf-8")));
            Object result = mode == 1 ? new ApiResponse(text) : new JSONObject(text);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }
}

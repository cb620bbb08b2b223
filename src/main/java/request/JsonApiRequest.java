package request;

import org.json.JSONObject;

import toolbox.FutureResponse;

/**
 * The same request as api.JsonApiRequest (mode 0 reads a JSON array, mode 1 the raw text).
 */
public final class JsonApiRequest extends api.JsonApiRequest {
    public JsonApiRequest(String url, JSONObject body, FutureResponse listener, FutureResponse errorListener, int mode) {
        super(url, body, listener, errorListener, mode);
    }
}

package api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A parsed reply: type 2 holds an array, type 1 an object, type 0 any other value.
 */
public class ApiResponse {
    public int type;
    public JSONArray array;
    public JSONObject object;

    public ApiResponse(String text) throws JSONException {
        Object value = new JSONTokener(text).nextValue();
        if (value instanceof JSONArray) {
            type = 2;
            array = (JSONArray) value;
        } else if (value instanceof JSONObject) {
            type = 1;
            object = (JSONObject) value;
        }
    }
}

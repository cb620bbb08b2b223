/*
 * Shared contract for processors that take raw text, a JSON array or a JSON object and return a
 * list, a keyed map or an error code.
 */
package app.codec;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface DataProcessor {
    List getList();

    void processRaw(String raw) throws JSONException;

    int getErrorCode();

    Map getIndexedList();

    void processJsonArray(JSONArray jsonArray) throws JSONException;

    void processJson(JSONObject jsonObject) throws JSONException;
}

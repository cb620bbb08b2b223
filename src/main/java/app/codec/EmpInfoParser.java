/*
 * Handles the job-hunting information reply for DataProcessor. processRaw parses the text as a
 * JSON object, and processJson turns each emp_info entry into an EmpInfoItem stored in mArrayList,
 * which getList returns. Each processJson call replaces the list instead of adding to it. Only
 * object replies are handled: getIndexedList and processJsonArray throw UnsupportedException, and
 * getErrorCode always returns 0.
 */
package app.codec;

import errors.UnsupportedException;
import model.EmpInfoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The job-hunting information reply, {last_timestamp, emp_info:[...]}: every entry of one reply
 * carries the reply's last_timestamp. A reply without last_timestamp (an error) leaves the list
 * empty.
 */
public final class EmpInfoParser implements DataProcessor {
    public ArrayList mArrayList = new ArrayList();

    @Override // DataProcessor
    public final List getList() {
        return this.mArrayList;
    }

    @Override // DataProcessor
    public final void processRaw(String raw) throws JSONException {
        // A reply that is not a JSON object throws JSONException here, before the list is reset.
        processJson(new JSONObject(raw));
    }

    @Override // DataProcessor
    public final int getErrorCode() {
        return 0;
    }

    @Override // DataProcessor
    public final Map getIndexedList() {
        throw new UnsupportedException("getIndexedList is not allowed for ".concat(EmpInfoParser.class.getName()));
    }

    @Override // DataProcessor
    public final void processJsonArray(JSONArray array) {
        throw new UnsupportedException("processJsonArray is not allowed for ".concat(EmpInfoParser.class.getName()));
    }

    @Override // DataProcessor
    public final void processJson(JSONObject object) throws JSONException {
        // The list is reset first, so a reply without last_timestamp leaves it empty rather than
        // holding the previous reply's entries.
        this.mArrayList = new ArrayList();
        if (!object.has("last_timestamp")) {
            return;
        }
        String timestamp = object.getString("last_timestamp");
        // Once last_timestamp is present, emp_info must be an array. A missing array, or a missing
        // required key in entry i, throws JSONException and leaves only the entries before i in
        // the list.
        JSONArray items = object.getJSONArray("emp_info");
        for (int i = 0; i < items.length(); i++) {
            JSONObject json = items.getJSONObject(i);
            EmpInfoItem item = new EmpInfoItem();
            item.itemKey = json.getString("item_key");
            // parent_item_key is optional: a JSON null or an absent key gives null. The other keys
            // are required, and getString throws when one is absent.
            item.parentItemKey = json.isNull("parent_item_key") ? null : json.getString("parent_item_key");
            item.eTitle = json.getString("e_title");
            item.cTitle = json.getString("c_title");
            item.scTitle = json.getString("sc_title");
            item.eContent = json.getString("e_content");
            item.cContent = json.getString("c_content");
            item.scContent = json.getString("sc_content");
            item.type = json.getString("type");
            item.timestamp = timestamp;
            this.mArrayList.add(item);
        }
    }
}

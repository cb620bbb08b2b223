/*
 * Turns a JSON array of category objects into CategoryItem entries, which are appended to one list
 * that getList hands out. processJsonArray is the only input path that works.
 */
package app.codec;

import errors.UnsupportedException;
import model.CategoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accepts only top-level arrays: processRaw and processJson always throw, getIndexedList is null
 * and getErrorCode is 0.
 */
public final class CategoryListParser implements DataProcessor {
    /**
     * getList returns this same instance, so callers share it. Nothing clears it, so items from
     * repeated processJsonArray calls accumulate.
     */
    public final ArrayList mList;

    /**
     * Every kind value, including unknown ones, produces the same empty list.
     */
    public CategoryListParser(int kind) {
        switch (kind) {
            case 1:
                this.mList = new ArrayList();
                return;
            case 2:
            case 0:
            default:
                this.mList = new ArrayList();
                return;
        }
    }

    @Override // DataProcessor
    public final List getList() {
        return this.mList;
    }

    @Override // DataProcessor
    public final void processRaw(String raw) {
        throw new UnsupportedException("processRaw is not allowed for ".concat(CategoryListParser.class.getName()));
    }

    @Override // DataProcessor
    public final int getErrorCode() {
        return 0;
    }

    @Override // DataProcessor
    public final Map getIndexedList() {
        return null;
    }

    @Override // DataProcessor
    public final void processJsonArray(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            // Each element must be an object with the keys CD, E_DESC, C_DESC and SC_DESC. A
            // missing key or a non-object element throws JSONException, and the items added for
            // earlier elements stay in the list.
            this.mList.add(new CategoryItem(jsonObject.getString("CD"), jsonObject.getString("E_DESC"), jsonObject.getString("C_DESC"), jsonObject.getString("SC_DESC")));
        }
    }

    @Override // DataProcessor
    public final void processJson(JSONObject object) {
        throw new UnsupportedException("processJson is not allowed for ".concat(CategoryListParser.class.getName()));
    }
}

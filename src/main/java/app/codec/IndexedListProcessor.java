/*
 * Keeps an insertion-ordered key list beside a hash map from key to values, so lookups go by key
 * while iteration follows first-insertion order. listFor and findMatching are synchronized and
 * treat keys as strings and values as lists of RegistryEntry. The JSON path instead appends
 * ValueEntry objects to the ordered list and maps each ID to a ValueEntry.
 */
package app.codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.ValueEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import registry.RegistryEntry;

public final class IndexedListProcessor implements DataProcessor {
    public ArrayList orderedKeys;
    public HashMap valuesByKey;

    public IndexedListProcessor() {
        this.orderedKeys = new ArrayList();
        this.valuesByKey = new HashMap();
    }

    /**
     * Registers key once in the order list and returns its value list, creating and storing an
     * empty one on first use; later calls return that same list.
     */
    public final synchronized List listFor(String key) {
        if (!this.orderedKeys.contains(key)) {
            this.orderedKeys.add(key);
        }
        List list = (List) this.valuesByKey.get(key);
        if (list != null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        this.valuesByKey.put(key, arrayList);
        return arrayList;
    }

    @Override
    public final List getList() {
        return this.orderedKeys;
    }

    /**
     * Walks keys in insertion order and collects each distinct resourceClass whose entry accepts
     * dataClass and is a subtype of the requested resourceClass; keys without a list are skipped.
     */
    public final synchronized ArrayList findMatching(Class dataClass, Class resourceClass) {
        ArrayList matches = new ArrayList();
        Iterator it = this.orderedKeys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            List list = (List) this.valuesByKey.get(key);
            if (list != null) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    RegistryEntry entry = (RegistryEntry) it2.next();
                    if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && (!matches.contains(entry.resourceClass))) {
                        matches.add(entry.resourceClass);
                    }
                }
            }
        }
        return matches;
    }

    @Override
    public final void processRaw(String raw) throws JSONException {
        // Null or empty input sets both fields to null instead of emptying them, so getList and
        // getIndexedList then return null.
        if (raw == null || "".equals(raw)) {
            this.orderedKeys = null;
            this.valuesByKey = null;
        } else {
            processJsonArray(new JSONArray(raw));
        }
    }

    @Override
    public final int getErrorCode() {
        return 0;
    }

    @Override
    public final Map getIndexedList() {
        return this.valuesByKey;
    }

    @Override
    public final void processJsonArray(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            jsonObject.getString("ID");
            // A repeated ID adds another entry to orderedKeys but replaces the earlier map value.
            this.orderedKeys.add(new ValueEntry(jsonObject.getString("VALUE")));
            this.valuesByKey.put(jsonObject.getString("ID"), new ValueEntry(jsonObject.getString("VALUE")));
        }
    }

    @Override
    public final void processJson(JSONObject jsonObject) {
        throw new errors.UnsupportedException("processJson is not allowed for ".concat(IndexedListProcessor.class.getName()));
    }
}

/*
 * Reads a JSON object holding last_timestamp and a note array, building a fresh list of NoteItem
 * entries that getList returns. findProvider searches the same list as ProviderEntry records,
 * returning the first provider whose data class accepts the requested class. processRaw,
 * processJsonArray and getIndexedList always throw.
 */
package app.codec;

import errors.UnsupportedException;
import options.Provider;
import model.NoteItem;
import provider.ProviderEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoteListParser implements DataProcessor {
    /**
     * Stays null until processJson runs, so until then getList returns null and findProvider
     * throws NullPointerException.
     */
    public ArrayList mArrayList;

    /**
     * Scans in list order and returns the first entry whose dataClass equals dataClass or is a
     * supertype of it, so earlier entries win when several match. Returns null when none match.
     * Every element scanned must be a ProviderEntry, or the cast throws.
     */
    public final synchronized Provider findProvider(Class dataClass) {
        int size = this.mArrayList.size();
        for (int i = 0; i < size; i++) {
            ProviderEntry providerEntry = (ProviderEntry) this.mArrayList.get(i);
            if (providerEntry.dataClass.isAssignableFrom(dataClass)) {
                return providerEntry.provider;
            }
        }
        return null;
    }

    @Override // DataProcessor
    public final List getList() {
        return this.mArrayList;
    }

    @Override // DataProcessor
    public final void processRaw(String raw) {
        throw new UnsupportedException("processJson is not allowed for ".concat(NoteListParser.class.getName()));
    }

    @Override // DataProcessor
    public final int getErrorCode() {
        return 0;
    }

    @Override // DataProcessor
    public final Map getIndexedList() {
        throw new UnsupportedException("processJson is not allowed for ".concat(NoteListParser.class.getName()));
    }

    @Override // DataProcessor
    public final void processJsonArray(JSONArray array) {
        throw new UnsupportedException("processJson is not allowed for ".concat(NoteListParser.class.getName()));
    }

    @Override // DataProcessor
    public final void processJson(JSONObject object) throws JSONException {
        // Each call replaces the list, so earlier notes are dropped, while list references handed
        // out before keep their old contents. A null object, or one without last_timestamp, leaves
        // an empty list.
        this.mArrayList = new ArrayList();
        if (object != null && object.has("last_timestamp")) {
            String timestamp = object.getString("last_timestamp");
            // Once last_timestamp is present, the note array is required. Without it JSONException
            // is thrown, and the new list stays empty.
            JSONArray jsonArray = object.getJSONArray("note");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                NoteItem noteItem = new NoteItem(jsonObject.getString("ind"), jsonObject.getString("desc_en"), jsonObject.getString("desc_tc"), jsonObject.getString("desc_sc"));
                // Every note in one response gets the same top-level timestamp.
                noteItem.lastUpdate = timestamp;
                this.mArrayList.add(noteItem);
            }
        }
    }
}

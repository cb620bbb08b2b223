/*
 * Keeps one list that serves two roles. findTranscoder and findTranscodedTypes search it as
 * TranscoderEntry records, while processJsonArray appends JobTitleItem objects parsed from a JSON
 * array. getList exposes that same list. The two lookups are synchronized on the instance and
 * share one matching rule: an entry fits when it accepts the source class and produces a subtype
 * of the target.
 */
package app.codec;

import errors.UnsupportedException;
import model.JobTitleItem;
import transcode.PassThroughTranscoder;
import transcode.ResourceTranscoder;
import transcode.TranscoderEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TranscoderRegistry implements DataProcessor {
    public final ArrayList mList;

    /**
     * Every kind value, including unknown ones, gives the same empty list.
     */
    public TranscoderRegistry(int kind) {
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

    /**
     * When fromClass is already toClass or a subtype of it, no conversion is needed and the
     * pass-through transcoder is returned. For example, ArrayList to List returns it directly.
     * Otherwise the first matching entry in list order wins. With no match it throws
     * IllegalArgumentException. Every element scanned must be a TranscoderEntry.
     */
    public final synchronized ResourceTranscoder findTranscoder(Class fromClass, Class toClass) {
        if (toClass.isAssignableFrom(fromClass)) {
            return PassThroughTranscoder.INSTANCE;
        }
        int size = this.mList.size();
        for (int i = 0; i < size; i++) {
            TranscoderEntry transcoderEntry = (TranscoderEntry) this.mList.get(i);
            if (transcoderEntry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(transcoderEntry.toClass)) {
                return transcoderEntry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }

    @Override // DataProcessor
    public final List getList() {
        return this.mList;
    }

    /**
     * Applies the same matching as findTranscoder but collects output classes instead of
     * transcoders. It returns only toClass when direct assignment applies, and an empty list
     * rather than an exception when nothing matches.
     */
    public final synchronized ArrayList findTranscodedTypes(Class fromClass, Class toClass) {
        ArrayList types = new ArrayList();
        if (toClass.isAssignableFrom(fromClass)) {
            types.add(toClass);
        } else {
            int size = this.mList.size();
            for (int i = 0; i < size; i++) {
                TranscoderEntry transcoderEntry = (TranscoderEntry) this.mList.get(i);
                // The contains check keeps each output class once, in first-seen order, even when
                // several entries produce it.
                if (transcoderEntry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(transcoderEntry.toClass) && !types.contains(transcoderEntry.toClass)) {
                    types.add(transcoderEntry.toClass);
                }
            }
        }
        return types;
    }

    @Override // DataProcessor
    public final void processRaw(String raw) {
        throw new UnsupportedException("processRaw is not allowed for ".concat(TranscoderRegistry.class.getName()));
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
            // Each element needs ID, TITLE_E_DESC, TITLE_C_DESC, TITLE_SC_DESC and JOB_TYPE_ID. A
            // missing key throws JSONException, keeping items already added.
            this.mList.add(new JobTitleItem(jsonObject.getString("ID"), jsonObject.getString("TITLE_E_DESC"), jsonObject.getString("TITLE_C_DESC"), jsonObject.getString("TITLE_SC_DESC"), jsonObject.getString("JOB_TYPE_ID")));
        }
    }

    @Override // DataProcessor
    public final void processJson(JSONObject object) {
        throw new UnsupportedException("processJson is not allowed for ".concat(TranscoderRegistry.class.getName()));
    }
}

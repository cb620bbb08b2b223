/*
 * Parses job-detail JSON responses: an array becomes ClipItem entries appended to a list, and an
 * object can carry a numeric errorCode that getErrorCode then reports. processRaw first escapes
 * backslashes, then tokenizes the text and dispatches on the top-level type to processJson or
 * processJsonArray. The same class also serves as a fixed 256-slot store filled by add, and as a
 * holder pairing a count with a byte array or a Holder. Both fields change meaning with the
 * constructor used, so a method from another mode fails its cast on mData.
 */
package app.codec;

import errors.UnsupportedException;
import model.ClipItem;
import entry.ItemEntry;
import resource.Holder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JobDetailParser implements DataProcessor {
    /**
     * Depending on the constructor, this is an ArrayList, a one-element list, an Object[256], a
     * byte array or a Holder.
     */
    public final Object mData;
    /**
     * In parsing mode this is the error code. In slot mode it is the number of filled slots.
     */
    public int mCount;

    public JobDetailParser(int kind) {
        switch (kind) {
            case 1:
                this.mCount = 1;
                // Kind 1 holds an immutable one-element list and a count of 1.
                this.mData = Collections.singletonList(null);
                return;
            case 2:
            case 0:
            case 3:
            default:
                // -1 marks that no errorCode has been read yet. getErrorCode returns -1 until
                // processJson finds one.
                this.mCount = -1;
                this.mData = new ArrayList();
                return;
            case 4:
                // Kind 4 leaves mCount at its default of 0, so add starts filling at slot 0.
                this.mData = new Object[256];
                return;
        }
    }

    /**
     * Parsed ClipItems are appended to this caller-supplied list, and getErrorCode starts at 0
     * rather than -1.
     */
    public JobDetailParser(ArrayList arrayList) {
        this.mCount = 0;
        this.mData = arrayList;
    }

    public JobDetailParser(int count, byte[] bytes) {
        this.mCount = count;
        this.mData = bytes;
    }

    /**
     * Stores the item in the next free slot. Once all 256 slots are filled, mCount is 256 and
     * later calls store nothing. Requires the Object[] mode, otherwise the cast throws
     * ClassCastException.
     */
    public void add(ItemEntry item) {
        int count = this.mCount;
        Object[] items = (Object[]) this.mData;
        if (count < items.length) {
            items[count] = item;
            this.mCount = count + 1;
        }
    }

    @Override // DataProcessor
    public final List getList() {
        return (ArrayList) this.mData;
    }

    @Override // DataProcessor
    public final void processRaw(String raw) throws JSONException {
        // Doubling each backslash makes it reach the parsed strings literally. For example, the
        // raw characters a\nb stay four characters instead of becoming a newline.
        String escaped = raw.replace("\\", "\\\\");
        Object result = new JSONTokener(escaped).nextValue();
        // Any other top-level value, such as a bare string or number, is ignored without error.
        if (result instanceof JSONObject) {
            processJson((JSONObject) result);
        } else if (result instanceof JSONArray) {
            processJsonArray((JSONArray) result);
        }
    }

    @Override // DataProcessor
    public final int getErrorCode() {
        return this.mCount;
    }

    @Override // DataProcessor
    public final Map getIndexedList() {
        throw new UnsupportedException("getIndexedList is not allowed for ".concat(JobDetailParser.class.getName()));
    }

    @Override // DataProcessor
    public final void processJsonArray(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            ClipItem clipItem = new ClipItem();
            // Eighteen keys are required. Any missing one throws JSONException, leaving ClipItems
            // from earlier elements already added.
            clipItem.orderNo = jsonObject.getString("ORD_NO");
            clipItem.postedDate = jsonObject.getString("POSTED_DT");
            clipItem.jobTitle = jsonObject.getString("JOB_TITLE");
            clipItem.industryDesc = jsonObject.getString("INDS_DESC");
            clipItem.employerName = jsonObject.getString("EMP_NAME");
            clipItem.locationDesc = jsonObject.getString("LOC_DESC");
            clipItem.yearsExperience = jsonObject.getString("YR_EXP");
            clipItem.educationLevelRating = jsonObject.getString("EDU_LEVEL_RATING");
            clipItem.jobRemark = jsonObject.getString("JOB_REMARK");
            clipItem.educationRemark = jsonObject.getString("EDU_REMARK");
            clipItem.employmentTerms = jsonObject.getString("EMP_TERM");
            clipItem.openUpRemark = jsonObject.getString("OPENUP_REMARK");
            clipItem.propRemark = jsonObject.getString("PROP_REMARK");
            clipItem.pointsNote = jsonObject.getString("POINTS_NOTE");
            clipItem.vacancyCount = jsonObject.getString("NO_VAC");
            clipItem.referralCount = jsonObject.getString("NO_REFER");
            clipItem.fromSalary = jsonObject.getString("FR_SALARY");
            clipItem.noticeOfJobSeekers = jsonObject.getString("NOTICE_OF_JS");
            // Optional keys are checked with has first, so when one is absent the matching
            // ClipItem field keeps its default.
            if (jsonObject.has("L_SALARY_DESC")) {
                clipItem.salaryDesc = jsonObject.getString("L_SALARY_DESC");
            }
            if (jsonObject.has("L_EXP_DESC")) {
                jsonObject.getString("L_EXP_DESC");
            }
            if (jsonObject.has("L_EDU_DESC")) {
                jsonObject.getString("L_EDU_DESC");
            }
            if (jsonObject.has("ONLINE_APPL_ENCRYPT_ORD_NO")) {
                clipItem.encryptedOrderNo = jsonObject.getString("ONLINE_APPL_ENCRYPT_ORD_NO");
            }
            ((ArrayList) this.mData).add(clipItem);
        }
    }

    @Override // DataProcessor
    public final void processJson(JSONObject object) throws JSONException {
        // An absent key leaves mCount unchanged. A non-numeric value throws NumberFormatException.
        // For example, "errorCode":"0" makes getErrorCode return 0.
        if (object.has("errorCode")) {
            this.mCount = Integer.parseInt(object.getString("errorCode"));
        }
    }

    public JobDetailParser(Holder holder, int count) {
        this.mData = holder;
        this.mCount = count;
    }
}

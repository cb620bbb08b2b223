package app.codec;

import resource.Resource;
import callback.Callback;
import errors.UnsupportedException;
import options.Options;
import entity.JobItem;
import block.ECBlockGroup;
import bytes.BytesResource;
import transcode.ResourceTranscoder;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One object serves as data processor, click callback or bitmap transcoder. The meaning of
 * data and errorCode depends on the constructor used, so a method from another mode fails its
 * cast.
 */
public final class JobResponseHandler implements DataProcessor, Callback, ResourceTranscoder {
    // Depending on the constructor: the parsed list, a bottom sheet behavior, a compress format or block groups.
    public Object data;
    public int errorCode;

    public JobResponseHandler(int kind) {
        switch (kind) {
            case 3:
                // Mode 3 leaves data null, so getList returns null and processJsonArray
                // would throw NullPointerException.
                errorCode = -1;
                return;
            case 4:
                data = Bitmap.CompressFormat.JPEG;
                // Quality for Bitmap.compress, in the range 0 to 100; 100 is the highest JPEG
                // quality.
                errorCode = 100;
                return;
            default:
                // getErrorCode returns -1 until processJson reads an errorCode.
                errorCode = -1;
                data = new ArrayList();
                return;
        }
    }

    /**
     * Error-correction blocks of a Data Matrix version: errorCode is the EC codewords per block,
     * data the block groups.
     */
    public JobResponseHandler(int ecCodewords, ECBlockGroup[] groups) {
        this.data = groups;
        this.errorCode = ecCodewords;
    }

    /**
     * Click-callback mode: errorCode is the value handed to the behavior on every click.
     */
    public JobResponseHandler(BottomSheetBehavior bottomSheetBehavior, int state) {
        this.data = bottomSheetBehavior;
        this.errorCode = state;
    }

    @Override // DataProcessor
    public final List getList() {
        return (ArrayList) this.data;
    }

    @Override // Callback
    public final boolean onClick(View view) {
        ((BottomSheetBehavior) data).setState(errorCode);
        return true;
    }

    @Override // DataProcessor
    public final void processRaw(String raw) throws JSONException {
        // Only the first JSON value is read. A top-level string or number is ignored, and
        // malformed text throws JSONException.
        Object result = new JSONTokener(raw).nextValue();
        if (result instanceof JSONObject) {
            processJson((JSONObject) result);
        } else if (result instanceof JSONArray) {
            processJsonArray((JSONArray) result);
        }
    }

    @Override // DataProcessor
    public final int getErrorCode() {
        return errorCode;
    }

    @Override // ResourceTranscoder
    public final Resource compressBitmap(Resource resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) data, errorCode, byteArrayOutputStream);
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    @Override // DataProcessor
    public final Map getIndexedList() {
        throw new UnsupportedException("getIndexedList is not allowed for ".concat(JobResponseHandler.class.getName()));
    }

    @Override // DataProcessor
    public final void processJsonArray(JSONArray array) throws JSONException {
        // Absent keys give an empty string, never null.
        String empty = "";
        for (int i = 0; i < array.length(); i++) {
            // A non-object element throws JSONException; items added earlier in the loop stay in
            // the list.
            JSONObject jsonObject = array.getJSONObject(i);
            JobItem jobItem = new JobItem();
            jobItem.orderNo = jsonObject.has("ORD_NO")? jsonObject.getString("ORD_NO") : empty;
            if (jsonObject.has("PROP_DESC")) {
                jsonObject.getString("PROP_DESC");
            }
            jobItem.postedDate = jsonObject.has("POSTED_DT")? jsonObject.getString("POSTED_DT") : empty;
            jobItem.cardDesc = jsonObject.has("CARD_DESC")? jsonObject.getString("CARD_DESC") : empty;
            jobItem.salary = jsonObject.has("SALARY")? jsonObject.getString("SALARY") : empty;
            jobItem.workLocation = jsonObject.has("WK_LOC")? jsonObject.getString("WK_LOC") : empty;
            if (jsonObject.has("YR_EXP")) {
                jsonObject.getString("YR_EXP");
            }
            if (jsonObject.has("EDU")) {
                jsonObject.getString("EDU");
            }
            if (jsonObject.has("VACNO")) {
                jsonObject.getString("VACNO");
            }
            if (jsonObject.has("ROWNUM")) {
                jsonObject.getString("ROWNUM");
            }
            jobItem.maxRow = jsonObject.has("MAXROW")? jsonObject.getString("MAXROW") : empty;
            if (jsonObject.has("MAX_SALARY")) {
                jsonObject.getString("MAX_SALARY");
            }
            if (jsonObject.has("MIN_SALARY")) {
                jsonObject.getString("MIN_SALARY");
            }
            if (jsonObject.has("JOB_TYPE_CD")) {
                jsonObject.getString("JOB_TYPE_CD");
            }
            ((ArrayList) data).add(jobItem);
        }
    }

    @Override // DataProcessor
    public final void processJson(JSONObject object) throws JSONException {
        if (object.has("errorCode")) {
            // The parsed code replaces the current status; a non-numeric code throws
            // NumberFormatException.
            errorCode = Integer.parseInt(object.getString("errorCode"));
        }
    }

    public JobResponseHandler() {
    }

    /**
     * Block-group mode wraps the single group in a one-element array.
     */
    public JobResponseHandler(int ecCodewords, ECBlockGroup blockGroup) {
        this.errorCode = ecCodewords;
        this.data = new ECBlockGroup[]{blockGroup};
    }
}

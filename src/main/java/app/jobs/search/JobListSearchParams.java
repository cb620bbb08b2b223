/*
 * Search criteria for a list view that add listKeyword, read and written under "ListKeyword" on
 * top of the base keys, and null the same four fields as the default set so toJson leaves them
 * out.
 */
package app.jobs.search;

import org.json.JSONException;
import org.json.JSONObject;

public final class JobListSearchParams extends JobSearchParams {

    public String listKeyword;
    /**
     * districtCode and geoCenter are kept only in memory; neither JSON method reads or writes
     * them.
     */
    public String districtCode;
    public String geoCenter;

    public JobListSearchParams() {
        super();
        orderNo = null;
        keyword = null;
        postDateFrom = null;
        postDateTo = null;
    }

    @Override
    public final void readFromJson(JSONObject jobSearchParams) throws JSONException {
        super.readFromJson(jobSearchParams);
        if (jobSearchParams.has("ListKeyword"))
            listKeyword = jobSearchParams.getString("ListKeyword");
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject jobSearchParams = super.toJson();
        // org.json's put with a null value removes the key, so a null listKeyword leaves
        // "ListKeyword" out.
        jobSearchParams.put("ListKeyword", listKeyword);
        return jobSearchParams;
    }
}

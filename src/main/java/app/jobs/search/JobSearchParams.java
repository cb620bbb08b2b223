/*
 * Holds a job search's criteria as public mutable fields, nearly all strings, and converts them to
 * and from a JSONObject with short keys such as "indFullTime" or "frSalary". The constructor gives
 * every string field "", readFromJson overwrites only the fields whose keys are present, and
 * toJson writes every non-null string field plus skipJobType, so setting a field to null is how a
 * key is left out. The sort order lives in sortBy as a text label, and getSortCode and setSortCode
 * translate it to and from a numeric code. The paging and scroll ints never appear in the JSON.
 */
package app.jobs.search;

import org.json.JSONException;
import org.json.JSONObject;

import modes.Mode;

public class JobSearchParams {
    public String educationRate;
    /**
     * Read by getSortCode and must be non-null when that runs, since a switch on a null String
     * throws NullPointerException. A label outside the eight known ones counts as post_dt_desc.
     */
    public String sortBy;
    /**
     * pageNumber, scrollPosition and pageSize are kept only in memory: neither readFromJson nor
     * toJson touches them, so they must be carried over separately whenever criteria pass through
     * JSON.
     */
    public int pageNumber;
    /**
     * The constructor does not set this field, so it starts at Java's default of 0.
     */
    public int scrollPosition;
    public int pageSize;
    public String searchParam;

    public String recentFrom;
    public String recentTo;
    public String postDateTo;
    public String postDateFrom;
    public String salaryTo;
    public String salaryFrom;
    public String payTerm;
    public String experienceTo;
    public String experienceFrom;
    public String educationRateFrom;
    public String employmentTerm;
    public String exclusiveLocationIndicator;
    public String fullTimeIndicator;
    public String partTimeIndicator;
    public String industryId;
    public String tempJobIndicator;
    public String permJobIndicator;
    public String summerJobIndicator;
    public String locationId1;
    public String locationId2;
    public String titleId1;
    public String titleId2;
    public String spokenCantoneseFluency;
    public String spokenEnglishFluency;
    public String spokenMandarinFluency;
    public String readWriteEnglishFluency;
    public String readWriteChineseFluency;
    public String otherLanguageCode;
    public String otherLanguageFluency;
    public String workDaysPerWeek;
    public String orderNo;
    public String keyword;

    /**
     * The only boolean criterion. toJson writes it even when false. readFromJson reads it with
     * getBoolean, so a value that cannot be read as a boolean makes readFromJson throw
     * JSONException after the fields before it have already been updated.
     */
    public boolean skipJobType; // setting default to false
    public String jobTypeId;
    public String hoursFrom;
    public String hoursTo;
    public String eaIndicator;
    public String gbaIndicator;
    public String acceptOnlineApplicationIndicator;

    /**
     * Starts every string criterion at "" rather than null, so a plain instance serializes every
     * key. Subclasses that want a key left out set that field back to null after calling this.
     */
    public JobSearchParams() {
        fullTimeIndicator = "";
        recentFrom = "";
        sortBy = "";
        summerJobIndicator = "";
        tempJobIndicator = "";
        permJobIndicator = "";
        experienceTo = "";
        experienceFrom = "";
        educationRateFrom = "";
        educationRate = "";
        employmentTerm = "";
        postDateTo = "";
        postDateFrom = "";
        partTimeIndicator = "";
        salaryTo = "";
        salaryFrom = "";
        payTerm = "";
        exclusiveLocationIndicator = "";
        locationId2 = "";
        locationId1 = "";
        industryId = "";
        titleId2 = "";
        titleId1 = "";
        jobTypeId = "";
        orderNo = "";
        keyword = "";
        searchParam = "";
        recentTo = "";
        skipJobType = false;
        spokenCantoneseFluency = "";
        spokenEnglishFluency = "";
        spokenMandarinFluency = "";
        readWriteChineseFluency = "";
        readWriteEnglishFluency = "";
        otherLanguageCode = "";
        otherLanguageFluency = "";
        workDaysPerWeek = "";
        pageNumber = 0;
        pageSize = 0;
        hoursFrom = "";
        hoursTo = "";
        eaIndicator = "";
        gbaIndicator = "";
        acceptOnlineApplicationIndicator = "";
    }

    /**
     * Merges rather than replaces: each key that is present overwrites its field, and each absent
     * key leaves the field as it was, so reading into a used instance keeps its old values for
     * missing keys. For example, JSON holding only "sortBy":"salary_asc" changes sortBy and
     * nothing else. Fields are assigned in the order below, so a failing read leaves the earlier
     * ones already changed. Subclasses extend this by calling super first.
     */
    public void readFromJson(JSONObject jobSearchParams) throws JSONException {
        if (jobSearchParams.has("indFullTime"))
            fullTimeIndicator = jobSearchParams.getString("indFullTime");
        if (jobSearchParams.has("recFrom"))
            recentFrom = jobSearchParams.getString("recFrom");
        if (jobSearchParams.has("sortBy"))
            sortBy = jobSearchParams.getString("sortBy");
        if (jobSearchParams.has("indSummerJob"))
            summerJobIndicator = jobSearchParams.getString("indSummerJob");
        if (jobSearchParams.has("indTempJob"))
            tempJobIndicator = jobSearchParams.getString("indTempJob");
        if (jobSearchParams.has("indPermJob"))
            permJobIndicator = jobSearchParams.getString("indPermJob");
        if (jobSearchParams.has("expTo"))
            experienceTo = jobSearchParams.getString("expTo");
        if (jobSearchParams.has("expFr"))
            experienceFrom = jobSearchParams.getString("expFr");
        if (jobSearchParams.has("frEduRate"))
            educationRateFrom = jobSearchParams.getString("frEduRate");
        if (jobSearchParams.has("empTerm"))
            employmentTerm = jobSearchParams.getString("empTerm");
        if (jobSearchParams.has("toPostDt"))
            postDateTo = jobSearchParams.getString("toPostDt");
        if (jobSearchParams.has("frPostDt"))
            postDateFrom = jobSearchParams.getString("frPostDt");
        if (jobSearchParams.has("indPartTime"))
            partTimeIndicator = jobSearchParams.getString("indPartTime");
        if (jobSearchParams.has("toSalary"))
            salaryTo = jobSearchParams.getString("toSalary");
        if (jobSearchParams.has("frSalary"))
            salaryFrom = jobSearchParams.getString("frSalary");
        if (jobSearchParams.has("payTerm"))
            payTerm = jobSearchParams.getString("payTerm");
        if (jobSearchParams.has("indExclusiveLoc"))
            exclusiveLocationIndicator = jobSearchParams.getString("indExclusiveLoc");
        if (jobSearchParams.has("locId2"))
            locationId2 = jobSearchParams.getString("locId2");
        if (jobSearchParams.has("locId1"))
            locationId1 = jobSearchParams.getString("locId1");
        if (jobSearchParams.has("indsId"))
            industryId = jobSearchParams.getString("indsId");
        if (jobSearchParams.has("titleId2"))
            titleId2 = jobSearchParams.getString("titleId2");
        if (jobSearchParams.has("titleId1"))
            titleId1 = jobSearchParams.getString("titleId1");
        if (jobSearchParams.has("jobTypeId"))
            jobTypeId = jobSearchParams.getString("jobTypeId");
        if (jobSearchParams.has("ordNo"))
            orderNo = jobSearchParams.getString("ordNo");
        if (jobSearchParams.has("keyword"))
            keyword = jobSearchParams.getString("keyword");
        if (jobSearchParams.has("searchParam"))
            searchParam = jobSearchParams.getString("searchParam");
        if (jobSearchParams.has("recTo"))
            recentTo = jobSearchParams.getString("recTo");
        if (jobSearchParams.has("skipJobType"))
            skipJobType = jobSearchParams.getBoolean("skipJobType");
        if (jobSearchParams.has("spokenCanFluency"))
            spokenCantoneseFluency = jobSearchParams.getString("spokenCanFluency");
        if (jobSearchParams.has("spokenEngFluency"))
            spokenEnglishFluency = jobSearchParams.getString("spokenEngFluency");
        if (jobSearchParams.has("spokenMdnFluency"))
            spokenMandarinFluency = jobSearchParams.getString("spokenMdnFluency");
        if (jobSearchParams.has("othLangCd"))
            otherLanguageCode = jobSearchParams.getString("othLangCd");
        if (jobSearchParams.has("othLangFluency"))
            otherLanguageFluency = jobSearchParams.getString("othLangFluency");
        if (jobSearchParams.has("readWrtEngFluency"))
            readWriteEnglishFluency = jobSearchParams.getString("readWrtEngFluency");
        if (jobSearchParams.has("readWrtChnFluency"))
            readWriteChineseFluency = jobSearchParams.getString("readWrtChnFluency");
        if (jobSearchParams.has("workDayPerWeek"))
            workDaysPerWeek = jobSearchParams.getString("workDayPerWeek");
        if (jobSearchParams.has("eduRate"))
            educationRate = jobSearchParams.getString("eduRate");
        if (jobSearchParams.has("frHr"))
            hoursFrom = jobSearchParams.getString("frHr");
        if (jobSearchParams.has("toHr"))
            hoursTo = jobSearchParams.getString("toHr");
        if (jobSearchParams.has("indAcceptOnlineAppl"))
            acceptOnlineApplicationIndicator = jobSearchParams.getString("indAcceptOnlineAppl");
        if (jobSearchParams.has("indGba"))
            gbaIndicator = jobSearchParams.getString("indGba");
        if (jobSearchParams.has("indEa"))
            eaIndicator = jobSearchParams.getString("indEa");
    }

    /**
     * Maps the sortBy label to a code from 1 to 8, with each ascending and descending pair
     * adjacent: post date 1 and 2, salary 3 and 4, experience 5 and 6, education level 7 and 8.
     */
    public final int getSortCode() {
        switch (sortBy) {
            case "post_dt_asc":
                return 1;
            // Java matches case labels regardless of where default sits, so default catches only
            // labels not listed, such as "" from the constructor, and falls into post_dt_desc's
            // return of 2.
            default:
            case "post_dt_desc":
                return 2;
            case "salary_asc":
                return 3;
            case "salary_desc":
                return 4;
            case "yr_exp_asc":
                return 5;
            case "yr_exp_desc":
                return 6;
            case "edu_lvl_asc":
                return 7;
            case "edu_lvl_desc":
                return 8;
        }
    }

    /**
     * Works as the inverse of getSortCode shifted by one: zero-based ordinal k becomes the label
     * whose getSortCode is k + 1. For example, ordinal 2 gives "salary_asc", which getSortCode
     * turns back into 3. Any ordinal outside 0 to 7 falls to post_dt_desc.
     */
    public final void setSortCode(int sort) {
        // This local shadows the field. Every branch assigns it, and the field is written once,
        // after the switch.
        String sortBy = "post_dt_desc";
        // zero-based position of the sort code
        switch (Mode.ordinal(sort)) {
            case 0: {
                sortBy = "post_dt_asc";
                break;
            }
            case 1:
            default: {
                sortBy = "post_dt_desc";
                break;
            }
            case 2: {
                sortBy = "salary_asc";
                break;
            }
            case 3: {
                sortBy = "salary_desc";
                break;
            }
            case 4: {
                sortBy = "yr_exp_asc";
                break;
            }
            case 5: {
                sortBy = "yr_exp_desc";
                break;
            }
            case 6: {
                sortBy = "edu_lvl_asc";
                break;
            }
            case 7: {
                sortBy = "edu_lvl_desc";
                break;
            }
        }
        this.sortBy = sortBy;
    }

    /**
     * Writes each non-null string field under the same key readFromJson reads, so toJson followed
     * by readFromJson restores those fields. A null field is skipped, and the reader then keeps
     * its own value: a DefaultJobSearchParams has keyword null, its JSON has no "keyword" key, and
     * reading that JSON into a new JobSearchParams leaves keyword as "". Subclasses call this and
     * add their own keys to the returned object.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jobSearchParams = new JSONObject();
        if (null != fullTimeIndicator) jobSearchParams.put("indFullTime", fullTimeIndicator);
        if (null != recentFrom) jobSearchParams.put("recFrom", recentFrom);
        if (null != sortBy) jobSearchParams.put("sortBy", sortBy);
        if (null != summerJobIndicator) jobSearchParams.put("indSummerJob", summerJobIndicator);
        if (null != tempJobIndicator) jobSearchParams.put("indTempJob", tempJobIndicator);
        if (null != permJobIndicator) jobSearchParams.put("indPermJob", permJobIndicator);
        if (null != experienceTo) jobSearchParams.put("expTo", experienceTo);
        if (null != experienceFrom) jobSearchParams.put("expFr", experienceFrom);
        if (null != educationRateFrom) jobSearchParams.put("frEduRate", educationRateFrom);
        if (null != educationRate) jobSearchParams.put("eduRate", educationRate);
        if (null != employmentTerm) jobSearchParams.put("empTerm", employmentTerm);
        if (null != postDateTo) jobSearchParams.put("toPostDt", postDateTo);
        if (null != postDateFrom) jobSearchParams.put("frPostDt", postDateFrom);
        if (null != partTimeIndicator) jobSearchParams.put("indPartTime", partTimeIndicator);
        if (null != salaryTo) jobSearchParams.put("toSalary", salaryTo);
        if (null != salaryFrom) jobSearchParams.put("frSalary", salaryFrom);
        if (null != payTerm) jobSearchParams.put("payTerm", payTerm);
        if (null != exclusiveLocationIndicator)
            jobSearchParams.put("indExclusiveLoc", exclusiveLocationIndicator);
        if (null != locationId2) jobSearchParams.put("locId2", locationId2);
        if (null != locationId1) jobSearchParams.put("locId1", locationId1);
        if (null != industryId) jobSearchParams.put("indsId", industryId);
        if (null != titleId2) jobSearchParams.put("titleId2", titleId2);
        if (null != titleId1) jobSearchParams.put("titleId1", titleId1);
        if (null != jobTypeId) jobSearchParams.put("jobTypeId", jobTypeId);
        if (null != orderNo) jobSearchParams.put("ordNo", orderNo);
        if (null != keyword) jobSearchParams.put("keyword", keyword);
        if (null != searchParam) jobSearchParams.put("searchParam", searchParam);
        if (null != recentTo) jobSearchParams.put("recTo", recentTo);
        // Written unconditionally because a primitive boolean cannot be null.
        jobSearchParams.put("skipJobType", skipJobType);
        if (null != spokenCantoneseFluency)
            jobSearchParams.put("spokenCanFluency", spokenCantoneseFluency);
        if (null != spokenEnglishFluency)
            jobSearchParams.put("spokenEngFluency", spokenEnglishFluency);
        if (null != spokenMandarinFluency)
            jobSearchParams.put("spokenMdnFluency", spokenMandarinFluency);
        if (null != otherLanguageCode) jobSearchParams.put("othLangCd", otherLanguageCode);
        if (null != otherLanguageFluency)
            jobSearchParams.put("othLangFluency", otherLanguageFluency);
        if (null != readWriteEnglishFluency)
            jobSearchParams.put("readWrtEngFluency", readWriteEnglishFluency);
        if (null != readWriteChineseFluency)
            jobSearchParams.put("readWrtChnFluency", readWriteChineseFluency);
        if (null != workDaysPerWeek) jobSearchParams.put("workDayPerWeek", workDaysPerWeek);
        if (null != hoursFrom) jobSearchParams.put("frHr", hoursFrom);
        if (null != hoursTo) jobSearchParams.put("toHr", hoursTo);
        if (null != acceptOnlineApplicationIndicator)
            jobSearchParams.put("indAcceptOnlineAppl", acceptOnlineApplicationIndicator);
        if (null != gbaIndicator) jobSearchParams.put("indGba", gbaIndicator);
        if (null != eaIndicator) jobSearchParams.put("indEa", eaIndicator);
        return jobSearchParams;
    }
}

/*
 * Builds search criteria meant as defaults: most filters are null, so JobSearchParams.toJson
 * leaves their keys out, while the six fluency fields hold "-1" and are still sent. createDefault
 * produces a fresh default set, and the copy constructor carries the filter fields of one set into
 * a new object. The base constructor runs first in every path and sets all strings to "", so any
 * field not nulled here is still written as "".
 */
package app.jobs.search;

public final class DefaultJobSearchParams extends JobSearchParams {
    /**
     * Runs after the base constructor has set everything to "", so these four keys end up absent
     * from toJson while every other key is written with "".
     */
    public DefaultJobSearchParams() {
        super();
        orderNo = null;
        keyword = null;
        postDateFrom = null;
        postDateTo = null;
    }

    /**
     * Starting from the no-arg constructor's state, the nulls below leave toJson with 12 keys:
     * recFrom, recTo, sortBy, payTerm and searchParam as "", skipJobType as false, and the six
     * fluency keys as "-1".
     */
    public static DefaultJobSearchParams createDefault() {
        // default setting
        DefaultJobSearchParams params = new DefaultJobSearchParams();
        params.educationRateFrom = null;
        params.educationRate = null;
        params.employmentTerm = null;
        params.experienceFrom = null;
        params.experienceTo = null;
        params.salaryFrom = null;
        params.salaryTo = null;
        params.exclusiveLocationIndicator = null;
        params.fullTimeIndicator = null;
        params.partTimeIndicator = null;
        params.industryId = null;
        params.permJobIndicator = null;
        params.tempJobIndicator = null;
        params.summerJobIndicator = null;
        params.locationId1 = null;
        params.locationId2 = null;
        params.titleId1 = null;
        params.titleId2 = null;
        params.otherLanguageCode = null;
        params.otherLanguageFluency = "-1";
        params.jobTypeId = null;
        params.spokenCantoneseFluency = "-1";
        params.spokenEnglishFluency = "-1";
        params.spokenMandarinFluency = "-1";
        params.readWriteChineseFluency = "-1";
        params.readWriteEnglishFluency = "-1";
        params.workDaysPerWeek = null;
        params.hoursFrom = null;
        params.hoursTo = null;
        params.eaIndicator = null;
        params.gbaIndicator = null;
        params.acceptOnlineApplicationIndicator = null;
        return params;
    }

    /**
     * Copies only the fields that createDefault sets. sortBy, payTerm, searchParam, the recent
     * range, skipJobType and the paging ints keep the base constructor's values. orderNo, keyword
     * and the post-date range stay "" because, unlike the no-arg constructor, this one does not
     * null them. A null src throws NullPointerException at the first field read.
     */
    public DefaultJobSearchParams(DefaultJobSearchParams src) {
        super();
        this.educationRateFrom = src.educationRateFrom;
        this.educationRate = src.educationRate;
        this.employmentTerm = src.employmentTerm;
        this.experienceFrom = src.experienceFrom;
        this.experienceTo = src.experienceTo;
        this.salaryFrom = src.salaryFrom;
        this.salaryTo = src.salaryTo;
        this.exclusiveLocationIndicator = src.exclusiveLocationIndicator;
        this.fullTimeIndicator = src.fullTimeIndicator;
        this.partTimeIndicator = src.partTimeIndicator;
        this.industryId = src.industryId;
        this.permJobIndicator = src.permJobIndicator;
        this.tempJobIndicator = src.tempJobIndicator;
        this.summerJobIndicator = src.summerJobIndicator;
        this.locationId1 = src.locationId1;
        this.locationId2 = src.locationId2;
        this.titleId1 = src.titleId1;
        this.titleId2 = src.titleId2;
        this.otherLanguageCode = src.otherLanguageCode;
        this.otherLanguageFluency = src.otherLanguageFluency;
        this.jobTypeId = src.jobTypeId;
        this.spokenCantoneseFluency = src.spokenCantoneseFluency;
        this.spokenEnglishFluency = src.spokenEnglishFluency;
        this.spokenMandarinFluency = src.spokenMandarinFluency;
        this.readWriteChineseFluency = src.readWriteChineseFluency;
        this.readWriteEnglishFluency = src.readWriteEnglishFluency;
        this.workDaysPerWeek = src.workDaysPerWeek;
        this.hoursFrom = src.hoursFrom;
        this.hoursTo = src.hoursTo;
        this.eaIndicator = src.eaIndicator;
        this.gbaIndicator = src.gbaIndicator;
        this.acceptOnlineApplicationIndicator = src.acceptOnlineApplicationIndicator;
    }
}

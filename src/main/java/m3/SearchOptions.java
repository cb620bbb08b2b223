package m3;

import java.util.Locale;

/**
 * The fixed choices of the search and alert forms: for each spinner a code table, and its labels
 * in English (En), Simplified Chinese (ZhHans, also Cn) and Traditional Chinese (ZhHant, also the
 * plain name). Code i goes with label i, and code 0 ("") means no choice.
 */
public final class SearchOptions {
    private static SearchOptions instance;

    public static final String[] paymentTermCodes = {"", "M", "D", "H", "P"};
    /** The same table under the name the listing search uses. */
    public static final String[] payTermCodes = paymentTermCodes;
    public final String[] paymentTermLabelsEn = {"Any", "Monthly", "Daily", "Hourly", "Piece rate"};
    public final String[] paymentTermLabelsZhHans = {"不限", "月薪", "日薪", "时薪", "件工"};
    public final String[] paymentTermLabelsZhHant = {"不限", "月薪", "日薪", "時薪", "件工"};

    public static final String[] employmentTypeCodes = {"", "P", "T"};
    public final String[] employmentTypeLabelsEn = {"Any", "Permanent", "Temporary"};
    public final String[] employmentTypeLabelsZhHans = {"不限", "长工", "短工"};
    public final String[] employmentTypeLabelsZhHant = {"不限", "長工", "短工"};

    public static final String[] jobNatureCodes = {"", "F", "P"};
    public final String[] jobNatureLabelsEn = {"Any", "Full time", "Part time"};
    public final String[] jobNatureLabelsZhHans = {"不限", "全职", "兼职"};
    public final String[] jobNatureLabelsZhHant = {"不限", "全職", "兼職"};

    /** Lowest years of experience asked for. */
    public static final String[] experienceCodes = {"", "0", "1", "2", "3", "4", "5"};
    /** Highest years of experience the seeker has. */
    public static final String[] experienceValues = {"", "0", "1", "2", "3", "4", "5"};
    public final String[] experienceLabelsEn = {"Any", "No experience", "1 year", "2 years", "3 years", "4 years", "5 years"};
    public final String[] experienceLabelsZhHans = {"不限", "无经验", "1年", "2年", "3年", "4年", "5年"};
    public final String[] experienceLabelsZhHant = {"不限", "無經驗", "1年", "2年", "3年", "4年", "5年"};
    public final String[] experienceOrAboveLabelsEn = {"Any", "No experience", "1 year or above", "2 years or above", "3 years or above", "4 years or above", "5 years or above"};
    public final String[] experienceOrAboveLabelsZhHans = {"不限", "无经验", "1年或以上", "2年或以上", "3年或以上", "4年或以上", "5年或以上"};
    public final String[] experienceOrAboveLabelsZhHant = {"不限", "無經驗", "1年或以上", "2年或以上", "3年或以上", "4年或以上", "5年或以上"};

    /** Spoken fluency: 1 fair, 2 good, 3 excellent. */
    public static final String[] languageLevelCodes = {"", "1", "2", "3"};
    /** Spoken fluency as the listing search names it. */
    public static final String[] languageFluencyCodes2 = languageLevelCodes;
    public final String[] languageLevelLabelsEn = {"", "Fair", "Good", "Excellent"};
    public final String[] languageLevelLabelsZhHans = {"", "一般", "良好", "优良"};
    private final String[] languageLevelLabelsZhHant = {"", "一般", "良好", "優良"};

    /** Reading and writing fluency: 1 fair, 2 good, 3 excellent. */
    public static final String[] readWriteCodes = {"", "1", "2", "3"};
    /** Reading and writing fluency as the listing search names it. */
    public static final String[] languageFluencyCodes1 = readWriteCodes;
    private final String[] readWriteLabelsEn = {"", "Fair", "Good", "Excellent"};
    private final String[] readWriteLabelsZhHans = {"", "一般", "良好", "优良"};
    private final String[] readWriteLabelsZhHant = {"", "一般", "良好", "優良"};

    /** Working days per week. */
    public static final String[] yearValues = {"", "5", "5.5", "6"};

    public static final String[] startTimeCodes = {"", "0700", "0800", "0900", "1000", "1100", "1200", "1300", "1400"};
    public static final String[] hoursFromCodes = startTimeCodes;
    public static final String[] startTimeLabelsEn = {"Any", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00"};
    public static final String[] startTimeLabelsCn = {"不限", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00"};
    public static final String[] startTimeLabels = startTimeLabelsCn;
    public final String[] startTimeLabelsZhHans = startTimeLabelsCn;
    public final String[] startTimeLabelsZhHant = startTimeLabels;

    public static final String[] endTimeCodes = {"", "1500", "1600", "1700", "1800", "1900", "2000", "2100", "2200"};
    public static final String[] endTimeLabelsEn = {"Any", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00"};
    public static final String[] endTimeLabelsCn = {"不限", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00"};
    public static final String[] endTimeLabels = endTimeLabelsCn;
    public final String[] endTimeLabelsZhHans = endTimeLabelsCn;
    public final String[] endTimeLabelsZhHant = endTimeLabels;

    public static final String[] greaterBayAreaCodes = {"", "Y", "N"};
    public final String[] greaterBayAreaLabelsEn = {"Any", "Greater Bay Area jobs only", "Hong Kong jobs only"};
    public final String[] greaterBayAreaLabelsZhHans = {"不限", "只限大湾区职位", "只限香港职位"};
    public final String[] greaterBayAreaLabelsZhHant = {"不限", "只限大灣區職位", "只限香港職位"};

    public static final String[] employmentAgencyCodes = {"", "Y", "N"};
    public final String[] employmentAgencyLabelsEn = {"Any", "Employment agency jobs only", "Excluding employment agency jobs"};
    public final String[] employmentAgencyLabelsZhHans = {"不限", "只限职业介绍所职位", "不包括职业介绍所职位"};
    public final String[] employmentAgencyLabelsZhHant = {"不限", "只限職業介紹所職位", "不包括職業介紹所職位"};

    // Salary bounds by pay term; monthly for "" or an unknown term.
    private static final String[] monthlyFromCodes = {"6000", "8000", "10000", "12000", "14000", "16000", "18000", "20000", "25000", "30000"};
    private static final String[] monthlyToCodes = {"8000", "10000", "12000", "14000", "16000", "18000", "20000", "25000", "30000", "40000"};
    private static final String[] dailyFromCodes = {"300", "400", "500", "600", "700", "800"};
    private static final String[] dailyToCodes = {"400", "500", "600", "700", "800", "1000"};
    private static final String[] hourlyFromCodes = {"40", "50", "60", "70", "80", "100"};
    private static final String[] hourlyToCodes = {"50", "60", "70", "80", "100", "150"};
    private static final String[] pieceCodes = {};

    // Sort choices in the order of the sort dialog's codes {2, 1, 4, 3, 5, 6, 7, 8}.
    private static final String[] sortLabelsEn = {"Posting date (latest first)", "Posting date (earliest first)",
            "Salary (highest first)", "Salary (lowest first)", "Experience (least first)", "Experience (most first)",
            "Education level (lowest first)", "Education level (highest first)"};
    private static final String[] sortLabelsZhHans = {"刊登日期（由新至旧）", "刊登日期（由旧至新）", "薪金（由高至低）",
            "薪金（由低至高）", "经验（由少至多）", "经验（由多至少）", "学历（由低至高）", "学历（由高至低）"};
    private static final String[] sortLabelsZhHant = {"刊登日期（由新至舊）", "刊登日期（由舊至新）", "薪金（由高至低）",
            "薪金（由低至高）", "經驗（由少至多）", "經驗（由多至少）", "學歷（由低至高）", "學歷（由高至低）"};

    public static SearchOptions getInstance() {
        if (instance == null) {
            instance = new SearchOptions();
        }
        return instance;
    }

    /** Lower salary bounds for the pay term. */
    public static String[] getSalaryRangeCodes(String payTerm) {
        switch (payTerm == null ? "" : payTerm) {
            case "D":
                return dailyFromCodes;
            case "H":
                return hourlyFromCodes;
            case "P":
                return pieceCodes;
            default:
                return monthlyFromCodes;
        }
    }

    /** Upper salary bounds for the pay term. */
    public static String[] getSalaryUpperCodes(String payTerm) {
        switch (payTerm == null ? "" : payTerm) {
            case "D":
                return dailyToCodes;
            case "H":
                return hourlyToCodes;
            case "P":
                return pieceCodes;
            default:
                return monthlyToCodes;
        }
    }

    /** Example: "M" gives "HK$6,000", "HK$8,000", ... in the order of getSalaryRangeCodes. */
    public static String[] getSalaryRangeLabels(String payTerm) {
        return amounts(getSalaryRangeCodes(payTerm));
    }

    /** The upper bounds as labels; the last one reads "or above" in the locale's language. */
    public static String[] getSalaryUpperLabels(String payTerm, String locale) {
        String[] labels = amounts(getSalaryUpperCodes(payTerm));
        if (labels.length > 0) {
            String above = "en".equalsIgnoreCase(locale) ? " or above" : "或以上";
            labels[labels.length - 1] = labels[labels.length - 1] + above;
        }
        return labels;
    }

    public String[] getSalaryFromOptions(String payTerm) {
        return getSalaryRangeLabels(payTerm);
    }

    public String[] getSalaryToOptions(String payTerm, String locale) {
        return getSalaryUpperLabels(payTerm, locale);
    }

    public static String[] getSortLabels(String locale) {
        String[] labels = "en".equalsIgnoreCase(locale) ? sortLabelsEn : "cn".equalsIgnoreCase(locale) ? sortLabelsZhHans : sortLabelsZhHant;
        return labels.clone();
    }

    /** Spoken fluency labels in the locale's language, with hint as the first (no choice) row. */
    public String[] getLanguageLevels(String locale, String hint) {
        return withHint("en".equalsIgnoreCase(locale) ? languageLevelLabelsEn : "cn".equalsIgnoreCase(locale) ? languageLevelLabelsZhHans : languageLevelLabelsZhHant, hint);
    }

    /** Reading and writing labels in the locale's language, with hint as the first row. */
    public String[] getReadWriteLabels(String locale, String hint) {
        return withHint("en".equalsIgnoreCase(locale) ? readWriteLabelsEn : "cn".equalsIgnoreCase(locale) ? readWriteLabelsZhHans : readWriteLabelsZhHant, hint);
    }

    private static String[] withHint(String[] labels, String hint) {
        String[] result = labels.clone();
        result[0] = hint;
        return result;
    }

    private static String[] amounts(String[] codes) {
        String[] labels = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            labels[i] = "HK$" + String.format(Locale.ROOT, "%,d", Integer.parseInt(codes[i]));
        }
        return labels;
    }
}

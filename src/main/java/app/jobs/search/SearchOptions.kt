/*
 * Holds the fixed spinner tables the search and alert forms fill their rows from. They are
 * parallel arrays, where a row index joins a code to its English, traditional or simplified
 * Chinese label. The hour tables are built from ranges, and the salary tables are derived per pay
 * term from one step list each. pick chooses a label array by locale, and the instance methods
 * build on the companion's tables, so Kotlin and Java callers read the same arrays.
 */
package app.jobs.search

/**
 * Code and label tables of the search and alert forms. Each codes array holds one code per
 * spinner row, in row order; the label arrays (English, traditional and simplified Chinese) hold
 * the row texts in the same order. Row 0 is "any" where a form allows it.
 */
class SearchOptions {

    // Kotlin callers reach the tables through the instance, Java callers through the class.
    @JvmName("salaryRangeCodesOf")
    fun getSalaryRangeCodes(payTerm: String?): Array<String> = Companion.getSalaryRangeCodes(payTerm)

    @JvmName("salaryUpperCodesOf")
    fun getSalaryUpperCodes(payTerm: String?): Array<String> = Companion.getSalaryUpperCodes(payTerm)

    /**
     * From-salary rows have no "any" row, one "$" label per range code, so hourly gives $40 to
     * $150.
     */
    fun getSalaryFromOptions(payTerm: String?): Array<String> = getSalaryRangeLabels(payTerm)

    /**
     * To-salary rows pair index by index with getSalaryUpperCodes: monthly gives $8000 through
     * $50000, then the last row for code 999999 reads $50000 with the "or above" suffix.
     */
    fun getSalaryToOptions(payTerm: String?, locale: String?): Array<String> = getSalaryUpperLabels(payTerm, locale)

    /** Row 0 is the given "any" label, then the fluency levels of languageLevelCodes. */
    fun getLanguageLevels(locale: String?, anyLabel: String): Array<String> =
        arrayOf(anyLabel) + pick(locale, languageLevelLabelsEn, languageLevelLabelsZhHant, languageLevelLabelsZhHans)
            .copyOfRange(1, languageLevelCodes.size)

    /** Row 0 is the given "any" label, then the levels of readWriteCodes. */
    fun getReadWriteLabels(locale: String?, anyLabel: String): Array<String> =
        arrayOf(anyLabel) + pick(locale, readWriteLabelsEn, readWriteLabelsZhHant, readWriteLabelsZhHans)

    companion object {
        // The one shared instance that getInstance returns, created when the companion is first
        // loaded.
        private val instance = SearchOptions()

        @JvmStatic
        fun getInstance(): SearchOptions = instance

        // Row 0 code "" stands for any pay term; steps sends it, like null or any code other than
        // D, H and P, to the monthly steps.
        @JvmField val paymentTermCodes = arrayOf("", "M", "D", "H", "P")
        // An alias of the same array, not a copy, so a write through either name shows in both.
        @JvmField val payTermCodes = paymentTermCodes
        @JvmField val paymentTermLabelsEn = arrayOf("Any", "Monthly", "Daily", "Hourly", "Piece-rate")
        @JvmField val paymentTermLabelsZhHant = arrayOf("不限", "月薪", "日薪", "時薪", "件工")
        @JvmField val paymentTermLabelsZhHans = arrayOf("不限", "月薪", "日薪", "时薪", "件工")

        @JvmField val employmentTypeCodes = arrayOf("", "P", "T", "S")
        @JvmField val employmentTypeLabelsEn = arrayOf("Any", "Permanent", "Temporary", "Summer job")
        @JvmField val employmentTypeLabelsZhHant = arrayOf("不限", "長期", "臨時", "暑期工")
        @JvmField val employmentTypeLabelsZhHans = arrayOf("不限", "长期", "临时", "暑期工")

        @JvmField val jobNatureCodes = arrayOf("", "F", "P")
        @JvmField val jobNatureLabelsEn = arrayOf("Any", "Full time", "Part time")
        @JvmField val jobNatureLabelsZhHant = arrayOf("不限", "全職", "兼職")
        @JvmField val jobNatureLabelsZhHans = arrayOf("不限", "全职", "兼职")

        // Years of experience: experienceCodes are the lower bounds, experienceValues the upper.
        @JvmField val experienceCodes = arrayOf("", "0", "1", "2", "3", "5", "10")
        // Row i here is the top of the span that starts at experienceCodes row i, so row 4 spans 3
        // to 5 years; the last row caps at 99.
        @JvmField val experienceValues = arrayOf("", "1", "2", "3", "5", "10", "99")
        @JvmField val experienceLabelsEn = arrayOf("Any", "0", "1", "2", "3", "5", "10")
        @JvmField val experienceLabelsZhHant = arrayOf("不限", "0年", "1年", "2年", "3年", "5年", "10年")
        @JvmField val experienceLabelsZhHans = arrayOf("不限", "0年", "1年", "2年", "3年", "5年", "10年")
        // These labels show the upper bounds of experienceValues, and the last row, value 99,
        // reads as 10 or above.
        @JvmField val experienceOrAboveLabelsEn = arrayOf("Any", "1", "2", "3", "5", "10", "10 or above")
        @JvmField val experienceOrAboveLabelsZhHant = arrayOf("不限", "1年", "2年", "3年", "5年", "10年", "10年或以上")
        @JvmField val experienceOrAboveLabelsZhHans = arrayOf("不限", "1年", "2年", "3年", "5年", "10年", "10年或以上")

        // Fluency "-1" is any; the levels follow.
        @JvmField val languageLevelCodes = arrayOf("-1", "1", "2", "3")
        // Another name for languageLevelCodes, the same array.
        @JvmField val languageFluencyCodes1 = languageLevelCodes
        // One row a code, as the other-language fluency spinner shows them with its hint in row 0.
        @JvmField val languageLevelLabelsEn = arrayOf("Any", "Basic", "Fair", "Good")
        @JvmField val languageLevelLabelsZhHant = arrayOf("不限", "略懂", "一般", "良好")
        @JvmField val languageLevelLabelsZhHans = arrayOf("不限", "略懂", "一般", "良好")
        @JvmField val readWriteCodes = arrayOf("-1", "1", "2", "3")
        @JvmField val languageFluencyCodes2 = readWriteCodes
        // Three labels for four codes: getReadWriteLabels puts the caller's any label in front, so
        // row i still matches readWriteCodes row i.
        @JvmField val readWriteLabelsEn = arrayOf("Basic", "Fair", "Good")
        @JvmField val readWriteLabelsZhHant = arrayOf("略懂", "一般", "良好")
        @JvmField val readWriteLabelsZhHans = arrayOf("略懂", "一般", "良好")

        // Working days a week.
        @JvmField val yearValues = arrayOf("", "1", "2", "3", "4", "5", "5.5", "6", "7")

        // hours(7, 22) gives "" and then "07:00" through "22:00", 17 codes; the end times run one
        // hour later, "08:00" to "23:00", also 17.
        @JvmField val startTimeCodes = hours(7, 22)
        @JvmField val hoursFromCodes = startTimeCodes
        // Only row 0 becomes the any text and the hour strings are reused, so label and code rows
        // line up.
        @JvmField val startTimeLabelsEn = hourLabels(startTimeCodes, "Any")
        @JvmField val startTimeLabelsZhHant = hourLabels(startTimeCodes, "不限")
        // Hour labels are the same in both Chinese scripts, so the simplified, unsuffixed and Cn
        // names all point at the traditional array.
        @JvmField val startTimeLabelsZhHans = startTimeLabelsZhHant
        @JvmField val startTimeLabels = startTimeLabelsZhHant
        @JvmField val startTimeLabelsCn = startTimeLabelsZhHans
        @JvmField val endTimeCodes = hours(8, 23)
        @JvmField val endTimeLabelsEn = hourLabels(endTimeCodes, "Any")
        @JvmField val endTimeLabelsZhHant = hourLabels(endTimeCodes, "不限")
        @JvmField val endTimeLabelsZhHans = endTimeLabelsZhHant
        @JvmField val endTimeLabels = endTimeLabelsZhHant
        @JvmField val endTimeLabelsCn = endTimeLabelsZhHans

        // Y keeps only such jobs, N leaves them out and "" applies no filter, as the labels read;
        // the agency table below works the same way.
        @JvmField val greaterBayAreaCodes = arrayOf("", "Y", "N")
        @JvmField val greaterBayAreaLabelsEn = arrayOf("Any", "Greater Bay Area jobs only", "Excluding Greater Bay Area jobs")
        @JvmField val greaterBayAreaLabelsZhHant = arrayOf("不限", "只顯示大灣區職位", "不包括大灣區職位")
        @JvmField val greaterBayAreaLabelsZhHans = arrayOf("不限", "只显示大湾区职位", "不包括大湾区职位")
        @JvmField val employmentAgencyCodes = arrayOf("", "Y", "N")
        @JvmField val employmentAgencyLabelsEn = arrayOf("Any", "Employment agency jobs only", "Excluding employment agency jobs")
        @JvmField val employmentAgencyLabelsZhHant = arrayOf("不限", "只顯示職業介紹所職位", "不包括職業介紹所職位")
        @JvmField val employmentAgencyLabelsZhHans = arrayOf("不限", "只显示职业介绍所职位", "不包括职业介绍所职位")

        // Salary steps per pay term (HK$); the upper codes end with the open "or above" step.
        private val monthlySteps = arrayOf("5000", "8000", "10000", "12000", "15000", "18000", "20000", "25000", "30000", "40000", "50000")
        private val dailySteps = arrayOf("200", "300", "400", "500", "600", "800", "1000")
        private val hourlySteps = arrayOf("40", "50", "60", "70", "80", "100", "150")
        private val pieceSteps = arrayOf("10", "20", "50", "100", "200", "500")

        // Matches the pay term exactly and case-sensitively; null, "" and "M" all fall through to
        // monthly.
        private fun steps(payTerm: String?): Array<String> = when (payTerm) {
            "D" -> dailySteps
            "H" -> hourlySteps
            "P" -> pieceSteps
            else -> monthlySteps
        }

        // Returns the step array itself, not a copy.
        @JvmStatic
        fun getSalaryRangeCodes(payTerm: String?): Array<String> = steps(payTerm)

        // Drops the lowest step and appends 999999 as the open top, so the length stays the same
        // and row i bounds range row i from above. For daily this gives 300, 400, 500, 600, 800,
        // 1000, 999999.
        @JvmStatic
        fun getSalaryUpperCodes(payTerm: String?): Array<String> = steps(payTerm).copyOfRange(1, steps(payTerm).size) + "999999"

        // Builds a new array with "$" before each step, so hourly 40 becomes $40.
        @JvmStatic
        fun getSalaryRangeLabels(payTerm: String?): Array<String> = steps(payTerm).map { "$" + it }.toTypedArray()

        @JvmStatic
        fun getSalaryUpperLabels(payTerm: String?, locale: String?): Array<String> {
            val codes = steps(payTerm)
            // Only an exact lowercase "en" gets the English suffix; any other locale, null
            // included, gets 或以上, which both Chinese scripts write alike.
            val above = when (locale) {
                "en" -> " or above"
                else -> "或以上"
            }
            // Same length as getSalaryUpperCodes: the shifted steps, then the top step again with
            // the suffix where the codes hold 999999. Piece-rate ends with $500, then $500 or
            // above.
            return codes.copyOfRange(1, codes.size).map { "$" + it }.toTypedArray() + ("$" + codes[codes.size - 1] + above)
        }

        /** Labels of the sort codes 2, 1, 4, 3, 5, 6, 7, 8, the order of the sort dialogs' rows. */
        @JvmStatic
        fun getSortLabels(locale: String?): Array<String> = pick(
            locale,
            arrayOf("Posting date (newest first)", "Posting date (oldest first)", "Salary (highest first)", "Salary (lowest first)",
                "Experience (least first)", "Experience (most first)", "Education (lowest first)", "Education (highest first)"),
            arrayOf("刊登日期（由新至舊）", "刊登日期（由舊至新）", "薪金（由高至低）", "薪金（由低至高）",
                "經驗（由少至多）", "經驗（由多至少）", "學歷（由低至高）", "學歷（由高至低）"),
            arrayOf("刊登日期（由新至旧）", "刊登日期（由旧至新）", "薪金（由高至低）", "薪金（由低至高）",
                "经验（由少至多）", "经验（由多至少）", "学历（由低至高）", "学历（由高至低）"))

        // Ignores case, so "EN" picks English and "cn" simplified Chinese; anything else, null
        // included, picks traditional Chinese.
        private fun pick(locale: String?, en: Array<String>, zh: Array<String>, cn: Array<String>): Array<String> =
            if ("en".equals(locale, true)) en else if ("cn".equals(locale, true)) cn else zh

        // %02d pads single digits, so 7 gives "07:00"; the leading "" is the any code.
        private fun hours(from: Int, to: Int): Array<String> =
            arrayOf("") + (from..to).map { String.format("%02d:00", it) }

        // Keeps the codes' length: the any text replaces row 0 and rows 1 onward repeat the codes.
        private fun hourLabels(codes: Array<String>, any: String): Array<String> =
            arrayOf(any) + codes.copyOfRange(1, codes.size)
    }
}

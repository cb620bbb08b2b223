/*
 * Copies each criteria spinner's selection into fragment.alertCriteria, with one mode per spinner:
 * 0 to 21, plus the default for maximum experience. onItemSelected turns the selected position
 * into a code, either from the static SearchOptions tables or through the fragment's name list and
 * name-to-id map. onNothingSelected clears the same field to "" or null. The pay term spinner
 * (mode 17) rebuilds the salary adapters whose positions modes 0 and 1 read. The job type spinner
 * (mode 18) also controls whether the job title picker is clickable. The tables and lists must
 * stay aligned with the spinner entries, or a position reads the wrong code or runs past an
 * array's end.
 */
package app.jobalert.listener;

import android.view.View;
import android.widget.AdapterView;

import com.selritor.ies.R;
import com.selritor.ies.ui.jobalert.JobAlertCriteriaFragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.jobs.search.SearchOptions;

public final class CriteriaSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final JobAlertCriteriaFragment fragment;

    public CriteriaSpinnerListener(JobAlertCriteriaFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private void onNoSelection(AdapterView<?> parent) {}

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clearing follows the field's type. Code strings become "" and the fluency,
        // other-language and work-days fields become null, so saved criteria can hold either form
        // of "no value".
        switch (this.mode) {
            case 0:
                this.fragment.alertCriteria.salaryFrom = "";
                return;
            case 1:
                this.fragment.alertCriteria.salaryTo = "";
                return;
            case 2:
                this.fragment.alertCriteria.employmentTerm = "";
                return;
            case 3:
                this.fragment.alertCriteria.spokenCantoneseFluency = null;
                return;
            case 4:
                this.fragment.alertCriteria.spokenEnglishFluency = null;
                return;
            case 5:
                this.fragment.alertCriteria.spokenMandarinFluency = null;
                return;
            case 6:
                this.fragment.alertCriteria.readWriteChineseFluency = null;
                return;
            case 7:
                this.fragment.alertCriteria.industryId = "";
                return;
            case 8:
                this.fragment.alertCriteria.readWriteEnglishFluency = null;
                return;
            case 9:
                this.fragment.alertCriteria.otherLanguageCode = null;
                return;
            case 10:
                this.fragment.alertCriteria.otherLanguageFluency = null;
                return;
            case 11:
                this.fragment.alertCriteria.workDaysPerWeek = null;
                return;
            case 12:
                this.fragment.alertCriteria.hoursFrom = "";
                return;
            case 13:
                this.fragment.alertCriteria.hoursTo = "";
                return;
            case 14:
                this.fragment.alertCriteria.gbaIndicator = "";
                return;
            case 15:
                this.fragment.alertCriteria.educationRateFrom = "";
                return;
            case 16:
                this.fragment.alertCriteria.eaIndicator = "";
                return;
            // Pay term keeps its previous value, so the salary adapters it last filled stay in
            // place.
            case 17:
                return;
            case 18:
                // Clearing the job type also locks the title picker, restores its hint and drops
                // the first title id. This is stricter than mode 18 selecting position 0, which
                // keeps any titles already chosen.
                this.fragment.positionSpinner.setClickable(false);
                this.fragment.positionSpinner.setHint(this.fragment.getString(R.string.job_title_hint));
                this.fragment.alertCriteria.jobTypeId = "";
                this.fragment.alertCriteria.titleId1 = "";
                return;
            case 19:
                this.fragment.alertCriteria.educationRate = "";
                return;
            case 20:
                // Job nature is stored as two flags, so clearing it empties both.
                this.fragment.alertCriteria.fullTimeIndicator = "";
                this.fragment.alertCriteria.partTimeIndicator = "";
                return;
            case 21:
                this.fragment.alertCriteria.experienceFrom = "";
                return;
            // The default covers every mode above 21, and treats it as the maximum-experience
            // spinner.
            default:
                this.fragment.alertCriteria.experienceTo = "";
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Local aliases for the shared code tables; each position indexes them directly unless a
        // placeholder offset applies.
        String[] readWriteLevels = SearchOptions.readWriteCodes;
        String[] paymentTerms = SearchOptions.paymentTermCodes;
        String[] languageLevels = SearchOptions.languageLevelCodes;
        switch (this.mode) {
            case 0:
                // Position 0 is the "-HK$-" placeholder that mode 17 puts first in the salary
                // adapter, so real entries start at 1 and the code table is read at position - 1.
                // For example, position 3 reads index 2 of the salary codes for the currently
                // selected pay term.
                if (position > 0) {
                    SearchOptions.getInstance();
                    // Salary codes depend on the pay term selected in payTermSpinner. That
                    // spinner's positions must index paymentTermCodes the same way mode 17 does.
                    this.fragment.alertCriteria.salaryFrom = SearchOptions.getSalaryRangeCodes(paymentTerms[this.fragment.payTermSpinner.getSelectedItemPosition()])[position - 1];
                    return;
                }
                this.fragment.alertCriteria.salaryFrom = "";
                return;
            case 1:
                if (position > 0) {
                    SearchOptions.getInstance();
                    // The same offset rule as the minimum salary, using the upper-bound code table
                    // for the current pay term.
                    this.fragment.alertCriteria.salaryTo = SearchOptions.getSalaryUpperCodes(paymentTerms[this.fragment.payTermSpinner.getSelectedItemPosition()])[position - 1];
                    return;
                }
                this.fragment.alertCriteria.salaryTo = "";
                return;
            case 2:
                // There is no placeholder offset here or in modes 3 to 6, 8, 10 to 14 and 16, so
                // position 0 maps to the table's first code. A position past the table's end
                // throws ArrayIndexOutOfBoundsException.
                this.fragment.alertCriteria.employmentTerm = SearchOptions.employmentTypeCodes[position];
                return;
            case 3:
                this.fragment.alertCriteria.spokenCantoneseFluency = languageLevels[position];
                return;
            case 4:
                this.fragment.alertCriteria.spokenEnglishFluency = languageLevels[position];
                return;
            case 5:
                this.fragment.alertCriteria.spokenMandarinFluency = languageLevels[position];
                return;
            case 6:
                this.fragment.alertCriteria.readWriteChineseFluency = readWriteLevels[position];
                return;
            case 7:
                if (position > 0) {
                    // The position picks a display name from industryNames, and industryMap turns
                    // that name into the stored id. The placeholder at position 0 is never looked
                    // up.
                    this.fragment.alertCriteria.industryId = (String) this.fragment.industryMap.get(this.fragment.industryNames.get(position));
                    return;
                }
                this.fragment.alertCriteria.industryId = "";
                return;
            case 8:
                this.fragment.alertCriteria.readWriteEnglishFluency = readWriteLevels[position];
                return;
            case 9:
                // Unlike industry and education, there is no position-0 guard here; position 0 is
                // looked up in otherLangNames and otherLangMap like any other entry.
                this.fragment.alertCriteria.otherLanguageCode = (String) this.fragment.otherLangMap.get(this.fragment.otherLangNames.get(position));
                return;
            case 10:
                this.fragment.alertCriteria.otherLanguageFluency = languageLevels[position];
                return;
            case 11:
                this.fragment.alertCriteria.workDaysPerWeek = SearchOptions.yearValues[position];
                return;
            case 12:
                this.fragment.alertCriteria.hoursFrom = SearchOptions.startTimeCodes[position];
                return;
            case 13:
                this.fragment.alertCriteria.hoursTo = SearchOptions.endTimeCodes[position];
                return;
            case 14:
                this.fragment.alertCriteria.gbaIndicator = SearchOptions.greaterBayAreaCodes[position];
                return;
            case 15:
                if (position > 0) {
                    this.fragment.alertCriteria.educationRateFrom = (String) this.fragment.educationMap.get(this.fragment.educationNames.get(position));
                    return;
                }
                this.fragment.alertCriteria.educationRateFrom = "";
                return;
            case 16:
                this.fragment.alertCriteria.eaIndicator = SearchOptions.employmentAgencyCodes[position];
                return;
            case 17:
                SearchOptions.getInstance();
                // The pay term is stored first. Both salary adapters are then cleared and refilled
                // with "-HK$-" followed by the labels for the new term, which keeps the position -
                // 1 offset in modes 0 and 1 valid. The maximum-salary labels also depend on
                // localeCode.
                this.fragment.alertCriteria.payTerm = paymentTerms[position];
                this.fragment.salaryMinNames = new ArrayList(Arrays.asList(SearchOptions.getSalaryRangeLabels(paymentTerms[position])));
                // The order clear, placeholder, addAll and notify is what puts the placeholder at
                // position 0 and the term's labels after it.
                this.fragment.minSalaryAdapter.clear();
                this.fragment.minSalaryAdapter.add("-HK$-");
                this.fragment.minSalaryAdapter.addAll(this.fragment.salaryMinNames);
                this.fragment.minSalaryAdapter.notifyDataSetChanged();
                this.fragment.salaryMaxNames = new ArrayList(Arrays.asList(SearchOptions.getSalaryUpperLabels(paymentTerms[position], this.fragment.localeCode)));
                this.fragment.maxSalaryAdapter.clear();
                this.fragment.maxSalaryAdapter.add("-HK$-");
                this.fragment.maxSalaryAdapter.addAll(this.fragment.salaryMaxNames);
                this.fragment.maxSalaryAdapter.notifyDataSetChanged();
                return;
            case 18:
                if (position > 0) {
                    // loadJobTitles runs before jobTypeId is assigned from jobTypeMap.
                    this.fragment.loadJobTitles();
                    this.fragment.alertCriteria.jobTypeId = (String) this.fragment.jobTypeMap.get(this.fragment.jobTypeNames.get(position));
                    return;
                }
                this.fragment.alertCriteria.jobTypeId = "";
                // With no job type, the title picker is locked either way. Its hint and first
                // title id are reset only when no titles are selected, so earlier selections are
                // kept but cannot be changed.
                if (this.fragment.positionSpinner.getSelectedItems().size() == 0) {
                    this.fragment.positionSpinner.setClickable(false);
                    this.fragment.positionSpinner.setHint(this.fragment.getString(R.string.job_title_hint));
                    this.fragment.alertCriteria.titleId1 = "";
                    return;
                }
                this.fragment.positionSpinner.setClickable(false);
                return;
            case 19:
                if (position > 0) {
                    // Maximum education reads its name from educationNamesCopy but maps it with
                    // the same educationMap as the minimum in mode 15.
                    this.fragment.alertCriteria.educationRate = (String) this.fragment.educationMap.get(this.fragment.educationNamesCopy.get(position));
                    return;
                }
                this.fragment.alertCriteria.educationRate = "";
                return;
            case 20:
                // "F" sets only the full-time flag to "Y" and "P" sets only the part-time flag.
                // Any other code clears both, so the two flags are never "Y" together.
                String code = SearchOptions.jobNatureCodes[position];
                switch (code) {
                    case "F":
                        this.fragment.alertCriteria.fullTimeIndicator = "Y";
                        this.fragment.alertCriteria.partTimeIndicator = "";
                        return;
                    case "P":
                        this.fragment.alertCriteria.fullTimeIndicator = "";
                        this.fragment.alertCriteria.partTimeIndicator = "Y";
                        return;
                    default:
                        this.fragment.alertCriteria.fullTimeIndicator = "";
                        this.fragment.alertCriteria.partTimeIndicator = "";
                        return;
                }
            case 21:
                this.fragment.alertCriteria.experienceFrom = SearchOptions.experienceCodes[position];
                return;
            default:
                // The maximum reads experienceValues, while the minimum in mode 21 reads
                // experienceCodes.
                this.fragment.alertCriteria.experienceTo = SearchOptions.experienceValues[position];
        }
    }
}

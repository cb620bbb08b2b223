/*
 * Copies spinner selections on the job search form into the fragment's criteria object; each
 * listener instance serves one spinner, chosen by its type. Most types index a SearchOptions code
 * array directly by the selected position. Others look up the selected name in a fragment name
 * list and map it to an id, and several treat position 0 as no choice. Type 17 also refills the
 * minimum and maximum salary adapters for the chosen pay term. onNothingSelected clears the field
 * each type would set, except type 17, which changes nothing.
 */
package jobsearch.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.jobs.search.SearchOptions;

import com.selritor.ies.R;
import com.selritor.ies.ui.jobsearch.JobSearchFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class JobSearchSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final JobSearchFragment fragment;
    /**
     * Selects which criteria field this listener writes: values 0 to 21 have their own cases, and
     * any other value sets experienceTo.
     */
    public final int listenerType;

    public JobSearchSpinnerListener(JobSearchFragment fragment, int listenerType) {
        this.listenerType = listenerType;
        this.fragment = fragment;
    }

    private void onAdapterEmpty(AdapterView adapterView){
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long l) {
        String[] jobCodes = SearchOptions.jobNatureCodes;
        String[] timeCodes = SearchOptions.startTimeCodes;
        String[] experienceValues = SearchOptions.experienceValues;
        String[] experienceCodes = SearchOptions.experienceCodes;
        String[] employmentTypeCodes = SearchOptions.employmentTypeCodes;
        String[] payTermCodes = SearchOptions.paymentTermCodes;
        String[] languageLevelCodes = SearchOptions.languageLevelCodes;
        String[] readWriteCodes = SearchOptions.readWriteCodes;
        String[] salaryRangeCodes;
        String[] salaryUpperCodes;
        // Code arrays are indexed by position, so each must list its entries in the spinner's
        // order and have at least as many entries as the spinner.
        switch(listenerType) {
            case 0:
                // Position 0 means no bound and the other positions shift down by one, matching
                // the "-HK$-" entry that type 17 puts first in the salary adapters; position 3
                // reads salaryRangeCodes[2].
                if(position > 0) {
                    // The code list depends on the pay term currently selected in the pay term
                    // spinner, so it lines up with the labels loaded for that term.
                    salaryRangeCodes = SearchOptions.getInstance()
                            .getSalaryRangeCodes(payTermCodes[fragment.payTermSpinner.getSelectedItemPosition()]);
                    fragment.criteria.salaryFrom = salaryRangeCodes[position - 1];
                } else {
                    fragment.criteria.salaryFrom = "";
                }
                break;
            case 1:
                // The same scheme for the upper bound, using the upper code list for the selected
                // pay term.
                if(position > 0) {
                    salaryUpperCodes = SearchOptions.getInstance()
                            .getSalaryUpperCodes(payTermCodes[fragment.payTermSpinner.getSelectedItemPosition()]);
                    fragment.criteria.salaryTo = salaryUpperCodes[position - 1];
                } else {
                    fragment.criteria.salaryTo = "";
                }
                break;
            case 2:
                fragment.criteria.employmentTerm = employmentTypeCodes[position];
                break;

            case 3:
                fragment.criteria.spokenCantoneseFluency = languageLevelCodes[position];
                break;
            case 4:
                fragment.criteria.spokenEnglishFluency = languageLevelCodes[position];
                break;
            case 5:
                fragment.criteria.spokenMandarinFluency = languageLevelCodes[position];
                break;


            case 6:
                fragment.criteria.readWriteChineseFluency = readWriteCodes[position];
                break;
            case 7:
                // Position 0 means no industry; otherwise the name at that position is looked up
                // in the industry map and cast to its String id.
                if(position > 0) {
                    fragment.criteria.industryId = (String) fragment.industryMap.get(fragment.industryNames.get(position));
                }
                else {
                    fragment.criteria.industryId = "";
                }
                break;

            case 8:
                fragment.criteria.readWriteEnglishFluency = readWriteCodes[position];
                break;

            case 9:
                // Unlike the other map lookups, position 0 is not special here, so the first name
                // is looked up as well.
                fragment.criteria.otherLanguageCode = (String) fragment.otherLangMap.get(fragment.otherLangNames.get(position));
                break;
            case 10:
                fragment.criteria.otherLanguageFluency = languageLevelCodes[position];
                break;

            case 11:
                // Work days per week come from yearValues, indexed by position like the other
                // arrays.
                fragment.criteria.workDaysPerWeek = SearchOptions.yearValues[position];
                break;
            case 12:
                fragment.criteria.hoursFrom = timeCodes[position];
                break;
            case 13:
                fragment.criteria.hoursTo = SearchOptions.endTimeCodes[position];
                break;


            case 14:
                fragment.criteria.gbaIndicator =
                        SearchOptions.greaterBayAreaCodes[position];
                break;
            case 15:
                fragment.criteria.eaIndicator =
                        SearchOptions.employmentAgencyCodes[position];
                break;

            case 16:
                if(position > 0) {
                    fragment.criteria.educationRateFrom = (String) fragment.educationMap.get(fragment
                            .educationNames.get(position));
                }
                else {
                    fragment.criteria.educationRateFrom = "";
                }
                break;
            case 17:
                SearchOptions searchOptions = SearchOptions.getInstance();
                // The chosen pay term is stored and drives both salary adapters: each is refilled
                // with the "-HK$-" entry followed by the labels for that term.
                final String payTerm = payTermCodes[position];
                fragment.criteria.payTerm = payTerm;
                String[] salaryRanges = searchOptions.
                        getSalaryRangeLabels(payTerm);
                String[] stringArray = salaryRanges;
                fragment.salaryMaxNames = new ArrayList<String>(Arrays.asList(stringArray));
                fragment.minSalaryAdapter.clear();
                fragment.minSalaryAdapter.add("-HK$-");
                fragment.minSalaryAdapter.addAll(fragment.salaryMaxNames);
                fragment.minSalaryAdapter.notifyDataSetChanged();
                // The upper labels also depend on the fragment's locale code, while the lower
                // labels do not.
                List<String> asList = Arrays.asList(searchOptions
                                .getSalaryUpperLabels(payTerm,
                                fragment.localeCode));
                fragment.salaryMaxOptions = new ArrayList<String>(asList);
                fragment.maxSalaryAdapter.clear();
                fragment.maxSalaryAdapter.add("-HK$-");
                fragment.maxSalaryAdapter.addAll(fragment.salaryMaxOptions);
                fragment.maxSalaryAdapter.notifyDataSetChanged();
                // Both salary spinners go back to the placeholder, so a row chosen under the old
                // pay term is not left selected against the new labels.
                fragment.minSalarySpinner.setSelection(0);
                fragment.maxSalarySpinner.setSelection(0);
                break;

            case 18:
                if(position > 0){
                    // Job titles are loaded before the job type id is set from the selected name.
                    fragment.loadJobTitles();
                    fragment.criteria.jobTypeId =
                            (String) fragment.jobTypeMap.get(fragment.jobTypeNames.get(position));
                } else{
                    fragment.criteria.jobTypeId = "";
                    // At position 0 the title spinner is made unclickable in both branches. Its
                    // hint is reset and titleId1 cleared only when it has no selected items, so
                    // existing title choices are kept.
                    if(fragment.positionSpinner.getSelectedItems().size() == 0){
                        fragment.positionSpinner.setClickable(false);
                        fragment.positionSpinner.setHint(fragment.getString(R.string.job_type_none));
                        fragment.criteria.titleId1 = "";
                    } else{
                        fragment.positionSpinner.setClickable(false);
                    }
                }
                break;

            case 19:
                if(position > 0) {
                    // Reads the name from educationNamesCopy but maps it through the same
                    // educationMap as type 16.
                    fragment.criteria.educationRate =
                            (String)fragment.educationMap.get(fragment.educationNamesCopy.get(position));
                }
                else {
                    fragment.criteria.educationRate = "";
                }
                break;


            case 20:
                // The job nature code sets at most one of the two indicators to "Y": "F" gives
                // full time, "P" gives part time, and any other code clears both.
                switch (jobCodes[position]) {
                    case "F":
                        fragment.criteria.fullTimeIndicator = "Y";
                        fragment.criteria.partTimeIndicator = "";
                        break;

                    case "P":
                        fragment.criteria.fullTimeIndicator = "";
                        fragment.criteria.partTimeIndicator = "Y";
                        break;

                    default:
                        fragment.criteria.fullTimeIndicator = "";
                        fragment.criteria.partTimeIndicator = "";
                        break;
                }
                break;

            case 21:
                fragment.criteria.experienceFrom = experienceCodes[position];
                break;
            default:
                // Any type not listed above sets the upper experience bound from experienceValues
                // rather than from experienceCodes.
                fragment.criteria.experienceTo = experienceValues[position];
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        // The language, read/write, other-language and work-day fields are reset to null, while
        // the rest are reset to empty strings.
        switch(listenerType) {
            case 0:
                fragment.criteria.salaryFrom = "";
                break;
            case 1:
                fragment.criteria.salaryTo = "";
                break;
            case 2:
                fragment.criteria.employmentTerm = "";
                break;

            case 3:
                fragment.criteria.spokenCantoneseFluency = null;
                break;
            case 4:
                fragment.criteria.spokenEnglishFluency = null;
                break;
            case 5:
                fragment.criteria.spokenMandarinFluency = null;
                break;


            case 6:
                fragment.criteria.readWriteChineseFluency = null;
                break;
            case 7:
                fragment.criteria.industryId = "";
                break;

            case 8:
                fragment.criteria.readWriteEnglishFluency = null;
                break;
            case 9:
                fragment.criteria.otherLanguageCode = null;
                break;
            case 10:
                fragment.criteria.otherLanguageFluency = null;
                break;
            case 11:
                fragment.criteria.workDaysPerWeek = null;
                break;
            case 12:
                fragment.criteria.hoursFrom = "";
                break;
            case 13:
                fragment.criteria.hoursTo = "";
                break;


            case 14:
                fragment.criteria.gbaIndicator = "";
                break;
            case 15:
                fragment.criteria.eaIndicator = "";
                break;

            case 16:
                fragment.criteria.educationRateFrom = "";
                break;
            case 17:
                // Nothing is reset for the pay term, so the previous term and its salary lists
                // stay as they are.
                break;
            case 18:
                // Clears the job type together with the first title, and unlike position 0 in
                // onItemSelected it does so even when titles are selected.
                fragment.positionSpinner.setClickable(false);
                fragment.positionSpinner.setHint(fragment.getString(R.string.job_type_none));
                fragment.criteria.jobTypeId = "";
                fragment.criteria.titleId1 = "";
                break;
            case 19:
                fragment.criteria.educationRate = "";
                break;
            case 20:
                fragment.criteria.fullTimeIndicator = "";
                fragment.criteria.partTimeIndicator = "";
                break;

            case 21:
                fragment.criteria.experienceFrom = "";
                break;
            default:
                fragment.criteria.experienceTo = "";
                break;
        }
    }
}

/*
 * Copies each spinner choice of the search form into the fragment's savedSearch, turning the
 * selected position into a code through the SearchOptions tables or the fragment's name-to-id
 * maps. Some choices also change other widgets: the pay term rebuilds both salary lists, and the
 * job type either loads job titles or locks the title picker. onNothingSelected clears the
 * matching field, to an empty string or to null depending on the field, and leaves the pay term as
 * it is.
 */
package app.soldatra.ui;

import com.selritor.ies.R;

import android.view.View;
import android.widget.AdapterView;

import com.selritor.ies.ui.soldatra.SoldaTraSearchFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.jobs.search.JobSearchParams;
import app.jobs.search.SearchOptions;
import menu.ListPopup;
import menu.DropDownList;

/**
 * One listener class serves many spinners, and kind picks the savedSearch field to update. Kinds 0
 * to 22 expect target to be a SoldaTraSearchFragment; any other kind expects a ListPopup.
 */
public final class SoldaTraItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Fixed for each instance, it decides both the cast applied to target and which field each
     * callback writes.
     */
    public final int kind;
    public final Object target;

    public SoldaTraItemSelectedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Shared lookup tables: the spoken-language kinds index languageFluencyCodes2 and the
        // read/write kinds index languageFluencyCodes1, each directly by position.
        String[] languageFluencyCodes1 = SearchOptions.languageFluencyCodes1;
        String[] payTermCodes = SearchOptions.payTermCodes;
        String[] languageFluencyCodes2 = SearchOptions.languageFluencyCodes2;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                SoldaTraSearchFragment fragment = (SoldaTraSearchFragment) obj;
                // Position 0 is the "-HK$-" placeholder added in case 17, so codes are offset by
                // one. Position 3 reads salaryRangeCodes[2]. The pay term is indexed by
                // payTermSpinner's selected position.
                if (position > 0) {
                    // The salary codes depend on the pay term, which is read from payTermSpinner's
                    // current selection on each call.
                    String value = payTermCodes[fragment.payTermSpinner.getSelectedItemPosition()];
                    String[] salaryRangeCodes = SearchOptions.getInstance().getSalaryRangeCodes(value);
                    fragment.savedSearch.salaryFrom = salaryRangeCodes[position - 1];
                    break;
                } else {
                    fragment.savedSearch.salaryFrom = "";
                    break;
                }
            case 1:
                SoldaTraSearchFragment fragment2 = (SoldaTraSearchFragment) obj;
                // Same offset as the minimum salary: position 1 reads salaryUpperCodes[0], and the
                // placeholder at 0 clears salaryTo.
                if (position > 0) {
                    String value = payTermCodes[fragment2.payTermSpinner.getSelectedItemPosition()];
                    String[] salaryUpperCodes = SearchOptions.getInstance().getSalaryUpperCodes(value);
                    fragment2.savedSearch.salaryTo = salaryUpperCodes[position - 1];
                    break;
                } else {
                    fragment2.savedSearch.salaryTo = "";
                    break;
                }
            case 2:
                ((SoldaTraSearchFragment) obj).savedSearch.employmentTerm = SearchOptions.employmentTypeCodes[position];
                break;
            case 3:
                ((SoldaTraSearchFragment) obj).savedSearch.spokenCantoneseFluency = languageFluencyCodes2[position];
                break;
            case 4:
                ((SoldaTraSearchFragment) obj).savedSearch.spokenEnglishFluency = languageFluencyCodes2[position];
                break;
            case 5:
                ((SoldaTraSearchFragment) obj).savedSearch.spokenMandarinFluency = languageFluencyCodes2[position];
                break;
            case 6:
                ((SoldaTraSearchFragment) obj).savedSearch.readWriteChineseFluency = languageFluencyCodes1[position];
                break;
            case 7:
                SoldaTraSearchFragment fragment3 = (SoldaTraSearchFragment) obj;
                if (position > 0) {
                    // The position picks the display name, and industryMap turns that name into
                    // the id; position 0 means no industry and clears the field.
                    fragment3.savedSearch.industryId = fragment3.industryMap.get(fragment3.industryNames.get(position));
                    break;
                } else {
                    fragment3.savedSearch.industryId = "";
                    break;
                }
            case 8:
                ((SoldaTraSearchFragment) obj).savedSearch.readWriteEnglishFluency = languageFluencyCodes1[position];
                break;
            case 9:
                SoldaTraSearchFragment fragment4 = (SoldaTraSearchFragment) obj;
                // Unlike industry and education, this kind has no position-0 branch, so the entry
                // at position 0 is also looked up in otherLangMap.
                fragment4.savedSearch.otherLanguageCode = fragment4.otherLangMap.get(fragment4.otherLangNames.get(position));
                break;
            case 10:
                ((SoldaTraSearchFragment) obj).savedSearch.otherLanguageFluency = languageFluencyCodes2[position];
                break;
            case 11:
                ((SoldaTraSearchFragment) obj).savedSearch.workDaysPerWeek = SearchOptions.yearValues[position];
                break;
            case 12:
                ((SoldaTraSearchFragment) obj).savedSearch.hoursFrom = SearchOptions.hoursFromCodes[position];
                break;
            // Start and end hours use separate tables, hoursFromCodes and endTimeCodes.
            case 13:
                ((SoldaTraSearchFragment) obj).savedSearch.hoursTo = SearchOptions.endTimeCodes[position];
                break;
            case 14:
                ((SoldaTraSearchFragment) obj).savedSearch.gbaIndicator = SearchOptions.greaterBayAreaCodes[position];
                break;
            case 15:
                ((SoldaTraSearchFragment) obj).savedSearch.eaIndicator = SearchOptions.employmentAgencyCodes[position];
                break;
            case 16:
                SoldaTraSearchFragment fragment5 = (SoldaTraSearchFragment) obj;
                if (position > 0) {
                    // Uses the same name-to-id lookup as industry, with educationNames and
                    // educationMap.
                    fragment5.savedSearch.educationRate = fragment5.educationMap.get(fragment5.educationNames.get(position));
                    break;
                } else {
                    fragment5.savedSearch.educationRate = "";
                    break;
                }
            case 17:
                // A new pay term reloads both salary lists and resets their selection.
                SearchOptions searchOptions = SearchOptions.getInstance();
                String payTerm = payTermCodes[position];
                SoldaTraSearchFragment fragment9 = (SoldaTraSearchFragment) obj;
                // The new pay term is stored before the salary lists are rebuilt from it.
                fragment9.savedSearch.payTerm = payTerm;
                List<String> salaryFromLabels = Arrays.asList(searchOptions.getSalaryFromOptions(payTerm));
                // The label lists are kept on the fragment as new ArrayLists. Each adapter
                // receives the "-HK$-" placeholder first and the labels after it, which is why
                // position minus one lines up with the code tables in kinds 0 and 1.
                fragment9.salaryMaxNames = new ArrayList<>(salaryFromLabels);
                fragment9.minSalaryAdapter.clear();
                fragment9.minSalaryAdapter.add("-HK$-");
                fragment9.minSalaryAdapter.addAll(fragment9.salaryMaxNames);
                fragment9.minSalaryAdapter.notifyDataSetChanged();
                // The upper-salary labels also depend on the fragment's localeCode.
                List<String> salaryToLabels = Arrays.asList(searchOptions.getSalaryToOptions(payTerm, fragment9.localeCode));
                fragment9.salaryMaxOptions = new ArrayList<>(salaryToLabels);
                fragment9.maxSalaryAdapter.clear();
                fragment9.maxSalaryAdapter.add("-HK$-");
                fragment9.maxSalaryAdapter.addAll(fragment9.salaryMaxOptions);
                fragment9.maxSalaryAdapter.notifyDataSetChanged();
                // Both salary spinners return to the placeholder, because their old positions
                // would point at labels of the previous pay term.
                fragment9.minSalarySpinner.setSelection(0);
                fragment9.maxSalarySpinner.setSelection(0);
                break;
            case 18:
                SoldaTraSearchFragment fragment6 = (SoldaTraSearchFragment) obj;
                if (position > 0) {
                    // Job titles are loaded for the new type before jobTypeId is set.
                    fragment6.loadJobTitles();
                    fragment6.savedSearch.jobTypeId = fragment6.jobTypeMap.get(fragment6.jobTypeNames.get(position));
                    break;
                } else {
                    // Clearing the job type always locks the title picker. Titles already selected
                    // are kept, and titleId1 and the hint are reset only when none are selected.
                    fragment6.savedSearch.jobTypeId = "";
                    if (fragment6.positionSpinner.getSelectedItems().size() == 0) {
                        fragment6.positionSpinner.setClickable(false);
                        fragment6.positionSpinner.setHint(fragment6.getString(R.string.job_title_hint));
                        fragment6.savedSearch.titleId1 = "";
                        break;
                    } else {
                        fragment6.positionSpinner.setClickable(false);
                        break;
                    }
                }
            case 19:
                SoldaTraSearchFragment fragment7 = (SoldaTraSearchFragment) obj;
                if (position > 0) {
                    // Reads educationNamesCopy for the names but uses the same educationMap as
                    // kind 16.
                    fragment7.savedSearch.educationRateFrom = fragment7.educationMap.get(fragment7.educationNamesCopy.get(position));
                    break;
                } else {
                    fragment7.savedSearch.educationRateFrom = "";
                    break;
                }
            case 20:
                String jobNature = SearchOptions.jobNatureCodes[position];
                SoldaTraSearchFragment fragment8 = (SoldaTraSearchFragment) obj;
                // Code F marks full time, P marks part time, and any other code clears both, so at
                // most one indicator is ever "Y". Each branch returns, which ends the call just as
                // break would.
                switch (jobNature) {
                    case "F":
                        fragment8.savedSearch.fullTimeIndicator = "Y";
                        fragment8.savedSearch.partTimeIndicator = "";
                        return;
                    case "P":
                        fragment8.savedSearch.fullTimeIndicator = "";
                        fragment8.savedSearch.partTimeIndicator = "Y";
                        return;
                    default:
                        fragment8.savedSearch.fullTimeIndicator = "";
                        fragment8.savedSearch.partTimeIndicator = "";
                        return;
                }
            case 21:
                ((SoldaTraSearchFragment) obj).savedSearch.experienceFrom = SearchOptions.experienceCodes[position];
                break;
            case 22:
                ((SoldaTraSearchFragment) obj).savedSearch.experienceTo = SearchOptions.experienceValues[position];
                break;
            default:
                // Popup list: show the list selection again once an item is selected.
                if (position != -1) {
                    DropDownList dropDownList = ((ListPopup) obj).dropDownList;
                    if (dropDownList != null) {
                        dropDownList.setListSelectionHidden(false);
                    }
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // The fields cleared here mirror the fields set in onItemSelected.
        switch (this.kind) {
            case 0:
                ((SoldaTraSearchFragment) this.target).savedSearch.salaryFrom = "";
                return;
            case 1:
                ((SoldaTraSearchFragment) this.target).savedSearch.salaryTo = "";
                return;
            case 2:
                ((SoldaTraSearchFragment) this.target).savedSearch.employmentTerm = "";
                return;
            case 3:
                ((SoldaTraSearchFragment) this.target).savedSearch.spokenCantoneseFluency = null;
                return;
            case 4:
                ((SoldaTraSearchFragment) this.target).savedSearch.spokenEnglishFluency = null;
                return;
            case 5:
                ((SoldaTraSearchFragment) this.target).savedSearch.spokenMandarinFluency = null;
                return;
            case 6:
                ((SoldaTraSearchFragment) this.target).savedSearch.readWriteChineseFluency = null;
                return;
            case 7:
                ((SoldaTraSearchFragment) this.target).savedSearch.industryId = "";
                return;
            case 8:
                ((SoldaTraSearchFragment) this.target).savedSearch.readWriteEnglishFluency = null;
                return;
            case 9:
                ((SoldaTraSearchFragment) this.target).savedSearch.otherLanguageCode = null;
                return;
            case 10:
                ((SoldaTraSearchFragment) this.target).savedSearch.otherLanguageFluency = null;
                return;
            case 11:
                ((SoldaTraSearchFragment) this.target).savedSearch.workDaysPerWeek = null;
                return;
            case 12:
                ((SoldaTraSearchFragment) this.target).savedSearch.hoursFrom = "";
                return;
            case 13:
                ((SoldaTraSearchFragment) this.target).savedSearch.hoursTo = "";
                return;
            case 14:
                ((SoldaTraSearchFragment) this.target).savedSearch.gbaIndicator = "";
                return;
            case 15:
                ((SoldaTraSearchFragment) this.target).savedSearch.eaIndicator = "";
                return;
            case 16:
                ((SoldaTraSearchFragment) this.target).savedSearch.educationRate = "";
                return;
            // Kind 17 has no case, so losing the selection keeps the current pay term. Kind 18
            // locks the title picker and clears titleId1 even when titles are selected, unlike
            // position 0 in onItemSelected.
            case 18:
                SoldaTraSearchFragment fragment = (SoldaTraSearchFragment) this.target;
                fragment.positionSpinner.setClickable(false);
                fragment.positionSpinner.setHint(fragment.getString(R.string.job_title_hint));
                JobSearchParams jobSearchParams = fragment.savedSearch;
                jobSearchParams.jobTypeId = "";
                jobSearchParams.titleId1 = "";
                return;
            case 19:
                ((SoldaTraSearchFragment) this.target).savedSearch.educationRateFrom = "";
                return;
            case 20:
                JobSearchParams searchParams = ((SoldaTraSearchFragment) this.target).savedSearch;
                searchParams.fullTimeIndicator = "";
                searchParams.partTimeIndicator = "";
                return;
            case 21:
                ((SoldaTraSearchFragment) this.target).savedSearch.experienceFrom = "";
                return;
            case 22:
                ((SoldaTraSearchFragment) this.target).savedSearch.experienceTo = "";
                return;
            // ListPopup kinds and any other unlisted kind do nothing.
            default:
                return;
        }
    }
}

/*
 * Fills a job search form from a saved list search and wires every control. onCreateView inflates
 * the layout, takes the saved JobListSearchParams from sessionManager.cache, runs the inherited
 * initViews and loadSpinnerData, and hides the banner and date inputs. It opens the "labour"
 * database to turn saved job title and work location ids into labelled pairs. It then maps each
 * non-null saved field onto its spinner, switch or text input and closes the database again.
 * Listeners, accessibility delegates and click handlers are attached only after the form is
 * filled. toggleExtraFilters and toggleDetailPanel expand or collapse the two filter sections and
 * update their buttons.
 */
package com.selritor.ies.ui.soldatra;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.labour.data.LabourDataStore;

import app.handler.ActionCallback;

import app.jobs.search.JobListSearchParams;
import app.jobs.search.JobSearchParams;

import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selritor.ies.R;
import com.selritor.ies.ui.jobsearch.JobSearchFragment;

import app.soldatra.ui.SoldaTraAccessibilityDelegate;
import app.soldatra.ui.SoldaTraClickHandler;
import app.soldatra.ui.SoldaTraItemSelectedListener;
import app.soldatra.ui.SearchCheckChangeListener;

import bramero.BrameRoDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.LabelValuePair;

import app.jobs.search.SearchOptions;

public class SoldaTraSearchFragment extends JobSearchFragment {
    public TextView secondHintView;
    public TextView thirdHintView;
    /**
     * Set from sessionManager.cache in onCreateView; every restore step reads from it.
     */
    public JobListSearchParams savedSearch;
    public String savedKeyword;
    public View firstHintView;

    /**
     * Kept in fields, unlike the other spinner listeners, which are created inline where they are
     * attached.
     */
    public final SoldaTraItemSelectedListener payTermSpinnerListener = new SoldaTraItemSelectedListener(this, 17);
    public final SoldaTraItemSelectedListener jobTypeSpinnerListener = new SoldaTraItemSelectedListener(this, 18);

    public final ActionCallback backCallback = new ActionCallback(this, 6);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.soldatra_search_fragment, view, false);
        // The cast requires sessionManager.cache to hold a JobListSearchParams; any other type
        // throws ClassCastException here.
        this.savedSearch = (JobListSearchParams) sessionManager.cache;
        // A null cache passes the cast above but fails here with a NullPointerException.
        this.savedKeyword = this.savedSearch.listKeyword;
        this.localeCode = util.AppHelpers.getLanguage(requireContext());
        setupToolbar(this.rootView, R.string.job_search_screen_title);

        // The inherited controls dereferenced below, such as startDateInput and searchButton, are
        // used only after initViews has run.
        initViews();

        this.firstHintView = this.rootView.findViewById(R.id.banner_background);
        this.secondHintView = this.rootView.findViewById(R.id.banner_text);
        this.thirdHintView = this.rootView.findViewById(R.id.banner_photo);
        // The banner views and both date inputs take no space. The date inputs are still filled
        // from the saved search further down.
        this.firstHintView.setVisibility(View.GONE);
        this.secondHintView.setVisibility(View.GONE);
        this.thirdHintView.setVisibility(View.GONE);
        this.startDateInput.setVisibility(View.GONE);
        this.endDateInput.setVisibility(View.GONE);
        // The search button shows the list-view title instead of its layout text.
        this.searchButton.setText(R.string.list_view_title);
        // The name lists and maps that the restore steps read, such as jobTypeNames and
        // jobTypeMap, are read only after loadSpinnerData.
        loadSpinnerData();

        SearchOptions options = SearchOptions.getInstance();
        FragmentActivity activity = requireActivity();
        // A handle left open earlier is closed before a fresh one replaces it in the shared
        // LabourDataStore.database field.
        if (LabourDataStore.isDatabaseOpen()) {
            SQLiteClosable database = LabourDataStore.database;
            if (database != null) {
                database.close();
            }
        }
        // Helper for the database named "labour", with the default cursor factory (null) and
        // schema version 26; getWritableDatabase opens it and runs the helper's create or upgrade
        // steps when needed.
        SQLiteOpenHelper databaseHelper = new BrameRoDatabaseHelper(activity, "labour", null, 26);
        LabourDataStore.database = databaseHelper.getWritableDatabase();

        // findKeyByValue maps the saved id back to its display key, and that key's position in the
        // name list becomes the selection; industry, education and other language follow the same
        // pattern below.
        String jobTypeId = this.savedSearch.jobTypeId;
        if (jobTypeId != null) {
            this.jobTypeSpinner.setSelection(this.jobTypeNames.indexOf(JobSearchFragment.findKeyByValue(jobTypeId, this.jobTypeMap)));
        }
        String titleIds = this.savedSearch.titleId1;
        if (titleIds != null) {
            // titleId1 may hold several comma-separated ids. For example, "12,34" splits into "12"
            // and "34", each is looked up in turn, and every returned row adds a pair of its
            // column 2 text and the queried id.
            String[] ids = titleIds.split(",");
            ArrayList<LabelValuePair> pairs = new ArrayList<>();
            for (String id : ids) {
                Cursor cursor = LabourDataStore.queryJobTitle(this.localeCode, id);
                // Rows are read from the cursor's current position until it passes the last row,
                // and each cursor is closed before the next id is queried.
                while (!cursor.isAfterLast()) {
                    String label = cursor.getString(2);
                    pairs.add(new LabelValuePair(label, id));
                    cursor.moveToNext();
                }
                cursor.close();
            }
            // The whole list is passed at once, so the spinner receives every matched title
            // together; an id with no rows adds nothing.
            this.positionSpinner.setSelection(pairs);
        }
        String industryId = this.savedSearch.industryId;
        if (industryId != null) {
            this.industrySpinner.setSelection(this.industryNames.indexOf(JobSearchFragment.findKeyByValue(industryId, this.industryMap)));
        }
        String workLocId = this.savedSearch.locationId1;
        if (workLocId != null) {
            // Same split and lookup as for job titles, through queryWorkLoc.
            String[] locIds = workLocId.split(",");
            ArrayList<LabelValuePair> pairs = new ArrayList<>();
            for (String id : locIds) {
                Cursor cursor = LabourDataStore.queryWorkLoc(this.localeCode, id);
                while (!cursor.isAfterLast()) {
                    String label = cursor.getString(2);
                    pairs.add(new LabelValuePair(label, id));
                    cursor.moveToNext();
                }
                cursor.close();
            }
            this.workLocSpinner.setSelection(pairs);
        }
        String exclusive = this.savedSearch.exclusiveLocationIndicator;
        if (exclusive != null) {
            // Only "Y" turns the switch on; any other non-null value turns it off, and null leaves
            // it as it is.
            this.exclusiveLocationSwitch.setChecked("Y".equals(exclusive));
        }
        String payTerm = this.savedSearch.payTerm;
        if (payTerm != null) {
            // The false argument makes the selection without animation.
            this.payTermSpinner.setSelection(JobSearchFragment.indexOfItem(SearchOptions.paymentTermCodes, payTerm), false);
            SearchOptions salaryOptions = SearchOptions.getInstance();
            String salaryTerm = this.savedSearch.payTerm;
            salaryOptions.getClass();
            // The lower salary list is rebuilt for the saved pay term: salaryMaxNames receives
            // these labels, and minSalaryAdapter is refilled with the "-HK$-" placeholder first,
            // then the labels, before notifyDataSetChanged redraws it.
            List<String> minSalaries = Arrays.asList(SearchOptions.getSalaryRangeLabels(salaryTerm));
            this.salaryMaxNames = new ArrayList<>(minSalaries);
            this.minSalaryAdapter.clear();
            this.minSalaryAdapter.add("-HK$-");
            this.minSalaryAdapter.addAll(this.salaryMaxNames);
            this.minSalaryAdapter.notifyDataSetChanged();

            // The upper list comes from getSalaryUpperLabels, which also takes localeCode, and
            // refills maxSalaryAdapter in the same way.
            List<String> upperInfo = Arrays.asList(SearchOptions.getSalaryUpperLabels(this.savedSearch.payTerm, this.localeCode));
            this.salaryMaxOptions = new ArrayList<>(upperInfo);
            this.maxSalaryAdapter.clear();
            this.maxSalaryAdapter.add("-HK$-");
            this.maxSalaryAdapter.addAll(this.salaryMaxOptions);
            this.maxSalaryAdapter.notifyDataSetChanged();
            JobSearchParams rangeParams = this.savedSearch;
            // Worked example: if salaryFrom matches the code at index 2 of getSalaryRangeCodes for
            // this term, the spinner selects position 3.
            if (rangeParams.salaryFrom != null) {
                AdapterView minSalaryView = this.minSalarySpinner;
                String rangeTerm = rangeParams.payTerm;
                options.getClass();
                // Position 0 holds the "-HK$-" placeholder
                minSalaryView.setSelection(JobSearchFragment.indexOfItem(SearchOptions.getSalaryRangeCodes(rangeTerm), this.savedSearch.salaryFrom) + 1);
            }

            JobSearchParams upperParams = this.savedSearch;
            // The upper bound is matched in getSalaryUpperCodes, with the same +1 shift past the
            // placeholder.
            if (upperParams.salaryTo != null) {
                AdapterView maxSalaryView = this.maxSalarySpinner;
                String upperTerm = upperParams.payTerm;
                options.getClass();
                maxSalaryView.setSelection(JobSearchFragment.indexOfItem(SearchOptions.getSalaryUpperCodes(upperTerm), this.savedSearch.salaryTo) + 1);
            }
        }
        // Both indicators must be non-null. "" with "" selects 0, "" with "Y" selects 2, and a
        // full-time "Y" selects 1 whatever part time holds; any other pair leaves the selection
        // unchanged.
        JobSearchParams searchParams = this.savedSearch;
        String fullTimeIndicator = searchParams.fullTimeIndicator;
        // Selection 0 = any, 1 = full time, 2 = part time
        if (fullTimeIndicator != null && searchParams.partTimeIndicator != null) {
            if ("".equals(fullTimeIndicator)) {
                if ("".equals(this.savedSearch.partTimeIndicator)) {
                    this.jobNatureSpinner.setSelection(0);
                } else if ("Y".equals(this.savedSearch.partTimeIndicator)) {
                    this.jobNatureSpinner.setSelection(2);
                }
            } else if ("Y".equals(this.savedSearch.fullTimeIndicator)) {
                this.jobNatureSpinner.setSelection(1);
            }
        }
        String empReg = this.savedSearch.employmentTerm;
        if (empReg != null) {
            // employmentTerm is matched against employmentTypeCodes and shown on
            // employmentTypeSpinner.
            this.employmentTypeSpinner.setSelection(JobSearchFragment.indexOfItem(SearchOptions.employmentTypeCodes, empReg));
        }
        // Both education bounds are decoded through educationMap, but the upper bound's position
        // is looked up in educationNamesCopy.
        String minEdu = this.savedSearch.educationRateFrom;
        if (minEdu != null) {
            this.minEducationSpinner.setSelection(this.educationNames.indexOf(JobSearchFragment.findKeyByValue(minEdu, this.educationMap)));
        }
        String maxEdu = this.savedSearch.educationRate;
        if (maxEdu != null) {
            this.maxEducationSpinner.setSelection(this.educationNamesCopy.indexOf(JobSearchFragment.findKeyByValue(maxEdu, this.educationMap)));
        }
        // The lower experience bound is matched in experienceCodes and the upper bound in
        // experienceValues.
        String minExp = this.savedSearch.experienceFrom;
        if (minExp != null) {
            this.minExperienceSpinner.setSelection(JobSearchFragment.indexOfItem(SearchOptions.experienceCodes, minExp));
        }
        String maxExp = this.savedSearch.experienceTo;
        if (maxExp != null) {
            this.maxExperienceSpinner.setSelection(JobSearchFragment.indexOfItem(SearchOptions.experienceValues, maxExp));
        }

        this.startDateInput.setText(this.savedSearch.postDateFrom);
        this.endDateInput.setText(this.savedSearch.postDateTo);

        // languageLevelCodes serves all three spoken languages and the other-language level, while
        // readWriteCodes serves both read-write fields.
        String[] languageLevelCodes = SearchOptions.languageLevelCodes;
        String spokenCantonese = this.savedSearch.spokenCantoneseFluency;
        if (spokenCantonese != null) {
            this.spokenCantoneseSpinner.setSelection(JobSearchFragment.indexOfItem(languageLevelCodes, spokenCantonese));
        }
        String spokenEnglish = this.savedSearch.spokenEnglishFluency;
        if (spokenEnglish != null) {
            this.spokenEnglishSpinner.setSelection(JobSearchFragment.indexOfItem(languageLevelCodes, spokenEnglish));
        }
        String spokenMandarin = this.savedSearch.spokenMandarinFluency;
        if (spokenMandarin != null) {
            this.spokenMandarinSpinner.setSelection(JobSearchFragment.indexOfItem(languageLevelCodes, spokenMandarin));
        }
        String readWriteChinese = this.savedSearch.readWriteChineseFluency;
        String[] readWriteCodes = SearchOptions.readWriteCodes;
        if (readWriteChinese != null) {
            this.readWriteChineseSpinner.setSelection(JobSearchFragment.indexOfItem(readWriteCodes, readWriteChinese));
        }
        String readWriteEnglish = this.savedSearch.readWriteEnglishFluency;
        if (readWriteEnglish != null) {
            this.readWriteEnglishSpinner.setSelection(JobSearchFragment.indexOfItem(readWriteCodes, readWriteEnglish));
        }
        String langTypeId = this.savedSearch.otherLanguageCode;
        if (langTypeId != null) {
            this.otherLangSpinner.setSelection(this.otherLangNames.indexOf(JobSearchFragment.findKeyByValue(langTypeId, this.otherLangMap)));
        }
        String langLevel = this.savedSearch.otherLanguageFluency;
        if (langLevel != null) {
            this.otherLangLevelSpinner.setSelection(JobSearchFragment.indexOfItem(languageLevelCodes, langLevel));
        }
        // workDaysPerWeek is matched in SearchOptions.yearValues.
        String workDays = this.savedSearch.workDaysPerWeek;
        if (workDays != null) {
            this.workDaysSpinner.setSelection(JobSearchFragment.indexOfItem(SearchOptions.yearValues, workDays));
        }
        // Start and end hours are matched in separate code arrays.
        String timeFrom = this.savedSearch.hoursFrom;
        if (timeFrom != null) {
            this.hoursFromSpinner.setSelection(JobSearchFragment.indexOfItem(SearchOptions.startTimeCodes, timeFrom));
        }
        String timeTo = this.savedSearch.hoursTo;
        if (timeTo != null) {
            this.hoursToSpinner.setSelection(JobSearchFragment.indexOfItem(SearchOptions.endTimeCodes, timeTo));
        }
        // Same rule as the exclusive location switch: "Y" checks it and any other non-null value
        // unchecks it.
        String onlineApplication = this.savedSearch.acceptOnlineApplicationIndicator;
        if (onlineApplication != null) {
            this.onlineApplicationSwitch.setChecked("Y".equals(onlineApplication));
        }
        String gbaIndicator = this.savedSearch.gbaIndicator;
        if (gbaIndicator != null) {
            this.gbaSpinner.setSelection(JobSearchFragment.indexOfItem(SearchOptions.greaterBayAreaCodes, gbaIndicator));
        }
        String employmentAgency = this.savedSearch.eaIndicator;
        if (employmentAgency != null) {
            this.employmentAgencySpinner.setSelection(JobSearchFragment.indexOfItem(SearchOptions.employmentAgencyCodes, employmentAgency));
        }

        // The helper and the shared handle are closed once every lookup is done;
        // LabourDataStore.database is not cleared and still refers to the closed handle
        // afterwards.
        databaseHelper.close();
        SQLiteClosable dbClose = LabourDataStore.database;
        if (dbClose != null) {
            dbClose.close();
        }

        // Tied to the view lifecycle owner, so the callback is removed when this view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), this.backCallback);
        // Listeners are attached only after every restore step, so the setSelection and setChecked
        // calls above run before any of them exists.
        exclusiveLocationSwitch.setOnCheckedChangeListener(new SearchCheckChangeListener(this, 0));
        onlineApplicationSwitch.setOnCheckedChangeListener(new SearchCheckChangeListener(this, 1));

        // Across this method and the two listener fields, the spinners receive
        // SoldaTraItemSelectedListener codes 0 through 22, each used once; the accessibility
        // delegates likewise use codes 0 through 8 once each.
        industrySpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 7));

        minEducationSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 16));
        SoldaTraAccessibilityDelegate minEducationDelegate = new SoldaTraAccessibilityDelegate(this, 6);
        minEducationSpinner.setAccessibilityDelegate(minEducationDelegate);

        maxEducationSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 19));
        SoldaTraAccessibilityDelegate maxEducationDelegate = new SoldaTraAccessibilityDelegate(this, 7);
        maxEducationSpinner.setAccessibilityDelegate(maxEducationDelegate);

        jobNatureSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 20));

        minExperienceSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 21));
        SoldaTraAccessibilityDelegate minExperienceDelegate = new SoldaTraAccessibilityDelegate(this, 8);
        minExperienceSpinner.setAccessibilityDelegate(minExperienceDelegate);

        maxExperienceSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 22));

        SoldaTraAccessibilityDelegate maxExperienceDelegate = new SoldaTraAccessibilityDelegate(this, 0);
        maxExperienceSpinner.setAccessibilityDelegate(maxExperienceDelegate);

        minSalarySpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 0));
        SoldaTraAccessibilityDelegate minSalaryDelegate = new SoldaTraAccessibilityDelegate(this, 1);
        minSalarySpinner.setAccessibilityDelegate(minSalaryDelegate);

        maxSalarySpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 1));
        SoldaTraAccessibilityDelegate maxSalaryDelegate = new SoldaTraAccessibilityDelegate(this, 2);
        maxSalarySpinner.setAccessibilityDelegate(maxSalaryDelegate);

        employmentTypeSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 2));
        // The pay term and job type spinners reuse the listener fields instead of new instances.
        payTermSpinner.setOnItemSelectedListener(this.payTermSpinnerListener);

        jobTypeSpinner.setOnItemSelectedListener(this.jobTypeSpinnerListener);
        spokenCantoneseSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 3));
        spokenEnglishSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 4));
        spokenMandarinSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 5));
        readWriteChineseSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 6));
        readWriteEnglishSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 8));
        otherLangSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 9));

        SoldaTraAccessibilityDelegate otherLangLevelDelegate = new SoldaTraAccessibilityDelegate(this, 3);
        otherLangLevelSpinner.setAccessibilityDelegate(otherLangLevelDelegate);
        otherLangLevelSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 10));

        workDaysSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 11));

        // The clear and search buttons share SoldaTraClickHandler and are told apart by codes 0
        // and 1; the two filter buttons below use codes 2 and 3.
        this.clearButton.setOnClickListener(new SoldaTraClickHandler(this, 0));

        this.searchButton.setOnClickListener(new SoldaTraClickHandler(this, 1));

        hoursFromSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 12));
        hoursToSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 13));
        gbaSpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 14));
        employmentAgencySpinner.setOnItemSelectedListener(new SoldaTraItemSelectedListener(this, 15));

        SoldaTraAccessibilityDelegate hoursFromDelegate = new SoldaTraAccessibilityDelegate(this, 4);
        hoursFromSpinner.setAccessibilityDelegate(hoursFromDelegate);

        SoldaTraAccessibilityDelegate hoursToDelegate = new SoldaTraAccessibilityDelegate(this, 5);
        hoursToSpinner.setAccessibilityDelegate(hoursToDelegate);

        TextView extraFilterButton = this.rootView.findViewById(R.id.extra_filter_btn);
        extraFilterButton.setOnClickListener(new SoldaTraClickHandler(this, 2));
        TextView detailFilterBtn = this.rootView.findViewById(R.id.detail_filter_btn);
        detailFilterBtn.setOnClickListener(new SoldaTraClickHandler(this, 3));
        return this.rootView;
    }

    /**
     * Flips the extra filters section between shown and gone according to its current visibility
     * and moves the detail filter button to match.
     */
    @Override
    public final void toggleExtraFilters() {
        View otherFiltersLayout = this.rootView.findViewById(R.id.other_filters_layout);
        TextView otherFiltersButton = this.rootView.findViewById(R.id.extra_filter_btn);
        View detailFilterButton = this.rootView.findViewById(R.id.detail_filter_btn);

        // Collapsing: the button's text and spoken description switch to the expand wording, and
        // the detail button is anchored below the extra filter button.
        if (otherFiltersLayout.getVisibility() == View.VISIBLE) {
            otherFiltersLayout.setVisibility(View.GONE);
            otherFiltersButton.setText(R.string.extra_filter_title);
            otherFiltersButton.setContentDescription(this.getString(R.string.other_filters_expand_scan_voice_control_msg_v2) + ". " + this.getString(R.string.button_scan_voice_control_msg));

            // The cast throws ClassCastException if the button's layout params are not ConstraintLayout.LayoutParams.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailFilterButton.getLayoutParams();
            // topToBottom takes a view id; the margin of 20 is in pixels, because layout param
            // margins are not scaled by density.
            layoutParams.topToBottom = R.id.extra_filter_btn;
            layoutParams.topMargin = 20;
            detailFilterButton.setLayoutParams(layoutParams);
        } else {
            otherFiltersLayout.setVisibility(View.VISIBLE);
            otherFiltersButton.setText(R.string.extra_filter_title_hide);
            otherFiltersButton.setContentDescription(this.getString(R.string.other_filters_collapse_title) + ". " + this.getString(R.string.button_scan_voice_control_msg));

            // Expanding: the detail button is anchored below detail_filter_title instead, with the
            // same margin, and setLayoutParams applies the change.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailFilterButton.getLayoutParams();
            layoutParams.topToBottom = R.id.detail_filter_title;
            layoutParams.topMargin = 20;
            detailFilterButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Flips the detail filter panel according to its current visibility and updates the detail
     * button's text and spoken description; unlike toggleExtraFilters, it moves no other view.
     */
    @Override
    public final void toggleDetailPanel() {
        View detailPanel = this.rootView.findViewById(R.id.detail_filter_layout);
        TextView detailBtn = this.rootView.findViewById(R.id.detail_filter_btn);

        // Each spoken description joins the section message and the button message with ". ".
        if (detailPanel.getVisibility() == View.VISIBLE) {
            detailPanel.setVisibility(View.GONE);
            detailBtn.setText(R.string.text_filter_title);
            detailBtn.setContentDescription(this.getString(R.string.about_the_job_expand_scan_voice_control_msg_v2) + ". " + this.getString(R.string.button_scan_voice_control_msg));
        } else {
            detailPanel.setVisibility(View.VISIBLE);
            detailBtn.setText(R.string.text_filter_title_hide);
            detailBtn.setContentDescription(this.getString(R.string.about_the_job_collapse_voice_control_msg_v2) + ". " + this.getString(R.string.button_scan_voice_control_msg));
        }
    }

}

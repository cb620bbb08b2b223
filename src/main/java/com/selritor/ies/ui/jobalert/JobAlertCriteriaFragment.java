/*
 * Edits a saved job alert on top of the inherited job search form. onCreateView loads the stored
 * criteria through SearchPrefs, copies each field into the matching spinner or switch, and then
 * attaches listeners. Job title and location names come from the labour SQLite database, which is
 * opened and closed around those lookups. saveAlertCriteria writes the chosen title and location
 * ids back into the same criteria object and saves it as JSON. When the criteria changed, it
 * starts a NavStateTask that reports to syncHandler, or sets a pending-update flag. onCreateView
 * must run first, since prefs2, loadingView and alertCriteria are only set there.
 */
package com.selritor.ies.ui.jobalert;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.labour.data.LabourDataStore;

import app.handler.ActionCallback;

import app.jobs.search.DefaultJobSearchParams;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import bramero.BrameRoDatabaseHelper;

import util.AppHelpers;
import com.selritor.ies.R;
import com.selritor.ies.ui.jobsearch.JobSearchFragment;

import app.jobalert.SearchPrefs;
import app.jobalert.listener.CriteriaAccessibilityDelegate;
import app.jobalert.listener.CriteriaCheckListener;
import app.jobalert.listener.CriteriaClickListener;
import app.jobalert.listener.CriteriaResultHandler;
import app.jobalert.listener.CriteriaSpinnerListener;

import app.clipboard.NavStateTask;

import model.LabelValuePair;

import app.jobs.search.SearchOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Inherits the form widgets, adapters, name lists and maps it fills from JobSearchFragment, and
 * replaces only validation, the two panel toggles and the save path.
 */
public class JobAlertCriteriaFragment extends JobSearchFragment {

    /**
     * The error views below are looked up in onCreateView and start hidden, so they are null until
     * the view is inflated.
     */
    public View errorPanel;
    public TextView locationErrorText;
    public TextView salaryErrorText;
    public TextView titleRequiredLabel;
    public TextView fieldRequiredLabel;
    /**
     * Read from the "subJa" argument, and stays false when there are no arguments or the key is
     * absent.
     */
    public boolean isSubJobAlert = false;
    /**
     * After onCreateView this is the same object as searchPrefs.alertCriteria, so
     * saveAlertCriteria edits the shared criteria in place rather than a copy.
     */
    public DefaultJobSearchParams alertCriteria;
    /**
     * Private "IES_PREF" preferences; they hold the criteria JSON under "pref_alert_criteria" and
     * the NEED_UPDATE_JOBALERT_CRITERIA flag.
     */
    public SharedPreferences prefs2;
    // The job search form's SearchPrefs template, under the name the alert screen's listeners use.
    public final SearchPrefs searchPrefs = sessionManager;

    /**
     * Shown when saving starts, and left visible only on the branch that starts the sync task.
     */
    public View loadingView;
    /**
     * Kept as fields, unlike the other spinner listeners, and attached to payTermSpinner and
     * jobTypeSpinner at the end of onCreateView.
     */
    public final CriteriaSpinnerListener payTermSpinnerListener = new CriteriaSpinnerListener(this, 17);
    public final CriteriaSpinnerListener jobTypeSpinnerListener = new CriteriaSpinnerListener(this, 18);

    /**
     * Registered with the activity's back-press dispatcher against the view lifecycle owner, so it
     * is removed when this fragment's view is destroyed.
     */
    public final ActionCallback backCallback = new ActionCallback(this, 9);

    /**
     * Both handlers bind to the looper of the thread that constructs the fragment; syncHandler is
     * the one handed to NavStateTask in saveAlertCriteria.
     */
    public final CriteriaResultHandler mainHandler = new CriteriaResultHandler(this, Looper.myLooper(), 0);
    public final CriteriaResultHandler syncHandler = new CriteriaResultHandler(this, Looper.myLooper(), 1);


    /**
     * The order matters: criteria are loaded, the views and spinner data are set up, and the
     * database is opened. Then every saved field is restored, the database is closed, and only
     * then are listeners attached.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.job_alert_criteria_fragment, container, false);
        prefs2 = requireActivity().getSharedPreferences("IES_PREF", Context.MODE_PRIVATE);

        // Drives the database name lookups and the choice of English, "cn" or default time labels
        // below.
        localeCode = AppHelpers.getLanguage(requireContext());
        setupHeader(rootView, R.string.str_common_sub_list_title);

        // Fills searchPrefs from the stored preferences; every restore step below dereferences
        // alertCriteria, so it must be non-null here.
        searchPrefs.loadCriteria(prefs2);
        alertCriteria = (DefaultJobSearchParams) searchPrefs.alertCriteria;

        if (getArguments() != null) {
            isSubJobAlert = getArguments().getBoolean("subJa", false);
        }
        // Runs before any inherited widget field such as startDateInput or clearButton is touched
        // below.
        initViews();

        errorPanel = rootView.findViewById(R.id.errorPanel);
        locationErrorText = rootView.findViewById(R.id.location_error);
        salaryErrorText = rootView.findViewById(R.id.salary_error);
        errorPanel.setVisibility(View.GONE);
        locationErrorText.setVisibility(View.GONE);
        salaryErrorText.setVisibility(View.GONE);

        // The alert screen has no date range, so both date inputs are hidden.
        startDateInput.setVisibility(View.GONE);
        endDateInput.setVisibility(View.GONE);

        TextView progLabels = rootView.findViewById(R.id.prog_label);
        progLabels.setVisibility(View.VISIBLE);
        titleRequiredLabel = rootView.findViewById(R.id.title_required);
        fieldRequiredLabel = rootView.findViewById(R.id.field_required);
        // A red asterisk is appended through Html.fromHtml to mark the field as required. The
        // content description below replaces it with the mandatory_field text for screen readers.
        titleRequiredLabel.setText(Html.fromHtml(getString(R.string.str_job_title) + "<span style='color: #E31C3D'>*</span>"));
        fieldRequiredLabel.setText(Html.fromHtml(getString(R.string.str_field) + "<span style='color: #E31C3D'>*</span>"));
        titleRequiredLabel.setContentDescription(getString(R.string.str_job_title) + getString(R.string.mandatory_field));
        fieldRequiredLabel.setContentDescription(getString(R.string.str_field) + getString(R.string.mandatory_field));
        clearButton.setText(R.string.str_common_clear);
        searchButton.setText(R.string.str_common_search);

        loadingView = rootView.findViewById(R.id.loading_progress);
        loadingView.setVisibility(View.GONE);

        // Tied to getViewLifecycleOwner, so the callback does not outlive this view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);

        // Must run before the restore steps, because they look up positions in the inherited name
        // lists, maps and adapters.
        loadSpinnerData();
        SearchOptions searchParams = SearchOptions.getInstance();

        FragmentActivity activity = requireActivity();
        // Any open shared database is closed first, and LabourDataStore.database is then replaced
        // with a fresh writable "labour" database at version 26. queryJobTitle and queryWorkLoc
        // below read through it.
        if (LabourDataStore.isDatabaseOpen() && LabourDataStore.database != null) {
            LabourDataStore.database.close();
        }
        BrameRoDatabaseHelper databaseHelper = new BrameRoDatabaseHelper(activity, "labour", null, 26);
        LabourDataStore.database = databaseHelper.getWritableDatabase();



        // 职位类别
        if (alertCriteria.jobTypeId != null) {
            // Stored ids are mapped back to display names with findKeyByValue, and the name's
            // index in jobTypeNames becomes the spinner position.
            int selectedJobTypeName = jobTypeNames.indexOf(
                    JobSearchFragment.findKeyByValue(alertCriteria.jobTypeId, jobTypeMap));
            jobTypeSpinner.setSelection(selectedJobTypeName);
        }

        // 职位
        if (alertCriteria.titleId1 != null) {
            // The title ids are a comma list; "12,40" yields keys "12" and "40". Column 2 of each
            // returned row is paired with its key. A key with no rows adds nothing, and a key with
            // several rows adds one pair per row.
            String[] selectedJobTitleKeys = alertCriteria.titleId1.split(",");
            ArrayList<LabelValuePair> selectedValues = new ArrayList<>();

            for (String key : selectedJobTitleKeys) {
                Cursor cursor = LabourDataStore.queryJobTitle(localeCode, key);
                while (!cursor.isAfterLast()) {
                    String name = cursor.getString(2);
                    selectedValues.add(new LabelValuePair(name, key));
                    cursor.moveToNext();
                }
                cursor.close();
            }

            // The multi-select spinner receives all collected label/id pairs at once.
            positionSpinner.setSelection(selectedValues);
        }

        // 行业
        if (alertCriteria.industryId != null) {
            String selectedIndustryName = JobSearchFragment.findKeyByValue(alertCriteria.industryId, industryMap);
            int selectedIndustryPosition = industryNames.indexOf(selectedIndustryName);
            industrySpinner.setSelection(selectedIndustryPosition);
        }

        // 工作地点
        if (alertCriteria.locationId1 != null) {
            // Same lookup as for titles, but through queryWorkLoc against the location table.
            String[] selectedLocationKeys = alertCriteria.locationId1.split(",");
            ArrayList<LabelValuePair> selectedValues = new ArrayList<>();

            for (String key : selectedLocationKeys) {
                Cursor cursor = LabourDataStore.queryWorkLoc(localeCode, key);
                while (!cursor.isAfterLast()) {
                    String name = cursor.getString(2);
                    selectedValues.add(new LabelValuePair(name, key));
                    cursor.moveToNext();
                }
                cursor.close();
            }

            workLocSpinner.setSelection(selectedValues);
        }

        // 扩展至其他区域
        if (alertCriteria.exclusiveLocationIndicator != null) {
            // Only "Y" checks the switch; any other non-null value leaves it unchecked.
            exclusiveLocationSwitch.setChecked("Y".equals(alertCriteria.exclusiveLocationIndicator));
        }

        // 工资范围
        if (alertCriteria.payTerm != null) {
            // 工资种类
            payTermSpinner.setSelection(JobSearchFragment.indexOfItem(
                            SearchOptions.paymentTermCodes, alertCriteria.payTerm),
                    false);

            // The salary lists depend on payTerm, so both adapters are rebuilt before a saved
            // salary can be selected. Position 0 is the "-HK$-" placeholder, and real labels start
            // at 1.
            salaryRangeNames = new ArrayList<>(Arrays.asList(
                    SearchOptions.getInstance().getSalaryRangeLabels(alertCriteria.payTerm)));
            minSalaryAdapter.clear();
            minSalaryAdapter.add("-HK$-");
            minSalaryAdapter.addAll(salaryRangeNames);
            minSalaryAdapter.notifyDataSetChanged();
            minSalarySpinner.setSelection(0);

            // The upper-bound labels also depend on localeCode, while the lower-bound labels use
            // payTerm alone.
            salaryMaxOptions = new ArrayList<>(Arrays.asList(
                    SearchOptions.getInstance()
                            .getSalaryUpperLabels(alertCriteria.payTerm, localeCode)));
            maxSalaryAdapter.clear();
            maxSalaryAdapter.add("-HK$-");
            maxSalaryAdapter.addAll(salaryMaxOptions);
            maxSalaryAdapter.notifyDataSetChanged();
            maxSalarySpinner.setSelection(0);

            if (alertCriteria.salaryFrom != null) {
                // The offset skips the placeholder: if salaryFrom is the third code (index 2), the
                // spinner moves to position 3.
                minSalarySpinner.setSelection(1 +
                        JobSearchFragment.indexOfItem(
                                searchParams.getSalaryRangeCodes(alertCriteria.payTerm),
                                alertCriteria.salaryFrom));
            }

            if (alertCriteria.salaryTo != null) {
                maxSalarySpinner.setSelection(1 +
                        JobSearchFragment.indexOfItem(
                                searchParams.getSalaryUpperCodes(alertCriteria.payTerm),
                                alertCriteria.salaryTo));
            }
        }

        // 全職/兼職
        if (alertCriteria.fullTimeIndicator != null
                && alertCriteria.partTimeIndicator != null) {
            // Both indicators must be non-null. A non-empty, non-"N" full-time value wins, and
            // only "Y" selects 1; any other such value leaves the spinner unchanged without
            // checking part-time. For example, full "N" with part "Y" selects 2, full "Y" with
            // part "Y" selects 1, and both empty selects 0.
            if (!"".equals(alertCriteria.fullTimeIndicator)
                    && !"N".equals(alertCriteria.fullTimeIndicator)) {
                if ("Y".equals(alertCriteria.fullTimeIndicator)) {
                    jobNatureSpinner.setSelection(1);
                }
            } else if (!"".equals(alertCriteria.partTimeIndicator)
                    && !"N".equals(alertCriteria.partTimeIndicator)) {
                if ("Y".equals(alertCriteria.partTimeIndicator)) {
                    jobNatureSpinner.setSelection(2);
                }
            } else {
                jobNatureSpinner.setSelection(0);
            }
        }

        // 受僱安排
        if (alertCriteria.employmentTerm != null) {
            // 僱傭安排
            employmentTypeSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.employmentTypeCodes, alertCriteria.employmentTerm));
        }

        // 最低學歷
        if (alertCriteria.educationRateFrom != null) {
            // Minimum education looks up educationNames and maximum looks up educationNamesCopy,
            // both through the same educationMap.
            int selectedEducationName = educationNames.indexOf(
                    JobSearchFragment.findKeyByValue(alertCriteria.educationRateFrom, educationMap));
            minEducationSpinner.setSelection(selectedEducationName);
        }

        // 最高學歷
        if (alertCriteria.educationRate != null) {
            int selectedEducationName = educationNamesCopy.indexOf(
                    JobSearchFragment.findKeyByValue(alertCriteria.educationRate, educationMap));
            maxEducationSpinner.setSelection(selectedEducationName);
        }

        // 最低年資
        if (alertCriteria.experienceFrom != null) {
            // 最低工作年期
            minExperienceSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.experienceCodes, alertCriteria.experienceFrom));
        }

        // 最高年資
        if (alertCriteria.experienceTo != null) {
            // The maximum is matched against experienceValues, while the minimum uses
            // experienceCodes.
            maxExperienceSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.experienceValues, alertCriteria.experienceTo));
        }

        // All spoken-language levels and the other-language level share languageLevelCodes, while
        // the two read/write spinners use readWriteCodes.
        if (alertCriteria.spokenCantoneseFluency != null) {
            spokenCantoneseSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.languageLevelCodes, alertCriteria.spokenCantoneseFluency));
        }

        if (alertCriteria.spokenEnglishFluency != null) {
            spokenEnglishSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.languageLevelCodes, alertCriteria.spokenEnglishFluency));
        }

        if (alertCriteria.spokenMandarinFluency != null) {
            spokenMandarinSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.languageLevelCodes, alertCriteria.spokenMandarinFluency));
        }

        if (alertCriteria.readWriteChineseFluency != null) {
            readWriteChineseSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.readWriteCodes, alertCriteria.readWriteChineseFluency));
        }
        if (alertCriteria.readWriteEnglishFluency != null) {
            readWriteEnglishSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.readWriteCodes, alertCriteria.readWriteEnglishFluency));
        }
        if (alertCriteria.otherLanguageCode != null) {
            // The other language is matched by display name through otherLangMap, like job type
            // and industry.
            otherLangSpinner.setSelection(otherLangNames.indexOf(
                    JobSearchFragment.findKeyByValue(alertCriteria.otherLanguageCode, otherLangMap)));
        }
        if (alertCriteria.otherLanguageFluency != null) {
            otherLangLevelSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.languageLevelCodes, alertCriteria.otherLanguageFluency));
        }
        // The saved work-days value is matched against SearchOptions.yearValues.
        if (alertCriteria.workDaysPerWeek != null) {
            // 星期
            workDaysSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.yearValues, alertCriteria.workDaysPerWeek));
        }
        SearchOptions.getInstance();
        // Labels are picked by a case-insensitive localeCode: "en" gives the English set, "cn"
        // gives the cn set, and anything else gives the default set. The adapter is refilled and
        // reset to 0 before any saved start time is applied.
        hoursFromNames = new ArrayList<>(Arrays.asList("en".equalsIgnoreCase(localeCode) ? SearchOptions.startTimeLabelsEn
                : "cn".equalsIgnoreCase(localeCode) ? SearchOptions.startTimeLabelsCn : SearchOptions.startTimeLabels));
        hoursFromAdapter.clear();
        hoursFromAdapter.addAll(hoursFromNames);
        hoursFromAdapter.notifyDataSetChanged();
        hoursFromSpinner.setSelection(0);
        SearchOptions.getInstance();
        hoursToNames = new ArrayList<>(Arrays.asList("en".equalsIgnoreCase(localeCode) ? SearchOptions.endTimeLabelsEn
                : "cn".equalsIgnoreCase(localeCode) ? SearchOptions.endTimeLabelsCn : SearchOptions.endTimeLabels));
        hoursToAdapter.clear();
        hoursToAdapter.addAll(hoursToNames);
        hoursToAdapter.notifyDataSetChanged();
        hoursToSpinner.setSelection(0);
        // The time positions come straight from the code index, with no placeholder offset, unlike
        // the salary spinners.
        if (alertCriteria.hoursFrom != null) {
            // 每日工時 起始
            hoursFromSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.startTimeCodes, alertCriteria.hoursFrom));
        }
        if (alertCriteria.hoursTo != null) {
            // 每日工時 完結
            hoursToSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.endTimeCodes, alertCriteria.hoursTo));
        }

        if (alertCriteria.gbaIndicator != null) {
            // 所在區域
            gbaSpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.greaterBayAreaCodes, alertCriteria.gbaIndicator));
        }
        if (alertCriteria.eaIndicator != null ) {
            employmentAgencySpinner.setSelection(JobSearchFragment.indexOfItem(
                    SearchOptions.employmentAgencyCodes, alertCriteria.eaIndicator));
        }
        // As with the exclusive-location switch, only "Y" turns it on.
        if (alertCriteria.acceptOnlineApplicationIndicator != null) {
            onlineApplicationSwitch.setChecked("Y".equals(alertCriteria.acceptOnlineApplicationIndicator));
        }

        // All database lookups are done at this point. LabourDataStore.database keeps pointing at
        // the closed database, which the isDatabaseOpen check above allows for on the next call.
        databaseHelper.close();
        SQLiteClosable db = LabourDataStore.database;
        if (db != null) {
            db.close();
        }

        // listeners
        exclusiveLocationSwitch.setOnCheckedChangeListener(new CriteriaCheckListener(this, 0));
        // Each listener gets this fragment plus an integer, and within each listener class every
        // instance here gets a different integer.
        onlineApplicationSwitch.setOnCheckedChangeListener(new CriteriaCheckListener(this, 1));

        industrySpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 7));

        minEducationSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 15));
        // Accessibility delegates go only on the nine spinners for education, experience, salary,
        // other-language level and hours, each with a different integer.
        CriteriaAccessibilityDelegate minEduListener = new CriteriaAccessibilityDelegate(this, 6);
        minEducationSpinner.setAccessibilityDelegate(minEduListener);

        maxEducationSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 19));
        CriteriaAccessibilityDelegate maxEduListener = new CriteriaAccessibilityDelegate(this, 7);
        maxEducationSpinner.setAccessibilityDelegate(maxEduListener);

        jobNatureSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 20));

        minExperienceSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 21));
        CriteriaAccessibilityDelegate minExpListener = new CriteriaAccessibilityDelegate(this, 8);
        minExperienceSpinner.setAccessibilityDelegate(minExpListener);

        maxExperienceSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 22));
        CriteriaAccessibilityDelegate maxExpListener = new CriteriaAccessibilityDelegate(this, 0);
        maxExperienceSpinner.setAccessibilityDelegate(maxExpListener);

        minSalarySpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 0));
        CriteriaAccessibilityDelegate minSalListener = new CriteriaAccessibilityDelegate(this, 1);
        minSalarySpinner.setAccessibilityDelegate(minSalListener);

        maxSalarySpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 1));
        CriteriaAccessibilityDelegate maxSalListener = new CriteriaAccessibilityDelegate(this, 2);
        maxSalarySpinner.setAccessibilityDelegate(maxSalListener);

        employmentTypeSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 2));
        // The field instances are attached here, so these two spinners use the listeners created
        // at construction.
        payTermSpinner.setOnItemSelectedListener(payTermSpinnerListener);
        jobTypeSpinner.setOnItemSelectedListener(jobTypeSpinnerListener);

        spokenCantoneseSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 3));
        spokenEnglishSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 4));
        spokenMandarinSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 5));
        readWriteChineseSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 6));
        readWriteEnglishSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 8));
        otherLangSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 9));
        CriteriaAccessibilityDelegate otherLangLevelListener = new CriteriaAccessibilityDelegate(this, 3);
        otherLangLevelSpinner.setAccessibilityDelegate(otherLangLevelListener);
        otherLangLevelSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 10));
        workDaysSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 11));
        CriteriaAccessibilityDelegate startTimeListener = new CriteriaAccessibilityDelegate(this, 4);
        hoursFromSpinner.setAccessibilityDelegate(startTimeListener);
        hoursFromSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 12));

        CriteriaAccessibilityDelegate endTimeListener = new CriteriaAccessibilityDelegate(this, 5);
        hoursToSpinner.setAccessibilityDelegate(endTimeListener);
        hoursToSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 13));

        gbaSpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 14));
        employmentAgencySpinner.setOnItemSelectedListener(new CriteriaSpinnerListener(this, 16));

        // Clear and search share one click-listener class, told apart by their integer.
        clearButton.setOnClickListener(new CriteriaClickListener(this, 0));
        searchButton.setOnClickListener(new CriteriaClickListener(this, 1));

        TextView criteriaText = rootView.findViewById(R.id.expand_extra_filters_switch);
        // These two ids are the switches whose text and position toggleExtraFilters and
        // toggleDetailPanel update.
        criteriaText.setOnClickListener(new CriteriaClickListener(this, 2));

        TextView detailText = rootView.findViewById(R.id.toggle_detail_panel_switch);
        detailText.setOnClickListener(new CriteriaClickListener(this, 3));

        return rootView;
    }



    /**
     * Position 0 counts as "nothing chosen". jobTypeSpinner is checked first, then
     * industrySpinner, and the base validation runs only once both pass.
     */
    @Override
    public boolean validateSelections() {
        // A position of -1, which means no selection, also fails because the test is <= 0. A
        // missing job type shows select_position_error and a missing industry shows
        // select_location_error.
        if (jobTypeSpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(requireContext(), R.string.select_position_error, Toast.LENGTH_SHORT).show();
            return false;
        } else if (industrySpinner.getSelectedItemPosition() <= 0) {
            Toast.makeText(requireContext(), R.string.select_location_error, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return super.validateSelections();
        }
    }

    /**
     * Shows or hides the extra-filter panel, flipping the switch text and its spoken description.
     * It also re-anchors the detail switch so it sits right below whatever is now visible.
     */
    @Override
    public void toggleExtraFilters() {
        View panel = rootView.findViewById(R.id.filter_criteria_panel);
        TextView text = rootView.findViewById(R.id.expand_extra_filters_switch);
        TextView text2 = rootView.findViewById(R.id.toggle_detail_panel_switch);

        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            text.setText(R.string.str_job_alert_show_more_criteria);
            text.setContentDescription(getString(R.string.str_show_more_criteria) + ". " + getString(R.string.str_common_button));
            // The cast needs the detail switch to sit directly in a ConstraintLayout. The 20 is in
            // pixels, since layout margins are pixel values.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) text2.getLayoutParams();
            // With the panel hidden, the detail switch sits under the extra-filter switch.
            params.topToBottom = R.id.expand_extra_filters_switch;
            params.topMargin = 20;
            text2.setLayoutParams(params);
        } else {
            panel.setVisibility(View.VISIBLE);
            text.setText(R.string.str_job_alert_hide_more_criteria);
            text.setContentDescription(getString(R.string.str_hide_more_criteria) + ". " + getString(R.string.str_common_button));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) text2.getLayoutParams();
            // With the panel shown, the detail switch moves below filters_anchor instead.
            params.topToBottom = R.id.filters_anchor;
            params.topMargin = 20;
            text2.setLayoutParams(params);
        }
    }

    /**
     * Each call flips the detail panel's visibility and updates the switch's text and content
     * description to match, ending the description with the button word.
     */
    @Override
    public void toggleDetailPanel() {
        View panel = rootView.findViewById(R.id.detail_criteria_panel);
        TextView text = rootView.findViewById(R.id.toggle_detail_panel_switch);

        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            text.setText(R.string.show_detail_panel);
            text.setContentDescription(getString(R.string.str_show_detail_panel_to_read_more) + ". " + getString(R.string.str_common_button));
        } else {
            panel.setVisibility(View.VISIBLE);
            text.setText(R.string.hide_detail_panel);
            text.setContentDescription(getString(R.string.str_hide_detail_panel_to_read_more) + ". " + getString(R.string.str_common_button));
        }
    }

    /**
     * Needs onCreateView to have run, because it uses loadingView, prefs2, alertCriteria and the
     * inherited multi-select spinners.
     */
    public void saveAlertCriteria() {

        loadingView.setVisibility(View.VISIBLE);

        List<LabelValuePair> selectedPositions = positionSpinner.getSelectedItems();
        List<LabelValuePair> selectedLocations = workLocSpinner.getSelectedItems();

        // Values are joined with a trailing comma that is then cut: "12" and "40" become "12,40,",
        // then "12,40". A single "7" becomes "7". No selection leaves an empty builder.
        StringBuilder selectedPositionQuery = new StringBuilder();
        for (LabelValuePair pair : selectedPositions) {
            selectedPositionQuery.append(pair.value).append(",");
        }
        if (selectedPositionQuery.length() > 1 && selectedPositionQuery.charAt(selectedPositionQuery.length() - 1) == ',') {
            selectedPositionQuery.deleteCharAt(selectedPositionQuery.length() - 1);
        }
        // With nothing selected this stores an empty string rather than null, so the next restore
        // still splits and queries it.
        alertCriteria.titleId1 = selectedPositionQuery.toString();

        StringBuilder selectedLocationQuery = new StringBuilder();
        for (LabelValuePair pair : selectedLocations) {
            selectedLocationQuery.append(pair.value).append(",");
        }
        if (selectedLocationQuery.length() > 1 && selectedLocationQuery.charAt(selectedLocationQuery.length() - 1) == ',') {
            selectedLocationQuery.deleteCharAt(selectedLocationQuery.length() - 1);
        }
        alertCriteria.locationId1 = selectedLocationQuery.toString();

        // Puts the edited criteria into searchPrefs before the change check below, which reads
        // searchPrefs.
        searchPrefs.setCriteria(3, alertCriteria);

        try {
            // apply() writes in the background. If toJson throws, nothing is written and the
            // method carries on to the sync step.
            prefs2.edit().putString("pref_alert_criteria", alertCriteria.toJson().toString()).apply();
        } catch (JSONException e) {

        }

        // Only changed criteria are sent. The task is started only when AppHelpers.isNetworkConnected returns true and the
        // default SearchPrefs has a value. The loading view stays visible in that branch; it is
        // hidden in every other branch.
        if (searchPrefs.criteriaChanged()) {
            if (AppHelpers.isNetworkConnected(requireActivity().getBaseContext())) {
                if (SearchPrefs.getDefault().hasValue()) {
                    // syncHandler receives the task's result, and navigation is set before start
                    // so the task sees it.
                    NavStateTask task = new NavStateTask(syncHandler, requireContext());
                    task.navigation = 2;
                    task.start();
                } else {
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(requireContext(), R.string.browse_page_error_msg, Toast.LENGTH_SHORT).show();
                    // Both failure branches set NEED_UPDATE_JOBALERT_CRITERIA so the unsent change
                    // is recorded; the no-change branch does not set it.
                    prefs2.edit().putBoolean("NEED_UPDATE_JOBALERT_CRITERIA", true).apply();
                }
            } else {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(requireContext(), R.string.str_apply_job_alert_error_body, Toast.LENGTH_SHORT).show();
                prefs2.edit().putBoolean("NEED_UPDATE_JOBALERT_CRITERIA", true).apply();
            }
        } else {
            loadingView.setVisibility(View.GONE);
            // Nothing was changed, so the loading view is hidden and no flag or task is involved.
            Toast.makeText(requireContext(), R.string.str_criteria_no_change_error_msg, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Builds the job search form: it binds the layout's spinners, text fields and switches, fills
 * their option lists from the local labour database and from SearchOptions constants, then puts
 * the last saved search criteria back into the controls. onCreateView sets the order of work.
 * initViews creates the adapters and label-to-id maps, loadSpinnerData fills them, and only then
 * are stored ids turned back into list positions and the listener objects attached. SearchPrefs
 * holds the shared JobSearchParams state that this restore reads. The static
 * LabourDataStore.database is opened and closed around each block of queries instead of being kept
 * open.
 */
package com.selritor.ies.ui.jobsearch;

import app.jobalert.SearchPrefs;
import app.jobs.search.JobSearchParams;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.labour.data.LabourDataStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import bramero.BrameRoDatabaseHelper;

import com.selritor.ies.R;
import com.selritor.ies.controls.PositionMultiSelectionSpinner;
import com.selritor.ies.controls.WorkLocMultiSelectionSpinner;

import base.BaseListFragment;

import app.jobs.search.SearchOptions;

import model.LabelValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jobsearch.listeners.CheckedChangeListener;
import jobsearch.listeners.ClearButtonTextWatcher;
import jobsearch.listeners.ClickListener;
import jobsearch.listeners.DateInputTextWatcher;
import jobsearch.listeners.FocusChangeListener;
import jobsearch.listeners.JobSearchSpinnerListener;
import jobsearch.listeners.TouchListener;
import listeners.SpinnerAccessibilityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every control, adapter, list and map is a public field. Each listener object is constructed with
 * this fragment.
 */
public class JobSearchFragment extends BaseListFragment {

    // --- UI Components ---
    public View rootView;
    /**
     * Opened in onCreateView on the "IES_PREF" file. The saved criteria JSON is read from its
     * "pref_search_criteria" key.
     */
    public SharedPreferences prefs;

    // Controls
    public PositionMultiSelectionSpinner positionSpinner;
    /**
     * The two multi-selection controls hold their selections as lists of LabelValuePair. The
     * restore builds those lists from ids that the criteria store as comma-separated strings.
     */
    public WorkLocMultiSelectionSpinner workLocSpinner;

    /**
     * These are single-choice spinners. The restore, resetFilters and validateSelections all work
     * with their selected positions, which index into the adapter lists below.
     */
    public Spinner jobTypeSpinner, employmentTypeSpinner, payTermSpinner, jobNatureSpinner;
    public Spinner industrySpinner, minExperienceSpinner, maxExperienceSpinner;
    public Spinner minEducationSpinner, maxEducationSpinner;
    public Spinner spokenCantoneseSpinner, spokenMandarinSpinner, spokenEnglishSpinner, readWriteChineseSpinner;
    public Spinner otherLangSpinner, readWriteEnglishSpinner, otherLangLevelSpinner;
    public Spinner workDaysSpinner, hoursFromSpinner, hoursToSpinner;

    public Spinner gbaSpinner, employmentAgencySpinner;
    /**
     * Both salary spinners carry a "-HK$-" entry at position 0, ahead of the labels for the
     * current pay term. Position 0 therefore means no bound, and a stored code at index i in the
     * code array maps to position i + 1.
     */
    public Spinner minSalarySpinner, maxSalarySpinner;

    /**
     * Restored as plain text from the criteria's postDateFrom, postDateTo, keyword and orderNo.
     * The keyword and order-number inputs each have a clear button beside them.
     */
    public EditText startDateInput, endDateInput, keywordInput, orderNoInput;
    public ImageButton keywordClearButton, orderNoClearButton;
    public Button searchButton, clearButton;
    /**
     * initViews gives these defaults: exclusive location on and online application off. The
     * restore overrides a default only when the criteria hold a non-null value, and resetFilters
     * returns to the same defaults.
     */
    public SwitchCompat onlineApplicationSwitch, exclusiveLocationSwitch;

    /**
     * Each adapter is built over the matching list field below and keeps that list as its backing
     * storage. For that reason loading goes through clear and addAll on the adapter, not through
     * assigning a new list to the field.
     */
    public ArrayAdapter<String> jobTypeAdapter, employmentTypeAdapter, payTermAdapter, jobNatureAdapter;
    public ArrayAdapter<String> industryAdapter, minExperienceAdapter, maxExperienceAdapter;
    public ArrayAdapter<String> minEducationAdapter, maxEducationAdapter;
    public ArrayAdapter<String> spokenCantoneseAdapter, spokenMandarinAdapter, spokenEnglishAdapter, readWriteChineseAdapter;
    public ArrayAdapter<String> otherLangAdapter, readWriteEnglishAdapter, otherLangLevelAdapter;
    public ArrayAdapter<String> workDaysAdapter, hoursFromAdapter, hoursToAdapter;
    public ArrayAdapter<String> gbaAdapter, employmentAgencyAdapter;
    public ArrayAdapter<String> minSalaryAdapter, maxSalaryAdapter;

    // --- Data Lists ---
    public ArrayList<String> jobTypeNames = new ArrayList<>();
    /**
     * These are the label lists shown by the spinners. loadSpinnerData replaces each field with a
     * fresh list equal in content to what its adapter holds, so indexOf on a field gives the same
     * position as in the spinner.
     */
    public ArrayList<String> industryNames = new ArrayList<>();
    public ArrayList<String> educationNames = new ArrayList<>();
    /**
     * A second list over the same education labels, so that the maximum-education spinner has its
     * own backing list. Both hold identical entries in the same order, which lets
     * validateSelections compare their positions directly.
     */
    public ArrayList<String> educationNamesCopy = new ArrayList<>();
    public ArrayList<String> payTermNames = new ArrayList<>();
    public ArrayList<String> jobNatureNames = new ArrayList<>();
    public ArrayList<String> salaryRangeNames = new ArrayList<>();
    public ArrayList<String> experienceNames = new ArrayList<>();

    /**
     * salaryMinNames backs the maximum-experience adapter. salaryMaxNames backs the minimum-salary
     * adapter, and salaryMaxOptions backs the maximum-salary adapter.
     */
    public ArrayList<String> salaryMinNames = new ArrayList<>();
    public ArrayList<String> salaryMaxNames = new ArrayList<>();
    public ArrayList<String> salaryMaxOptions = new ArrayList<>();
    public ArrayList<String> spokenCantoneseNames = new ArrayList<>();
    public ArrayList<String> spokenMandarinNames = new ArrayList<>();
    public ArrayList<String> spokenEnglishNames = new ArrayList<>();
    public ArrayList<String> readWriteChineseNames = new ArrayList<>();
    public ArrayList<String> readWriteEnglishNames = new ArrayList<>();
    public ArrayList<String> otherLangNames = new ArrayList<>();
    public ArrayList<String> otherLangLevelNames = new ArrayList<>();
    public ArrayList<String> workDaysNames = new ArrayList<>();
    public ArrayList<String> gbaNames = new ArrayList<>();
    public ArrayList<String> employmentAgencyNames = new ArrayList<>();
    public ArrayList<String> hoursFromNames = new ArrayList<>();
    public ArrayList<String> hoursToNames = new ArrayList<>();

    /**
     * These lists are final and refilled in place. The multi-selection controls are handed these
     * same list objects through setItems.
     */
    public final ArrayList<LabelValuePair> jobTitleItems = new ArrayList<>();
    public final ArrayList<LabelValuePair> workLocItems = new ArrayList<>();

    // --- Data Maps (Display Name -> Id) ---
    public LinkedHashMap<String, String> jobTypeMap;
    /**
     * The label-to-id maps keep insertion order. initViews puts the catch-all "all"/"any" label
     * first, mapped to an empty id. That label is then index 0 in every derived list, and
     * findKeyByValue with an empty id returns it.
     */
    public LinkedHashMap<String, String> industryMap;
    public LinkedHashMap<String, String> educationMap;
    public LinkedHashMap<String, String> otherLangMap;
    /**
     * Keyed by parent location id, with the empty string for rows that have no parent. The values
     * are the child location ids, in row order. The map is rebuilt on each call to
     * loadSpinnerData.
     */
    public LinkedHashMap<String, List<String>> workLocMap;

    // --- Helpers ---
    public final SearchPrefs sessionManager = SearchPrefs.getTemplate();
    /**
     * After the restore in onCreateView, this refers to the same object as sessionManager.state,
     * so changes made through either one are visible to both.
     */
    public JobSearchParams criteria;
    /**
     * A value of "en" selects the English table columns and label arrays, and "cn" selects the
     * simplified Chinese ones. Any other value, including a different case of neither code,
     * selects traditional Chinese.
     */
    public String localeCode;
    /**
     * Uses the day/month/year pattern, built for the device's default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    // Listeners
    public final JobSearchSpinnerListener payTermItemListener = new JobSearchSpinnerListener(this, 17);
    public final JobSearchSpinnerListener jobTypeItemListener = new JobSearchSpinnerListener(this, 18);
    /**
     * These watchers are attached to the keyword and order-number inputs right after initViews has
     * looked those inputs up.
     */
    public final ClearButtonTextWatcher keywordTextWatcher = new ClearButtonTextWatcher(this);
    public final DateInputTextWatcher orderNoTextWatcher = new DateInputTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base implementation is called and its returned view is discarded. The layout
        // inflated below becomes this fragment's view.
        super.onCreateView(inflater, container, savedInstanceState);
        prefs = requireContext().getSharedPreferences("IES_PREF", Context.MODE_PRIVATE);
        rootView = inflater.inflate(R.layout.fragment_job_search, container, false);
        // localeCode must be set before loadSpinnerData runs, because it chooses the database
        // columns and label arrays from it.
        localeCode = util.AppHelpers.getLanguage(requireContext());
        // These criteria are provisional. They are replaced by sessionManager.state once the saved
        // JSON has been handled below.
        criteria = sessionManager.newSearchCriteria();
        setupToolbar(rootView, R.string.job_search_title);

        // initViews must run first, because the listener setup below and loadSpinnerData both use
        // the views, adapters and maps that it creates.
        initViews();

        // Initialize simple listeners
        keywordInput.addTextChangedListener(keywordTextWatcher);
        keywordInput.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        keywordClearButton.setOnClickListener(new ClickListener(this, 4));
        // setRawInputType requests a numeric keyboard without changing the field's transformation
        // method.
        orderNoInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        orderNoInput.addTextChangedListener(orderNoTextWatcher);
        orderNoInput.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        orderNoClearButton.setOnClickListener(new ClickListener(this, 5));

        searchButton.setText(R.string.js_search);

        // Fills every adapter before the restore, because the restore converts stored ids and
        // codes into positions in these lists.
        loadSpinnerData();

        // Load Saved Criteria
        String jsonStr = prefs.getString("pref_search_criteria", "");
        // If nothing is saved, the criteria are reset to new search criteria. Saved JSON
        // is read into the existing state object instead.
        if (!"".equals(jsonStr)) {
            // For malformed text, the JSONObject constructor throws before readFromJson is called,
            // so state keeps whatever values it already held.
            try {
                ((JobSearchParams) sessionManager.state).readFromJson(new JSONObject(jsonStr));
            } catch (JSONException e) {
                // Ignore corrupted JSON
            }
        } else {
            sessionManager.state = sessionManager.newSearchCriteria();
        }
        // From here on, criteria and sessionManager.state are the same object.
        criteria = (JobSearchParams) sessionManager.state;

        // --- Restore UI State from Criteria ---
        SearchOptions options = SearchOptions.getInstance();
        Context context = requireActivity().getApplicationContext();
        // Closes any connection the static store still holds, then opens a fresh one for the
        // job-title and work-location lookups below. It is closed again at the end of the restore.
        if (LabourDataStore.isDatabaseOpen() && LabourDataStore.database != null) {
            LabourDataStore.database.close();
        }
        // Passes the database name "labour", the default cursor factory and version 26.
        // loadSpinnerData and loadJobTitles pass the same arguments.
        BrameRoDatabaseHelper dbHelper = new BrameRoDatabaseHelper(context, "labour", null, 26);
        LabourDataStore.database = dbHelper.getWritableDatabase();

        keywordInput.setText(criteria.keyword);
        orderNoInput.setText(criteria.orderNo);

        // Spinners
        if (criteria.jobTypeId != null) {
            // Maps the stored id to its label through the map, then the label to its position. An
            // empty id resolves to the first key, the all-job-types label, so it selects position
            // 0.
            jobTypeSpinner.setSelection(jobTypeNames.indexOf(findKeyByValue(criteria.jobTypeId, jobTypeMap)));
        }

        if (criteria.titleId1 != null) {
            // titleId1 holds comma-separated ids, so "12,40" becomes two lookups. Each row
            // returned for an id adds one pair made of that row's column-2 label and the id.
            String[] titleIds = criteria.titleId1.split(",");
            ArrayList<LabelValuePair> selectedTitles = new ArrayList<>();
            for (String titleId : titleIds) {
                Cursor cursor = LabourDataStore.queryJobTitle(localeCode, titleId);
                while (!cursor.isAfterLast()) {
                    String label = cursor.getString(2);
                    selectedTitles.add(new LabelValuePair(label, titleId));
                    cursor.moveToNext();
                }
                cursor.close();
            }
            // Replaces the control's selection with the pairs found. An id whose lookup returns no
            // rows contributes nothing.
            positionSpinner.setSelection(selectedTitles);
        }

        if (criteria.industryId != null) {
            industrySpinner.setSelection(industryNames.indexOf(findKeyByValue(criteria.industryId, industryMap)));
        }

        if (criteria.locationId1 != null) {
            // Follows the same scheme as the job titles: comma-separated location ids, with one
            // lookup for each id and one pair for each returned row.
            String[] locIds = criteria.locationId1.split(",");
            ArrayList<LabelValuePair> selectedLocs = new ArrayList<>();
            for (String locId : locIds) {
                Cursor cursor = LabourDataStore.queryWorkLoc(localeCode, locId);
                while (!cursor.isAfterLast()) {
                    String label = cursor.getString(2);
                    selectedLocs.add(new LabelValuePair(label, locId));
                    cursor.moveToNext();
                }
                cursor.close();
            }
            workLocSpinner.setSelection(selectedLocs);
        }

        if (criteria.exclusiveLocationIndicator != null) {
            // Only "Y" turns the switch on, and any other non-null value turns it off. A null
            // value keeps the on default from initViews.
            exclusiveLocationSwitch.setChecked("Y".equals(criteria.exclusiveLocationIndicator));
        }

        if (criteria.payTerm != null) {
            // The position is the stored code's index in paymentTermCodes, so the pay-term label
            // list must be in that same order. The false argument asks the spinner not to animate
            // the change.
            payTermSpinner.setSelection(indexOfItem(SearchOptions.paymentTermCodes, criteria.payTerm), false);
            
            // Reload salary range based on stored payment term
            ArrayList<String> ranges = new ArrayList<>(Arrays.asList(SearchOptions.getInstance().getSalaryRangeLabels(criteria.payTerm)));
            salaryMaxNames = ranges;
            minSalaryAdapter.clear();
            minSalaryAdapter.add("-HK$-");
            minSalaryAdapter.addAll(salaryMaxNames);
            minSalaryAdapter.notifyDataSetChanged();

            // The upper-bound labels take the locale as well, while the range labels above are
            // fetched without it.
            ArrayList<String> options2 = new ArrayList<>(Arrays.asList(options.getSalaryUpperLabels(criteria.payTerm, localeCode)));
            salaryMaxOptions = options2;
            maxSalaryAdapter.clear();
            maxSalaryAdapter.add("-HK$-");
            maxSalaryAdapter.addAll(salaryMaxOptions);
            maxSalaryAdapter.notifyDataSetChanged();

            // Salary bounds are restored only inside this pay-term block, so a saved salary
            // without a pay term leaves both salary spinners at their placeholder.
            if (criteria.salaryFrom != null) {
                // Looks the stored code up in the range codes for the same term, then shifts by
                // one for the placeholder. A code at index 2 selects position 3. A code that is
                // not found gives -1 + 1 = 0, the placeholder.
                minSalarySpinner.setSelection(indexOfItem(options.getSalaryRangeCodes(criteria.payTerm), criteria.salaryFrom) + 1);
            }
            if (criteria.salaryTo != null) {
                maxSalarySpinner.setSelection(indexOfItem(options.getSalaryUpperCodes(criteria.payTerm), criteria.salaryTo) + 1);
            }
        }

        // Job nature (full time / part time)
        if (criteria.fullTimeIndicator != null && criteria.partTimeIndicator != null) {
            if ("".equals(criteria.fullTimeIndicator)) {
                if ("".equals(criteria.partTimeIndicator)) {
                    jobNatureSpinner.setSelection(0); // Either
                } else if ("Y".equals(criteria.partTimeIndicator)) {
                    jobNatureSpinner.setSelection(2); // Part Time
                }
            } else if ("Y".equals(criteria.fullTimeIndicator)) {
                jobNatureSpinner.setSelection(1); // Full Time
            }
        }

        if (criteria.employmentTerm != null) {
            // The employment term's position comes from its index in
            // SearchOptions.employmentTypeCodes.
            employmentTypeSpinner.setSelection(indexOfItem(SearchOptions.employmentTypeCodes, criteria.employmentTerm));
        }

        if (criteria.educationRateFrom != null) {
            // Minimum and maximum education resolve their ids through the same map. Each then
            // finds its position in its own list, and both lists hold the same labels.
            minEducationSpinner.setSelection(educationNames.indexOf(findKeyByValue(criteria.educationRateFrom, educationMap)));
        }
        if (criteria.educationRate != null) {
            maxEducationSpinner.setSelection(educationNamesCopy.indexOf(findKeyByValue(criteria.educationRate, educationMap)));
        }

        if (criteria.experienceFrom != null) {
            // Minimum experience indexes experienceCodes, while maximum experience indexes
            // experienceValues: two separate arrays.
            minExperienceSpinner.setSelection(indexOfItem(SearchOptions.experienceCodes, criteria.experienceFrom));
        }
        if (criteria.experienceTo != null) {
            maxExperienceSpinner.setSelection(indexOfItem(SearchOptions.experienceValues, criteria.experienceTo));
        }

        // Dates are restored as the stored text, without any parsing or reformatting.
        startDateInput.setText(criteria.postDateFrom);
        endDateInput.setText(criteria.postDateTo);

        if (criteria.spokenCantoneseFluency != null) {
            // The spoken Cantonese, English and Mandarin spinners and the other-language level
            // spinner look up positions in languageLevelCodes. The two read/write spinners use
            // readWriteCodes.
            spokenCantoneseSpinner.setSelection(indexOfItem(SearchOptions.languageLevelCodes, criteria.spokenCantoneseFluency));
        }
        if (criteria.spokenEnglishFluency != null) {
            spokenEnglishSpinner.setSelection(indexOfItem(SearchOptions.languageLevelCodes, criteria.spokenEnglishFluency));
        }
        if (criteria.spokenMandarinFluency != null) {
            spokenMandarinSpinner.setSelection(indexOfItem(SearchOptions.languageLevelCodes, criteria.spokenMandarinFluency));
        }
        if (criteria.readWriteChineseFluency != null) {
            readWriteChineseSpinner.setSelection(indexOfItem(SearchOptions.readWriteCodes, criteria.readWriteChineseFluency));
        }
        if (criteria.readWriteEnglishFluency != null) {
            readWriteEnglishSpinner.setSelection(indexOfItem(SearchOptions.readWriteCodes, criteria.readWriteEnglishFluency));
        }

        if (criteria.otherLanguageCode != null) {
            // Resolved through otherLangMap, where an empty code gives the any-language label at
            // position 0.
            otherLangSpinner.setSelection(otherLangNames.indexOf(findKeyByValue(criteria.otherLanguageCode, otherLangMap)));
        }
        if (criteria.otherLanguageFluency != null) {
            otherLangLevelSpinner.setSelection(indexOfItem(SearchOptions.languageLevelCodes, criteria.otherLanguageFluency));
        }

        if (criteria.workDaysPerWeek != null) {
            // Looked up in yearValues, the same array whose first nine entries fill this spinner
            // (with entry 0 replaced by a prompt). The positions therefore line up.
            workDaysSpinner.setSelection(indexOfItem(SearchOptions.yearValues, criteria.workDaysPerWeek));
        }

        if (criteria.hoursFrom != null) {
            // The start hour is looked up in hoursFromCodes and the end hour in endTimeCodes.
            hoursFromSpinner.setSelection(indexOfItem(SearchOptions.hoursFromCodes, criteria.hoursFrom));
        }
        if (criteria.hoursTo != null) {
            hoursToSpinner.setSelection(indexOfItem(SearchOptions.endTimeCodes, criteria.hoursTo));
        }

        if (criteria.acceptOnlineApplicationIndicator != null) {
            onlineApplicationSwitch.setChecked("Y".equals(criteria.acceptOnlineApplicationIndicator));
        }

        if (criteria.gbaIndicator != null) {
            gbaSpinner.setSelection(indexOfItem(SearchOptions.greaterBayAreaCodes, criteria.gbaIndicator));
        }

        if (criteria.eaIndicator != null) {
            employmentAgencySpinner.setSelection(indexOfItem(SearchOptions.employmentAgencyCodes, criteria.eaIndicator));
        }

        // Closes both the helper and the store's connection. Later lookups, such as loadJobTitles,
        // open their own connection.
        dbHelper.close();
        if (LabourDataStore.database != null) {
            LabourDataStore.database.close();
        }
        // --- End Restore ---

        // --- Setup Date Pickers ---
        startDateInput.setOnTouchListener(new TouchListener(this, 0));
        endDateInput.setOnTouchListener(new TouchListener(this, 1));

        // --- Setup Listeners ---
        exclusiveLocationSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        onlineApplicationSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        // Item-selected listeners are also attached only after the restore has set the spinner
        // positions.
        industrySpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 7));

        minEducationSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 16));
        // The range spinners and the level and hour spinners also receive a
        // SpinnerAccessibilityDelegate built with this fragment.
        minEducationSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 6));
        maxEducationSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 19));
        maxEducationSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 7));

        jobNatureSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 20));

        minExperienceSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 21));
        minExperienceSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 8));
        maxExperienceSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 22));
        maxExperienceSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 0));

        minSalarySpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 0));
        minSalarySpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 1));
        maxSalarySpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 1));
        maxSalarySpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 2));

        employmentTypeSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 2));
        // The pay-term and job-type spinners use the listener fields declared above, not new
        // instances.
        payTermSpinner.setOnItemSelectedListener(payTermItemListener);
        jobTypeSpinner.setOnItemSelectedListener(jobTypeItemListener);

        spokenCantoneseSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 3));
        spokenEnglishSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 4));
        spokenMandarinSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 5));
        readWriteChineseSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 6));
        readWriteEnglishSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 8));
        otherLangSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 9));

        otherLangLevelSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 3));
        otherLangLevelSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 10));
        workDaysSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 11));

        clearButton.setOnClickListener(new ClickListener(this, 0));

        // The form notice view is hidden every time the form's view is created.
        rootView.findViewById(R.id.js_form_notice).setVisibility(View.GONE);

        searchButton.setOnClickListener(new ClickListener(this, 1));
        hoursFromSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 12));
        hoursToSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 13));
        gbaSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 14));
        employmentAgencySpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 15));

        hoursFromSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 4));
        hoursToSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 5));

        // The show-more text and the detail-panel toggle are the same views whose text and layout
        // toggleExtraFilters and toggleDetailPanel update.
        rootView.findViewById(R.id.js_show_more_toggle).setOnClickListener(new ClickListener(this, 2));
        rootView.findViewById(R.id.js_detail_panel_toggle).setOnClickListener(new ClickListener(this, 3));

        return rootView;
    }

    /**
     * Looks up every control by id and configures the two multi-selection controls. It also
     * creates the label-to-id maps with their catch-all first entries, sets the switch defaults,
     * and gives each spinner an adapter backed by one of the list fields. No data is loaded here:
     * loadSpinnerData fills the lists afterwards.
     */
    public final void initViews() {
        searchButton = rootView.findViewById(R.id.js_search_button);
        clearButton = rootView.findViewById(R.id.js_clear_button);
        startDateInput = rootView.findViewById(R.id.js_start_date_input);
        endDateInput = rootView.findViewById(R.id.js_end_date_input);
        Button viewJobsBtn = rootView.findViewById(R.id.js_view_jobs_button);

        positionSpinner = rootView.findViewById(R.id.spinner_position);
        workLocSpinner = rootView.findViewById(R.id.spinner_work_loc);

        jobTypeSpinner = rootView.findViewById(R.id.spinner_job_type);
        employmentTypeSpinner = rootView.findViewById(R.id.spinner_salary_range);
        payTermSpinner = rootView.findViewById(R.id.spinner_location);
        jobNatureSpinner = rootView.findViewById(R.id.spinner_seniority);
        industrySpinner = rootView.findViewById(R.id.spinner_industry);

        minEducationSpinner = rootView.findViewById(R.id.spinner_min_education);
        maxEducationSpinner = rootView.findViewById(R.id.spinner_max_education);

        minExperienceSpinner = rootView.findViewById(R.id.spinner_min_experience);
        maxExperienceSpinner = rootView.findViewById(R.id.spinner_max_experience);

        minSalarySpinner = rootView.findViewById(R.id.spinner_min_salary);
        maxSalarySpinner = rootView.findViewById(R.id.spinner_max_salary);

        spokenCantoneseSpinner = rootView.findViewById(R.id.spinner_min_age);
        spokenMandarinSpinner = rootView.findViewById(R.id.spinner_max_age);

        spokenEnglishSpinner = rootView.findViewById(R.id.spinner_min_work_exp);
        readWriteChineseSpinner = rootView.findViewById(R.id.spinner_max_work_exp);
        readWriteEnglishSpinner = rootView.findViewById(R.id.spinner_work_exp_option);

        otherLangSpinner = rootView.findViewById(R.id.spinner_other_lang);
        otherLangLevelSpinner = rootView.findViewById(R.id.spinner_gender);

        workDaysSpinner = rootView.findViewById(R.id.spinner_work_days);
        hoursFromSpinner = rootView.findViewById(R.id.spinner_contract_type);
        hoursToSpinner = rootView.findViewById(R.id.spinner_sort_order);

        gbaSpinner = rootView.findViewById(R.id.spinner_posting_date);
        employmentAgencySpinner = rootView.findViewById(R.id.spinner_posting_date_option);

        keywordInput = rootView.findViewById(R.id.js_keyword_input);
        keywordClearButton = rootView.findViewById(R.id.js_keyword_clear_button);
        orderNoInput = rootView.findViewById(R.id.js_salary_input);
        orderNoClearButton = rootView.findViewById(R.id.js_salary_clear_button);

        exclusiveLocationSwitch = rootView.findViewById(R.id.switch_active);
        onlineApplicationSwitch = rootView.findViewById(R.id.switch_urgent);

        // Setup Multi-selection Dialogs
        positionSpinner.setDialogTitle(R.string.position_dialog_title);
        // The position control starts unclickable and shows the hint. loadJobTitles makes it
        // clickable once a specific job type is selected.
        positionSpinner.setClickable(false);
        // Given the same jobTitleItems list object that loadJobTitles later clears and refills.
        positionSpinner.setItems(jobTitleItems, getString(R.string.job_title_hint));

        workLocSpinner.setDialogTitle(R.string.work_loc_dialog_title);
        workLocSpinner.setHint(getString(R.string.work_loc_hint));
        workLocSpinner.setItems(workLocItems, getString(R.string.work_loc_hint));

        // Initialize Maps
        jobTypeMap = new LinkedHashMap<>();
        // Each catch-all entry is inserted before any database rows, so it stays first in the key
        // order and maps to the empty id.
        jobTypeMap.put(getString(R.string.all_job_types), "");

        industryMap = new LinkedHashMap<>();
        industryMap.put(getString(R.string.all_industries), "");

        educationMap = new LinkedHashMap<>();
        educationMap.put(getString(R.string.any_option), "");

        // Starts empty with no catch-all entry. loadSpinnerData replaces this map with a freshly
        // built one.
        workLocMap = new LinkedHashMap<>();

        otherLangMap = new LinkedHashMap<>();
        otherLangMap.put(getString(R.string.any_language), "");

        // Set Defaults
        exclusiveLocationSwitch.setChecked(true);
        onlineApplicationSwitch.setChecked(false);

        // Setup Adapters
        jobTypeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, jobTypeNames);
        jobTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jobTypeSpinner.setAdapter(jobTypeAdapter);

        industryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, industryNames);
        industryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        industrySpinner.setAdapter(industryAdapter);

        minEducationAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, educationNames);
        minEducationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minEducationSpinner.setAdapter(minEducationAdapter);

        maxEducationAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, educationNamesCopy);
        maxEducationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maxEducationSpinner.setAdapter(maxEducationAdapter);

        payTermAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, payTermNames);
        payTermAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payTermSpinner.setAdapter(payTermAdapter);

        // The employment-type spinner is backed by salaryRangeNames, which loadSpinnerData fills
        // with the employment-type labels.
        employmentTypeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, salaryRangeNames);
        employmentTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        employmentTypeSpinner.setAdapter(employmentTypeAdapter);

        jobNatureAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, jobNatureNames);
        jobNatureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jobNatureSpinner.setAdapter(jobNatureAdapter);

        minExperienceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, experienceNames);
        minExperienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minExperienceSpinner.setAdapter(minExperienceAdapter);

        // maxExperienceAdapter is backed by salaryMinNames, which loadSpinnerData fills with the
        // experience-or-above labels.
        maxExperienceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, salaryMinNames);
        maxExperienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maxExperienceSpinner.setAdapter(maxExperienceAdapter);

        // Backed by salaryMaxNames. loadSpinnerData and the pay-term restore fill it with "-HK$-"
        // followed by the salary labels.
        minSalaryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, salaryMaxNames);
        minSalaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minSalarySpinner.setAdapter(minSalaryAdapter);

        maxSalaryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, salaryMaxOptions);
        maxSalaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maxSalarySpinner.setAdapter(maxSalaryAdapter);

        spokenCantoneseAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spokenCantoneseNames);
        spokenCantoneseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spokenCantoneseSpinner.setAdapter(spokenCantoneseAdapter);

        spokenEnglishAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, spokenEnglishNames);
        spokenEnglishAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spokenEnglishSpinner.setAdapter(spokenEnglishAdapter);

        spokenMandarinAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, spokenMandarinNames);
        spokenMandarinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spokenMandarinSpinner.setAdapter(spokenMandarinAdapter);

        readWriteChineseAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, readWriteChineseNames);
        readWriteChineseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        readWriteChineseSpinner.setAdapter(readWriteChineseAdapter);

        readWriteEnglishAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, readWriteEnglishNames);
        readWriteEnglishAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        readWriteEnglishSpinner.setAdapter(readWriteEnglishAdapter);

        otherLangAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, otherLangNames);
        otherLangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        otherLangSpinner.setAdapter(otherLangAdapter);

        otherLangLevelAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, otherLangLevelNames);
        otherLangLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        otherLangLevelSpinner.setAdapter(otherLangLevelAdapter);

        workDaysAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, workDaysNames);
        workDaysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        workDaysSpinner.setAdapter(workDaysAdapter);

        gbaAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, gbaNames);
        gbaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gbaSpinner.setAdapter(gbaAdapter);

        employmentAgencyAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, employmentAgencyNames);
        employmentAgencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        employmentAgencySpinner.setAdapter(employmentAgencyAdapter);

        hoursFromAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, hoursFromNames);
        hoursFromAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hoursFromSpinner.setAdapter(hoursFromAdapter);

        hoursToAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, hoursToNames);
        hoursToAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hoursToSpinner.setAdapter(hoursToAdapter);
    }

    /**
     * Fills every single-choice adapter and the work-location control. Job type, industry,
     * education, work location and other language come from database tables, read with distinct
     * queries using the locale's label column. The remaining lists come from localized arrays in
     * SearchOptions. initViews must already have run, because rows go into the maps it created and
     * into the adapters it built.
     */
    public final void loadSpinnerData() {
        Context context = requireActivity().getApplicationContext();
        // Closes any connection still held by the static store before opening a new one for the
        // queries below.
        if (LabourDataStore.database != null && LabourDataStore.database.isOpen()) {
            LabourDataStore.database.close();
        }
        BrameRoDatabaseHelper dbHelper = new BrameRoDatabaseHelper(context, "labour", null, 26);
        LabourDataStore.database = dbHelper.getWritableDatabase();
        SearchOptions options = SearchOptions.getInstance();
        String nameCol;

        // 1. Load Job Type (Init Type)
        nameCol = localeCode.equalsIgnoreCase("en") ? "e_desc" : localeCode.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc";
        // A distinct query over _id, id and the label column, with no filter or ordering. Column 1
        // is the id and column 2 is the label.
        Cursor cursor = LabourDataStore.database.query(true, "jobtype", new String[]{"_id", "id", nameCol}, null, null, null, null, null, null);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Keyed by label. Two rows with the same label leave a single entry holding the later
            // id, kept at the earlier row's position.
            jobTypeMap.put(cursor.getString(2), cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        // Labels come from the map's key order, so the catch-all label is first, followed by the
        // rows in cursor order.
        jobTypeNames = new ArrayList<>(Arrays.asList(jobTypeMap.keySet().toArray(new String[0])));
        // The adapter writes into the list it was built with. As a result, the fresh field list
        // and the adapter end up with the same labels in the same order.
        jobTypeAdapter.clear();
        jobTypeAdapter.addAll(jobTypeNames);
        jobTypeAdapter.notifyDataSetChanged();

        // 2. Load Industry
        nameCol = localeCode.equalsIgnoreCase("en") ? "e_desc" : localeCode.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc";
        cursor = LabourDataStore.database.query(true, "industry", new String[]{"_id", "id", nameCol}, null, null, null, null, null, null);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            industryMap.put(cursor.getString(2), cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        industryNames = new ArrayList<>(Arrays.asList(industryMap.keySet().toArray(new String[0])));
        industryAdapter.clear();
        industryAdapter.addAll(industryNames);
        industryAdapter.notifyDataSetChanged();

        // 3. Load Education Level
        nameCol = localeCode.equalsIgnoreCase("en") ? "e_desc" : localeCode.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc";
        cursor = LabourDataStore.database.query(true, "educationlevel", new String[]{"_id", "id", nameCol}, null, null, null, null, null, null);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            educationMap.put(cursor.getString(2), cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        educationNames = new ArrayList<>(Arrays.asList(educationMap.keySet().toArray(new String[0])));
        minEducationAdapter.clear();
        minEducationAdapter.addAll(educationNames);
        minEducationAdapter.notifyDataSetChanged();

        // Copy for Max Education
        educationNamesCopy = new ArrayList<>(Arrays.asList(educationMap.keySet().toArray(new String[0])));
        maxEducationAdapter.clear();
        maxEducationAdapter.addAll(educationNamesCopy);
        maxEducationAdapter.notifyDataSetChanged();

        // 4. Load Work Location
        workLocMap = new LinkedHashMap<>();
        workLocItems.clear();
        nameCol = localeCode.equalsIgnoreCase("en") ? "e_desc" : localeCode.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc";
        cursor = LabourDataStore.database.query(true, "workloc", new String[]{"_id", "id", nameCol, "parent_id"}, null, null, null, null, null, null);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // A null parent_id is filed under the empty key. For example, rows (id 10, no parent),
            // (11, parent 10) and (12, parent 10) give {"" -> [10], "10" -> [11, 12]}.
            String parentId = cursor.getString(3) != null ? cursor.getString(3) : "";
            if (!workLocMap.containsKey(parentId)) {
                workLocMap.put(parentId, new ArrayList<>());
            }
            workLocMap.get(parentId).add(cursor.getString(1));
            // Adds every location to one flat list in row order, whatever its level in the
            // hierarchy.
            workLocItems.add(new LabelValuePair(cursor.getString(2), cursor.getString(1)));
            cursor.moveToNext();
        }
        cursor.close();
        // The control receives the flat items and, separately, the parent-to-children map built
        // above.
        workLocSpinner.setItems(workLocItems, getString(R.string.work_loc_hint));
        workLocSpinner.setItemRelation(workLocMap);

        // 5. Load Static Options (Using constants from SearchOptions)
        
        // Payment Term
        List<String> payTermList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.paymentTermLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.paymentTermLabelsZhHans : options.paymentTermLabelsZhHant);
        // The payment term labels' order must match SearchOptions.paymentTermCodes, which the
        // restore uses to find the stored payTerm's position.
        payTermNames = new ArrayList<>(payTermList);
        payTermAdapter.clear();
        payTermAdapter.addAll(payTermNames);
        payTermAdapter.notifyDataSetChanged();

        // Employment Type
        List<String> typeList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.employmentTypeLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.employmentTypeLabelsZhHans : options.employmentTypeLabelsZhHant);
        salaryRangeNames = new ArrayList<>(typeList);
        employmentTypeAdapter.clear();
        employmentTypeAdapter.addAll(salaryRangeNames);
        employmentTypeAdapter.notifyDataSetChanged();

        // Job Nature
        List<String> natureList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.jobNatureLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.jobNatureLabelsZhHans : options.jobNatureLabelsZhHant);
        jobNatureNames = new ArrayList<>(natureList);
        jobNatureAdapter.clear();
        jobNatureAdapter.addAll(jobNatureNames);
        jobNatureAdapter.notifyDataSetChanged();

        // Experience
        List<String> expList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.experienceLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.experienceLabelsZhHans : options.experienceLabelsZhHant);
        experienceNames = new ArrayList<>(expList);
        minExperienceAdapter.clear();
        minExperienceAdapter.addAll(experienceNames);
        minExperienceAdapter.notifyDataSetChanged();

        // Experience or Above (Max Experience)
        List<String> expAboveList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.experienceOrAboveLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.experienceOrAboveLabelsZhHans : options.experienceOrAboveLabelsZhHant);
        salaryMinNames = new ArrayList<>(expAboveList);
        maxExperienceAdapter.clear();
        maxExperienceAdapter.addAll(salaryMinNames);
        maxExperienceAdapter.notifyDataSetChanged();

        // Salary Range
        List<String> salaryMinList = Arrays.asList(options.getSalaryRangeLabels("M"));
        salaryMaxNames = new ArrayList<>(salaryMinList);
        minSalaryAdapter.clear();
        // Inserted ahead of the labels so that position 0 means no bound, and validateSelections
        // skips the pair there.
        minSalaryAdapter.add("-HK$-");
        minSalaryAdapter.addAll(salaryMaxNames);
        minSalaryAdapter.notifyDataSetChanged();

        // Salary Upper
        List<String> salaryMaxList = Arrays.asList(options.getSalaryUpperLabels("M", localeCode));
        salaryMaxOptions = new ArrayList<>(salaryMaxList);
        maxSalaryAdapter.clear();
        maxSalaryAdapter.add("-HK$-");
        maxSalaryAdapter.addAll(salaryMaxOptions);
        maxSalaryAdapter.notifyDataSetChanged();

        // Spoken Cantonese
        List<String> spokenCantoneseList = Arrays.asList(options.getLanguageLevels(localeCode, getString(R.string.min_level_hint)));
        spokenCantoneseNames = new ArrayList<>(spokenCantoneseList);
        spokenCantoneseAdapter.clear();
        spokenCantoneseAdapter.addAll(spokenCantoneseNames);
        spokenCantoneseAdapter.notifyDataSetChanged();

        // Spoken Mandarin
        List<String> spokenMandarinList = Arrays.asList(options.getLanguageLevels(localeCode, getString(R.string.max_level_hint)));
        spokenMandarinNames = new ArrayList<>(spokenMandarinList);
        spokenMandarinAdapter.clear();
        spokenMandarinAdapter.addAll(spokenMandarinNames);
        spokenMandarinAdapter.notifyDataSetChanged();

        // Spoken English
        List<String> spokenEnglishList = Arrays.asList(options.getLanguageLevels(localeCode, getString(R.string.min_work_exp_hint)));
        spokenEnglishNames = new ArrayList<>(spokenEnglishList);
        spokenEnglishAdapter.clear();
        spokenEnglishAdapter.addAll(spokenEnglishNames);
        spokenEnglishAdapter.notifyDataSetChanged();

        // Read/write Chinese
        List<String> readWriteChineseList = Arrays.asList(options.getReadWriteLabels(localeCode, getString(R.string.max_work_exp_hint)));
        readWriteChineseNames = new ArrayList<>(readWriteChineseList);
        readWriteChineseAdapter.clear();
        readWriteChineseAdapter.addAll(readWriteChineseNames);
        readWriteChineseAdapter.notifyDataSetChanged();

        // Read/write English
        List<String> readWriteEnglishList = Arrays.asList(options.getReadWriteLabels(localeCode, getString(R.string.work_exp_option_hint)));
        readWriteEnglishNames = new ArrayList<>(readWriteEnglishList);
        readWriteEnglishAdapter.clear();
        readWriteEnglishAdapter.addAll(readWriteEnglishNames);
        readWriteEnglishAdapter.notifyDataSetChanged();

        // Other language fluency
        String[] otherLangLevels = "en".equalsIgnoreCase(localeCode) ? options.languageLevelLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.languageLevelLabelsZhHans : options.languageLevelLabelsZhHant;
        // Sets entry 0 to the any-option string on the array chosen from SearchOptions, before the
        // array is wrapped in a list.
        otherLangLevels[0] = getString(R.string.any_option);
        List<String> otherLangLevelList = Arrays.asList(otherLangLevels);
        otherLangLevelNames = new ArrayList<>(otherLangLevelList);
        otherLangLevelAdapter.clear();
        otherLangLevelAdapter.addAll(otherLangLevelNames);
        otherLangLevelAdapter.notifyDataSetChanged();

        // Other Language
        String otherLangCol;
        // Uses the same locale rule as the other tables, written as if/else.
        if (localeCode.equalsIgnoreCase("en")) {
            otherLangCol = "e_desc";
        } else if (localeCode.equalsIgnoreCase("cn")) {
            otherLangCol = "sc_desc";
        } else {
            otherLangCol = "c_desc";
        }
        // Rows are added after the any-language entry that initViews put into otherLangMap.
        cursor = LabourDataStore.database.query(true, "other_lang", new String[]{"_id", "id", otherLangCol}, null, null, null, null, null, null);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            otherLangMap.put(cursor.getString(2), cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        otherLangNames = new ArrayList<>(Arrays.asList(otherLangMap.keySet().toArray(new String[0])));
        otherLangAdapter.clear();
        otherLangAdapter.addAll(otherLangNames);
        otherLangAdapter.notifyDataSetChanged();

        // Work Days
        String[] days = Arrays.copyOf(SearchOptions.yearValues, 9);
        // Entry 0 becomes a prompt string in the locale's language. The remaining entries are
        // shown as they appear in yearValues.
        if ("en".equalsIgnoreCase(localeCode)) {
            days[0] = "Select No. of Working Days per Week";
        } else if ("cn".equalsIgnoreCase(localeCode)) {
            days[0] = "请选择每周工作天数";
        } else {
            days[0] = "請選擇每週工作天數";
        }
        List<String> daysList = Arrays.asList(days);
        workDaysNames = new ArrayList<>(daysList);
        workDaysAdapter.clear();
        workDaysAdapter.addAll(workDaysNames);
        workDaysAdapter.notifyDataSetChanged();

        // Greater Bay Area
        List<String> gbaList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.greaterBayAreaLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.greaterBayAreaLabelsZhHans : options.greaterBayAreaLabelsZhHant);
        gbaNames = new ArrayList<>(gbaList);
        gbaAdapter.clear();
        gbaAdapter.addAll(gbaNames);
        gbaAdapter.notifyDataSetChanged();

        // EA Indicator
        List<String> eaList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.employmentAgencyLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.employmentAgencyLabelsZhHans : options.employmentAgencyLabelsZhHant);
        employmentAgencyNames = new ArrayList<>(eaList);
        employmentAgencyAdapter.clear();
        employmentAgencyAdapter.addAll(employmentAgencyNames);
        employmentAgencyAdapter.notifyDataSetChanged();

        // Start Time
        List<String> startList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.startTimeLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.startTimeLabelsZhHans : options.startTimeLabelsZhHant);
        hoursFromNames = new ArrayList<>(startList);
        hoursFromAdapter.clear();
        hoursFromAdapter.addAll(hoursFromNames);
        hoursFromAdapter.notifyDataSetChanged();

        // End Time
        List<String> endList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.endTimeLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.endTimeLabelsZhHans : options.endTimeLabelsZhHant);
        hoursToNames = new ArrayList<>(endList);
        hoursToAdapter.clear();
        hoursToAdapter.addAll(hoursToNames);
        hoursToAdapter.notifyDataSetChanged();

        // Closes both the helper and the connection once all lists are loaded.
        dbHelper.close();
        if (LabourDataStore.database != null) {
            LabourDataStore.database.close();
        }
    }

    // Reloads the job titles belonging to the selected job type into the position spinner
    public final void loadJobTitles() {
        // Opens its own connection, as the other loaders do, and closes it before returning.
        Context context = requireActivity().getApplicationContext();
        if (LabourDataStore.database != null && LabourDataStore.database.isOpen()) {
            LabourDataStore.database.close();
        }
        BrameRoDatabaseHelper dbHelper = new BrameRoDatabaseHelper(context, "labour", null, 26);
        LabourDataStore.database = dbHelper.getWritableDatabase();
        // The job type id is the map value for the selected label, which is the empty id when the
        // catch-all label is selected.
        String jobTypeId = jobTypeMap.get(jobTypeSpinner.getSelectedItem().toString());
        String titleCol = localeCode.equalsIgnoreCase("en") ? "title_e_desc" : localeCode.equalsIgnoreCase("cn") ? "title_sc_desc" : "title_c_desc";
        // The query is filtered by job_type_id. String.valueOf turns a null id into the text
        // "null".
        Cursor cursor = LabourDataStore.database.query(true, "jobtitle", new String[]{"_id", "id", titleCol}, "job_type_id = ?", new String[]{String.valueOf(jobTypeId)}, null, null, null, null);
        if (cursor != null) cursor.moveToFirst();
        String hint = getString(R.string.job_title_hint);
        // Makes the control clickable first, then withdraws that when position 0 (the catch-all)
        // or no item (-1) is selected. In that case the hint is shown again.
        positionSpinner.setClickable(true);
        // The list object that initViews passed to the control is cleared and refilled here, then
        // passed again to setItems below.
        jobTitleItems.clear();
        if (jobTypeSpinner.getSelectedItemPosition() <= 0) {
            positionSpinner.setClickable(false);
            positionSpinner.setHint(hint);
        }
        while (!cursor.isAfterLast()) {
            jobTitleItems.add(new LabelValuePair(cursor.getString(2), cursor.getString(1)));
            cursor.moveToNext();
        }
        cursor.close();
        positionSpinner.setItems(jobTitleItems, hint);
        dbHelper.close();
        if (LabourDataStore.database != null) {
            LabourDataStore.database.close();
        }
    }

    /**
     * Returns the position of item in array, compared by equals, or -1 when it is absent. Callers
     * that add one for a placeholder turn -1 into position 0.
     */
    public static int indexOfItem(Object[] array, Object item) {
        return Arrays.asList(array).indexOf(item);
    }

    /**
     * Returns the first key, in iteration order, whose value equals value, or "" when none does.
     * value must be non-null; every caller in this class checks for null first. With the catch-all
     * mapped to "", an empty value returns the catch-all label.
     */
    public static String findKeyByValue(String value, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Checks the salary, experience and education min/max pairs in that order, by list position
     * only. It stops at the first pair whose maximum sits before its minimum, shows one toast and
     * returns false. Position 0 on either side means unset and skips the pair. Min salary 4 with
     * max 2 fails, while 4 with 4 passes, so position order stands in for value order.
     */
    public boolean validateSelections() {
        if (minSalarySpinner.getSelectedItemPosition() > 0 && maxSalarySpinner.getSelectedItemPosition() > 0 &&
                maxSalarySpinner.getSelectedItemPosition() < minSalarySpinner.getSelectedItemPosition()) {
            Toast.makeText(requireContext(), R.string.msg_salary_range_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (minExperienceSpinner.getSelectedItemPosition() > 0 && maxExperienceSpinner.getSelectedItemPosition() > 0 &&
                maxExperienceSpinner.getSelectedItemPosition() < minExperienceSpinner.getSelectedItemPosition()) {
            Toast.makeText(requireContext(), R.string.msg_experience_range_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (minEducationSpinner.getSelectedItemPosition() > 0 && maxEducationSpinner.getSelectedItemPosition() > 0 &&
                maxEducationSpinner.getSelectedItemPosition() < minEducationSpinner.getSelectedItemPosition()) {
            Toast.makeText(requireContext(), R.string.msg_education_range_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Switches the extra filters between VISIBLE and GONE and updates the toggle's text and spoken
     * description, which ends with the a11y button string after ". ". Any state other than
     * VISIBLE, including INVISIBLE, counts as hidden, so the filters are then shown.
     */
    public void toggleExtraFilters() {
        View filtersView = rootView.findViewById(R.id.js_extra_filters);
        TextView showMoreTv = rootView.findViewById(R.id.js_show_more_toggle);
        TextView rightTv = rootView.findViewById(R.id.js_detail_panel_toggle);

        if (filtersView.getVisibility() == View.VISIBLE) {
            filtersView.setVisibility(View.GONE);
            showMoreTv.setText(R.string.js_show_more_filters);
            showMoreTv.setContentDescription(getString(R.string.js_show_more_filters_desc) + ". " + getString(R.string.a11y_button));
            // Re-anchors the detail-panel toggle below filters_anchor with a top margin of 20
            // pixels. setLayoutParams then applies the change.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightTv.getLayoutParams();
            layoutParams.topToBottom = R.id.filters_anchor;
            layoutParams.topMargin = 20;
            rightTv.setLayoutParams(layoutParams);
        } else {
            filtersView.setVisibility(View.VISIBLE);
            showMoreTv.setText(R.string.js_hide_more_filters);
            showMoreTv.setContentDescription(getString(R.string.js_hide_more_filters_desc) + ". " + getString(R.string.a11y_button));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightTv.getLayoutParams();
            layoutParams.topToBottom = R.id.filters_anchor;
            layoutParams.topMargin = 20;
            rightTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the panel when it is GONE or INVISIBLE, and sets it to GONE otherwise. The toggle's
     * text and spoken description are updated to match the new state.
     */
    public void toggleDetailPanel() {
        View detailPanel = rootView.findViewById(R.id.js_detail_panel);
        TextView rightTv = rootView.findViewById(R.id.js_detail_panel_toggle);

        if (detailPanel.getVisibility() != View.VISIBLE) {
            detailPanel.setVisibility(View.VISIBLE);
            rightTv.setText(R.string.js_hide_detail_panel);
            rightTv.setContentDescription(getString(R.string.js_hide_detail_panel_desc) + ". " + getString(R.string.a11y_button));
        } else {
            detailPanel.setVisibility(View.GONE);
            rightTv.setText(R.string.js_show_detail_panel);
            rightTv.setContentDescription(getString(R.string.js_show_detail_panel_desc) + ". " + getString(R.string.a11y_button));
        }
    }

    /**
     * Returns each spinner to position 0 and each multi-selection control to an empty selection.
     * The switches go back to the defaults from initViews: exclusive location on, online
     * application off.
     */
    public final void resetFilters() {
        jobTypeSpinner.setSelection(0);
        // Each call passes a new empty list, so the two controls never share a selection list.
        positionSpinner.setSelection(new ArrayList<>());
        industrySpinner.setSelection(0);
        workLocSpinner.setSelection(new ArrayList<>());
        exclusiveLocationSwitch.setChecked(true);
        payTermSpinner.setSelection(0);
        minSalarySpinner.setSelection(0);
        maxSalarySpinner.setSelection(0);
        jobNatureSpinner.setSelection(0);
        employmentTypeSpinner.setSelection(0);
        minEducationSpinner.setSelection(0);
        maxEducationSpinner.setSelection(0);
        minExperienceSpinner.setSelection(0);
        maxExperienceSpinner.setSelection(0);
        spokenCantoneseSpinner.setSelection(0);
        spokenMandarinSpinner.setSelection(0);
        spokenEnglishSpinner.setSelection(0);
        readWriteEnglishSpinner.setSelection(0);
        readWriteChineseSpinner.setSelection(0);
        otherLangSpinner.setSelection(0);
        otherLangLevelSpinner.setSelection(0);
        workDaysSpinner.setSelection(0);
        hoursFromSpinner.setSelection(0);
        hoursToSpinner.setSelection(0);
        gbaSpinner.setSelection(0);
        employmentAgencySpinner.setSelection(0);
        onlineApplicationSwitch.setChecked(false);
    }
}

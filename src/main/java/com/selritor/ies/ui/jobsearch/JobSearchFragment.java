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
 * Job search form. Lookup lists come from the local "labour" database and from SearchOptions. The
 * last saved criteria are restored from the "IES_PREF" preferences under "pref_search_criteria".
 */
public class JobSearchFragment extends BaseListFragment {

    // --- UI Components ---
    public View rootView;
    public SharedPreferences prefs;

    // Controls
    public PositionMultiSelectionSpinner positionSpinner;
    public WorkLocMultiSelectionSpinner workLocSpinner;

    public Spinner jobTypeSpinner, salaryRangeSpinner, locationSpinner, senioritySpinner;
    public Spinner industrySpinner, minExperienceSpinner, maxExperienceSpinner;
    public Spinner minEducationSpinner, maxEducationSpinner;
    public Spinner minAgeSpinner, maxAgeSpinner, minWorkExpSpinner, maxWorkExpSpinner;
    public Spinner otherLangSpinner, workExpOptionSpinner, genderSpinner;
    public Spinner workDaysSpinner, contractTypeSpinner, sortOrderSpinner;

    public Spinner postingDateSpinner, postingDateOptionSpinner;
    public Spinner minSalarySpinner, maxSalarySpinner;

    public EditText startDateInput, endDateInput, keywordInput, salaryInput;
    public ImageButton keywordClearButton, salaryClearButton;
    public Button searchButton, clearButton;
    public SwitchCompat urgentSwitch, activeSwitch;

    public ArrayAdapter<String> jobTypeAdapter, salaryRangeAdapter, locationAdapter, seniorityAdapter;
    public ArrayAdapter<String> industryAdapter, minExperienceAdapter, maxExperienceAdapter;
    public ArrayAdapter<String> minEducationAdapter, maxEducationAdapter;
    public ArrayAdapter<String> minAgeAdapter, maxAgeAdapter, minWorkExpAdapter, maxWorkExpAdapter;
    public ArrayAdapter<String> otherLangAdapter, workExpOptionAdapter, genderAdapter;
    public ArrayAdapter<String> workDaysAdapter, contractTypeAdapter, sortOrderAdapter;
    public ArrayAdapter<String> postingDateAdapter, postingDateOptionAdapter;
    public ArrayAdapter<String> minSalaryAdapter, maxSalaryAdapter;

    // --- Data Lists ---
    public ArrayList<String> jobTypeNames = new ArrayList<>();
    public ArrayList<String> industryNames = new ArrayList<>();
    public ArrayList<String> educationNames = new ArrayList<>();
    public ArrayList<String> educationNamesCopy = new ArrayList<>();
    public ArrayList<String> positionNames = new ArrayList<>();
    public ArrayList<String> salaryNames = new ArrayList<>(); // Job Nature
    public ArrayList<String> salaryRangeNames = new ArrayList<>(); // Employment Type
    public ArrayList<String> experienceNames = new ArrayList<>();

    public ArrayList<String> salaryMinNames = new ArrayList<>();
    public ArrayList<String> salaryMaxNames = new ArrayList<>();
    public ArrayList<String> salaryMaxOptions = new ArrayList<>();
    public ArrayList<String> ageMinNames = new ArrayList<>();
    public ArrayList<String> ageMaxNames = new ArrayList<>();
    public ArrayList<String> workExpMinNames = new ArrayList<>();
    public ArrayList<String> workExpMaxNames = new ArrayList<>();
    public ArrayList<String> workExpOptions = new ArrayList<>();
    public ArrayList<String> otherLangNames = new ArrayList<>();
    public ArrayList<String> genderNames = new ArrayList<>();
    public ArrayList<String> workDaysNames = new ArrayList<>();
    public ArrayList<String> postingDateNames = new ArrayList<>();
    public ArrayList<String> postingDateOptions = new ArrayList<>();
    public ArrayList<String> contractTypeNames = new ArrayList<>();
    public ArrayList<String> sortOrderNames = new ArrayList<>();

    public final ArrayList<LabelValuePair> jobTitleItems = new ArrayList<>();
    public final ArrayList<LabelValuePair> workLocItems = new ArrayList<>();

    // --- Data Maps (Display Name -> Id) ---
    public LinkedHashMap<String, String> jobTypeMap;
    public LinkedHashMap<String, String> industryMap;
    public LinkedHashMap<String, String> educationMap;
    public LinkedHashMap<String, String> otherLangMap;
    public LinkedHashMap<String, List<String>> workLocMap;

    // --- Helpers ---
    public final SearchPrefs sessionManager = SearchPrefs.getTemplate();
    public JobSearchParams criteria;
    public String localeCode;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    // Listeners
    public final JobSearchSpinnerListener positionItemListener = new JobSearchSpinnerListener(this, 17);
    public final JobSearchSpinnerListener workLocItemListener = new JobSearchSpinnerListener(this, 18);
    public final ClearButtonTextWatcher salaryTextWatcher = new ClearButtonTextWatcher(this);
    public final DateInputTextWatcher keywordTextWatcher = new DateInputTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // All reads and writes of saved criteria go through this private preferences file.
        prefs = requireContext().getSharedPreferences("IES_PREF", Context.MODE_PRIVATE);
        rootView = inflater.inflate(2131492930, container, false);
        // localeCode must be set before loadSpinnerData. It decides which description column and
        // which label array each list uses.
        localeCode = com.bumptech.glide.c_2.x(requireContext());
        criteria = sessionManager.newSearchCriteria();
        setupToolbar(rootView, 2131952020);

        // Every control field is assigned here. The listener setup and loadSpinnerData that follow
        // rely on these fields.
        initViews();

        // Initialize simple listeners
        keywordInput.addTextChangedListener(salaryTextWatcher);
        keywordInput.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        keywordClearButton.setOnClickListener(new ClickListener(this, 4));
        // Raw input type only changes the keyboard offered. Text entered by other means is not
        // filtered.
        salaryInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        salaryInput.addTextChangedListener(keywordTextWatcher);
        salaryInput.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        salaryClearButton.setOnClickListener(new ClickListener(this, 5));

        searchButton.setText(2131951834);

        // This must run after initViews, which creates the adapters and maps it fills. It must
        // also run before the restore below, which looks positions up in the name lists it builds.
        loadSpinnerData();

        // Load Saved Criteria
        String jsonStr = prefs.getString("pref_search_criteria", "");
        // If nothing is saved, the criteria are reset to new search criteria. Saved JSON
        // is read into the existing state object instead.
        if (!"".equals(jsonStr)) {
            try {
                ((JobSearchParams) sessionManager.state).readFromJson(new JSONObject(jsonStr));
            } catch (JSONException e) {
                // Ignore corrupted JSON
            }
        } else {
            sessionManager.state = sessionManager.newSearchCriteria();
        }
        // This replaces the criteria created above, so every restore step below reads the saved or
        // default state.
        criteria = (JobSearchParams) sessionManager.state;

        // --- Restore UI State from Criteria ---
        SearchOptions options = SearchOptions.getInstance();
        Context context = requireActivity().getApplicationContext();
        // The restore queries below read through LabourDataStore. loadSpinnerData closed its
        // handle when it finished, so a new one is opened here and closed again after the restore.
        if (LabourDataStore.isDatabaseOpen() && LabourDataStore.database != null) {
            LabourDataStore.database.close();
        }
        BrameRoDatabaseHelper dbHelper = new BrameRoDatabaseHelper(context, "labour", null, 26);
        LabourDataStore.database = dbHelper.getWritableDatabase();

        keywordInput.setText(criteria.keyword);
        salaryInput.setText(criteria.orderNo);

        // Spinners
        if (criteria.jobTypeId != null) {
            jobTypeSpinner.setSelection(jobTypeNames.indexOf(findKeyByValue(criteria.jobTypeId, jobTypeMap)));
        }

        // The stored titles are one comma-joined string of ids, split back apart here. Each id is
        // queried separately. Every returned row adds a pair with the label from column 2 and the
        // original id as value.
        if (criteria.titleId1 != null) {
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
            positionSpinner.setSelection(selectedTitles);
        }

        if (criteria.industryId != null) {
            industrySpinner.setSelection(industryNames.indexOf(findKeyByValue(criteria.industryId, industryMap)));
        }

        // Work locations are restored the same way: comma-separated ids, one query per id, label
        // from column 2.
        if (criteria.locationId1 != null) {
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
            activeSwitch.setChecked("Y".equals(criteria.exclusiveLocationIndicator));
        }

        // The salary lists depend on the payment term. Both salary adapters are rebuilt for the
        // stored term before salaryFrom/salaryTo are looked up. Otherwise the positions would
        // index the default "M" lists filled by loadSpinnerData.
        if (criteria.payTerm != null) {
            locationSpinner.setSelection(indexOfItem(SearchOptions.paymentTermCodes, criteria.payTerm), false);
            
            // Reload salary range based on stored payment term
            ArrayList<String> ranges = new ArrayList<>(Arrays.asList(SearchOptions.getInstance().getSalaryRangeLabels(criteria.payTerm)));
            salaryMaxNames = ranges;
            minSalaryAdapter.clear();
            minSalaryAdapter.add("-HK$-");
            minSalaryAdapter.addAll(salaryMaxNames);
            minSalaryAdapter.notifyDataSetChanged();

            ArrayList<String> options2 = new ArrayList<>(Arrays.asList(options.getSalaryUpperLabels(criteria.payTerm, localeCode)));
            salaryMaxOptions = options2;
            maxSalaryAdapter.clear();
            maxSalaryAdapter.add("-HK$-");
            maxSalaryAdapter.addAll(salaryMaxOptions);
            maxSalaryAdapter.notifyDataSetChanged();

            if (criteria.salaryFrom != null) {
                // The minimum salary adapter holds a "-HK$-" placeholder at position 0 before the
                // codes' labels, so a code at index i sits at spinner position i + 1. For example,
                // index 0 maps to position 1. An unknown code gives -1 + 1 = 0, which falls back
                // to the placeholder.
                minSalarySpinner.setSelection(indexOfItem(options.getSalaryRangeCodes(criteria.payTerm), criteria.salaryFrom) + 1);
            }
            if (criteria.salaryTo != null) {
                // This uses the same +1 offset as the minimum salary, because of the "-HK$-" entry
                // added to maxSalaryAdapter.
                maxSalarySpinner.setSelection(indexOfItem(options.getSalaryUpperCodes(criteria.payTerm), criteria.salaryTo) + 1);
            }
        }

        // Job nature (full time / part time)
        if (criteria.fullTimeIndicator != null && criteria.partTimeIndicator != null) {
            if ("".equals(criteria.fullTimeIndicator)) {
                if ("".equals(criteria.partTimeIndicator)) {
                    senioritySpinner.setSelection(0); // Either
                } else if ("Y".equals(criteria.partTimeIndicator)) {
                    senioritySpinner.setSelection(2); // Part Time
                }
            } else if ("Y".equals(criteria.fullTimeIndicator)) {
                senioritySpinner.setSelection(1); // Full Time
            }
        }

        if (criteria.employmentTerm != null) {
            salaryRangeSpinner.setSelection(indexOfItem(SearchOptions.employmentTypeCodes, criteria.employmentTerm));
        }

        if (criteria.educationRateFrom != null) {
            minEducationSpinner.setSelection(educationNames.indexOf(findKeyByValue(criteria.educationRateFrom, educationMap)));
        }
        if (criteria.educationRate != null) {
            // educationNamesCopy holds the same keys in the same order as educationNames. Min and
            // max education positions are directly comparable.
            maxEducationSpinner.setSelection(educationNamesCopy.indexOf(findKeyByValue(criteria.educationRate, educationMap)));
        }

        if (criteria.experienceFrom != null) {
            minExperienceSpinner.setSelection(indexOfItem(SearchOptions.experienceCodes, criteria.experienceFrom));
        }
        if (criteria.experienceTo != null) {
            // Max experience is looked up in experienceValues, while min experience uses
            // experienceCodes. The two spinners are backed by different label arrays.
            maxExperienceSpinner.setSelection(indexOfItem(SearchOptions.experienceValues, criteria.experienceTo));
        }

        startDateInput.setText(criteria.postDateFrom);
        endDateInput.setText(criteria.postDateTo);

        if (criteria.spokenCantoneseFluency != null) {
            minAgeSpinner.setSelection(indexOfItem(SearchOptions.languageLevelCodes, criteria.spokenCantoneseFluency));
        }
        if (criteria.spokenEnglishFluency != null) {
            minWorkExpSpinner.setSelection(indexOfItem(SearchOptions.languageLevelCodes, criteria.spokenEnglishFluency));
        }
        if (criteria.spokenMandarinFluency != null) {
            maxAgeSpinner.setSelection(indexOfItem(SearchOptions.languageLevelCodes, criteria.spokenMandarinFluency));
        }
        if (criteria.readWriteChineseFluency != null) {
            maxWorkExpSpinner.setSelection(indexOfItem(SearchOptions.readWriteCodes, criteria.readWriteChineseFluency));
        }
        if (criteria.readWriteEnglishFluency != null) {
            workExpOptionSpinner.setSelection(indexOfItem(SearchOptions.readWriteCodes, criteria.readWriteEnglishFluency));
        }

        if (criteria.otherLanguageCode != null) {
            otherLangSpinner.setSelection(otherLangNames.indexOf(findKeyByValue(criteria.otherLanguageCode, otherLangMap)));
        }
        if (criteria.otherLanguageFluency != null) {
            genderSpinner.setSelection(indexOfItem(SearchOptions.languageLevelCodes, criteria.otherLanguageFluency));
        }

        if (criteria.workDaysPerWeek != null) {
            workDaysSpinner.setSelection(indexOfItem(SearchOptions.yearValues, criteria.workDaysPerWeek));
        }

        if (criteria.hoursFrom != null) {
            contractTypeSpinner.setSelection(indexOfItem(SearchOptions.hoursFromCodes, criteria.hoursFrom));
        }
        if (criteria.hoursTo != null) {
            sortOrderSpinner.setSelection(indexOfItem(SearchOptions.endTimeCodes, criteria.hoursTo));
        }

        if (criteria.acceptOnlineApplicationIndicator != null) {
            urgentSwitch.setChecked("Y".equals(criteria.acceptOnlineApplicationIndicator));
        }

        if (criteria.gbaIndicator != null) {
            postingDateSpinner.setSelection(indexOfItem(SearchOptions.greaterBayAreaCodes, criteria.gbaIndicator));
        }

        if (criteria.eaIndicator != null) {
            postingDateOptionSpinner.setSelection(indexOfItem(SearchOptions.employmentAgencyCodes, criteria.eaIndicator));
        }

        // This closes the handle opened for the restore. Each method that reads the database opens
        // and closes its own.
        dbHelper.close();
        if (LabourDataStore.database != null) {
            LabourDataStore.database.close();
        }
        // --- End Restore ---

        // --- Setup Date Pickers ---
        startDateInput.setOnTouchListener(new TouchListener(this, 0));
        endDateInput.setOnTouchListener(new TouchListener(this, 1));

        // --- Setup Listeners ---
        activeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        urgentSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        industrySpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 7));

        minEducationSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 16));
        minEducationSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 6));
        maxEducationSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 19));
        maxEducationSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 7));

        senioritySpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 20));

        minExperienceSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 21));
        minExperienceSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 8));
        maxExperienceSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 22));
        maxExperienceSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 0));

        minSalarySpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 0));
        minSalarySpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 1));
        maxSalarySpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 1));
        maxSalarySpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 2));

        salaryRangeSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 2));
        locationSpinner.setOnItemSelectedListener(positionItemListener);
        jobTypeSpinner.setOnItemSelectedListener(workLocItemListener);

        minAgeSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 3));
        minWorkExpSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 4));
        maxAgeSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 5));
        maxWorkExpSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 6));
        workExpOptionSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 8));
        otherLangSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 9));

        genderSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 3));
        genderSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 10));
        workDaysSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 11));

        clearButton.setOnClickListener(new ClickListener(this, 0));

        // This view is hidden every time the form is created.
        rootView.findViewById(2131296445).setVisibility(View.GONE);

        searchButton.setOnClickListener(new ClickListener(this, 1));
        contractTypeSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 12));
        sortOrderSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 13));
        postingDateSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 14));
        postingDateOptionSpinner.setOnItemSelectedListener(new JobSearchSpinnerListener(this, 15));

        contractTypeSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 4));
        sortOrderSpinner.setAccessibilityDelegate(new SpinnerAccessibilityDelegate(this, 5));

        ((TextView) rootView.findViewById(2131296755)).setOnClickListener(new ClickListener(this, 2));
        ((TextView) rootView.findViewById(2131296763)).setOnClickListener(new ClickListener(this, 3));

        return rootView;
    }

    /**
     * Binds every control, sets up the multi-select dialogs and placeholder maps, and attaches an
     * adapter per spinner. The adapters start on the empty field lists and are filled later by
     * loadSpinnerData.
     */
    public final void initViews() {
        searchButton = (Button) rootView.findViewById(2131296449);
        clearButton = (Button) rootView.findViewById(2131296442);
        startDateInput = (EditText) rootView.findViewById(2131296680);
        endDateInput = (EditText) rootView.findViewById(2131296685);
        Button viewJobsBtn = (Button) rootView.findViewById(2131296450);

        positionSpinner = (PositionMultiSelectionSpinner) rootView.findViewById(2131297044);
        workLocSpinner = (WorkLocMultiSelectionSpinner) rootView.findViewById(2131297052);

        jobTypeSpinner = (Spinner) rootView.findViewById(2131297039);
        salaryRangeSpinner = (Spinner) rootView.findViewById(2131297031);
        locationSpinner = (Spinner) rootView.findViewById(2131297043);
        senioritySpinner = (Spinner) rootView.findViewById(2131297038);
        industrySpinner = (Spinner) rootView.findViewById(2131297037);

        minEducationSpinner = (Spinner) rootView.findViewById(2131297033);
        maxEducationSpinner = (Spinner) rootView.findViewById(2131297047);

        minExperienceSpinner = (Spinner) rootView.findViewById(2131297034);
        maxExperienceSpinner = (Spinner) rootView.findViewById(2131297048);

        minSalarySpinner = (Spinner) rootView.findViewById(2131297035);
        maxSalarySpinner = (Spinner) rootView.findViewById(2131297049);

        minAgeSpinner = (Spinner) rootView.findViewById(2131297030);
        maxAgeSpinner = (Spinner) rootView.findViewById(2131297040);

        minWorkExpSpinner = (Spinner) rootView.findViewById(2131297032);
        maxWorkExpSpinner = (Spinner) rootView.findViewById(2131297045);
        workExpOptionSpinner = (Spinner) rootView.findViewById(2131297046);

        otherLangSpinner = (Spinner) rootView.findViewById(2131297041);
        genderSpinner = (Spinner) rootView.findViewById(2131297042);

        workDaysSpinner = (Spinner) rootView.findViewById(2131297051);
        contractTypeSpinner = (Spinner) rootView.findViewById(2131297036);
        sortOrderSpinner = (Spinner) rootView.findViewById(2131297050);

        postingDateSpinner = (Spinner) rootView.findViewById(2131297029);
        postingDateOptionSpinner = (Spinner) rootView.findViewById(2131297028);

        keywordInput = (EditText) rootView.findViewById(2131296681);
        keywordClearButton = (ImageButton) rootView.findViewById(2131296682);
        salaryInput = (EditText) rootView.findViewById(2131296683);
        salaryClearButton = (ImageButton) rootView.findViewById(2131296684);

        activeSwitch = (SwitchCompat) rootView.findViewById(2131297091);
        urgentSwitch = (SwitchCompat) rootView.findViewById(2131297092);

        // Setup Multi-selection Dialogs
        positionSpinner.setDialogTitle(2131951717);
        // Titles depend on the job type, so this spinner stays closed until loadJobTitles enables
        // it.
        positionSpinner.setClickable(false);
        positionSpinner.setItems(jobTitleItems, getString(2131951763));

        workLocSpinner.setDialogTitle(2131951705);
        workLocSpinner.setHint(getString(2131951762));
        workLocSpinner.setItems(workLocItems, getString(2131951762));

        // Initialize Maps
        jobTypeMap = new LinkedHashMap<>();
        jobTypeMap.put(getString(2131951761), "");

        industryMap = new LinkedHashMap<>();
        industryMap.put(getString(2131951760), "");

        educationMap = new LinkedHashMap<>();
        educationMap.put(getString(2131951712), "");

        workLocMap = new LinkedHashMap<>();

        otherLangMap = new LinkedHashMap<>();
        otherLangMap.put(getString(2131951710), "");

        // Set Defaults
        activeSwitch.setChecked(true);
        urgentSwitch.setChecked(false);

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

        // The max education spinner gets its own list. ArrayAdapter.clear and addAll change the
        // backing list, so sharing one list between the two adapters would apply every change
        // twice.
        maxEducationAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, educationNamesCopy);
        maxEducationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maxEducationSpinner.setAdapter(maxEducationAdapter);

        locationAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, positionNames);
        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(locationAdapter);

        salaryRangeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, salaryRangeNames);
        salaryRangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salaryRangeSpinner.setAdapter(salaryRangeAdapter);

        seniorityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, salaryNames);
        seniorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        senioritySpinner.setAdapter(seniorityAdapter);

        minExperienceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, experienceNames);
        minExperienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minExperienceSpinner.setAdapter(minExperienceAdapter);

        maxExperienceAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, salaryMinNames);
        maxExperienceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maxExperienceSpinner.setAdapter(maxExperienceAdapter);

        minSalaryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, salaryMaxNames);
        minSalaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minSalarySpinner.setAdapter(minSalaryAdapter);

        maxSalaryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, salaryMaxOptions);
        maxSalaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maxSalarySpinner.setAdapter(maxSalaryAdapter);

        minAgeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, ageMinNames);
        minAgeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minAgeSpinner.setAdapter(minAgeAdapter);

        minWorkExpAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, workExpMinNames);
        minWorkExpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minWorkExpSpinner.setAdapter(minWorkExpAdapter);

        maxAgeAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, ageMaxNames);
        maxAgeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maxAgeSpinner.setAdapter(maxAgeAdapter);

        maxWorkExpAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, workExpMaxNames);
        maxWorkExpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maxWorkExpSpinner.setAdapter(maxWorkExpAdapter);

        workExpOptionAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, workExpOptions);
        workExpOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        workExpOptionSpinner.setAdapter(workExpOptionAdapter);

        otherLangAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, otherLangNames);
        otherLangAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        otherLangSpinner.setAdapter(otherLangAdapter);

        genderAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, genderNames);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);

        workDaysAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, workDaysNames);
        workDaysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        workDaysSpinner.setAdapter(workDaysAdapter);

        postingDateAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, postingDateNames);
        postingDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        postingDateSpinner.setAdapter(postingDateAdapter);

        postingDateOptionAdapter = new ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_item, postingDateOptions);
        postingDateOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        postingDateOptionSpinner.setAdapter(postingDateOptionAdapter);

        contractTypeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, contractTypeNames);
        contractTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contractTypeSpinner.setAdapter(contractTypeAdapter);

        sortOrderAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, sortOrderNames);
        sortOrderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortOrderSpinner.setAdapter(sortOrderAdapter);
    }

    /**
     * Fills every spinner from the database tables and the SearchOptions arrays for the current
     * localeCode. It opens its own database handle and closes it at the end.
     */
    public final void loadSpinnerData() {
        Context context = requireActivity().getApplicationContext();
        if (LabourDataStore.database != null && LabourDataStore.database.isOpen()) {
            LabourDataStore.database.close();
        }
        BrameRoDatabaseHelper dbHelper = new BrameRoDatabaseHelper(context, "labour", null, 26);
        LabourDataStore.database = dbHelper.getWritableDatabase();
        SearchOptions options = SearchOptions.getInstance();
        String nameCol;

        // 1. Load Job Type (Init Type)
        nameCol = localeCode.equalsIgnoreCase("en") ? "e_desc" : localeCode.equalsIgnoreCase("cn") ? "sc_desc" : "c_desc";
        Cursor cursor = LabourDataStore.database.query(true, "jobtype", new String[]{"_id", "id", nameCol}, null, null, null, null, null, null);
        if (cursor != null) cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The LinkedHashMap is keyed by display label. A second row with the same label
            // overwrites the id but keeps the first row's position, so duplicate labels collapse
            // into one spinner entry.
            jobTypeMap.put(cursor.getString(2), cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        // The name list field is replaced, not filled in place. The adapter keeps the list it was
        // built with and receives the same names through addAll. The restore code's indexOf
        // lookups go through this field, and its order matches the adapter's.
        jobTypeNames = new ArrayList<>(Arrays.asList(jobTypeMap.keySet().toArray(new String[0])));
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
            // Rows with a null parent_id are grouped under "". workLocMap ends up as parent id to
            // child ids, in query order.
            String parentId = cursor.getString(3) != null ? cursor.getString(3) : "";
            if (!workLocMap.containsKey(parentId)) {
                workLocMap.put(parentId, new ArrayList<>());
            }
            workLocMap.get(parentId).add(cursor.getString(1));
            workLocItems.add(new LabelValuePair(cursor.getString(2), cursor.getString(1)));
            cursor.moveToNext();
        }
        cursor.close();
        workLocSpinner.setItems(workLocItems, getString(2131951762));
        workLocSpinner.setItemRelation(workLocMap);

        // 5. Load Static Options (Using constants from SearchOptions)
        
        // Payment Term (Location)
        List<String> locList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.paymentTermLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.paymentTermLabelsZhHans : options.paymentTermLabelsZhHant);
        // The locationSpinner shows payment term labels. Their order must match
        // SearchOptions.paymentTermCodes, which the restore uses to find the stored payTerm's
        // position.
        positionNames = new ArrayList<>(locList);
        locationAdapter.clear();
        locationAdapter.addAll(positionNames);
        locationAdapter.notifyDataSetChanged();

        // Employment Type (Salary Range)
        List<String> typeList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.employmentTypeLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.employmentTypeLabelsZhHans : options.employmentTypeLabelsZhHant);
        salaryRangeNames = new ArrayList<>(typeList);
        salaryRangeAdapter.clear();
        salaryRangeAdapter.addAll(salaryRangeNames);
        salaryRangeAdapter.notifyDataSetChanged();

        // Job Nature (Seniority)
        List<String> natureList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.jobNatureLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.jobNatureLabelsZhHans : options.jobNatureLabelsZhHant);
        salaryNames = new ArrayList<>(natureList);
        seniorityAdapter.clear();
        seniorityAdapter.addAll(salaryNames);
        seniorityAdapter.notifyDataSetChanged();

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
        // The salary lists are first loaded for the "M" term. The restore in onCreateView rebuilds
        // them when a different payTerm is stored.
        salaryMaxNames = new ArrayList<>(salaryMinList);
        minSalaryAdapter.clear();
        // The placeholder is added only to the adapter, not to salaryMaxNames. Adapter positions
        // therefore run one ahead of list indexes.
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

        // Language Levels (Min/Max)
        List<String> langLevels = Arrays.asList(options.getLanguageLevels(localeCode, getString(2131951728)));
        ageMinNames = new ArrayList<>(langLevels);
        minAgeAdapter.clear();
        minAgeAdapter.addAll(ageMinNames);
        minAgeAdapter.notifyDataSetChanged();

        List<String> langLevelsMax = Arrays.asList(options.getLanguageLevels(localeCode, getString(2131951732)));
        ageMaxNames = new ArrayList<>(langLevelsMax);
        maxAgeAdapter.clear();
        maxAgeAdapter.addAll(ageMaxNames);
        maxAgeAdapter.notifyDataSetChanged();

        // Work Exp Min
        List<String> workExpMinList = Arrays.asList(options.getLanguageLevels(localeCode, getString(2131951730)));
        workExpMinNames = new ArrayList<>(workExpMinList);
        minWorkExpAdapter.clear();
        minWorkExpAdapter.addAll(workExpMinNames);
        minWorkExpAdapter.notifyDataSetChanged();

        // Work Exp Max
        List<String> workExpMaxList = Arrays.asList(options.getReadWriteLabels(localeCode, getString(2131951719)));
        workExpMaxNames = new ArrayList<>(workExpMaxList);
        maxWorkExpAdapter.clear();
        maxWorkExpAdapter.addAll(workExpMaxNames);
        maxWorkExpAdapter.notifyDataSetChanged();

        // Work Exp Option
        List<String> workExpOptList = Arrays.asList(options.getReadWriteLabels(localeCode, getString(2131951721)));
        workExpOptions = new ArrayList<>(workExpOptList);
        workExpOptionAdapter.clear();
        workExpOptionAdapter.addAll(workExpOptions);
        workExpOptionAdapter.notifyDataSetChanged();

        // Other language fluency
        String[] genders = "en".equalsIgnoreCase(localeCode) ? options.languageLevelLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.languageLevelLabelsZhHans : options.languageLevelLabelsZhHant;
        // Slot 0 is replaced with the localized hint, so position 0 reads as "no choice".
        genders[0] = getString(2131951712);
        List<String> genderList = Arrays.asList(genders);
        genderNames = new ArrayList<>(genderList);
        genderAdapter.clear();
        genderAdapter.addAll(genderNames);
        genderAdapter.notifyDataSetChanged();

        // Other Language
        String otherLangCol;
        if (localeCode.equalsIgnoreCase("en")) {
            otherLangCol = "e_desc";
        } else if (localeCode.equalsIgnoreCase("cn")) {
            otherLangCol = "sc_desc";
        } else {
            otherLangCol = "c_desc";
        }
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

        // Posting Date (GBA)
        List<String> gbaList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.greaterBayAreaLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.greaterBayAreaLabelsZhHans : options.greaterBayAreaLabelsZhHant);
        postingDateNames = new ArrayList<>(gbaList);
        postingDateAdapter.clear();
        postingDateAdapter.addAll(postingDateNames);
        postingDateAdapter.notifyDataSetChanged();

        // EA Indicator
        List<String> eaList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.employmentAgencyLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.employmentAgencyLabelsZhHans : options.employmentAgencyLabelsZhHant);
        postingDateOptions = new ArrayList<>(eaList);
        postingDateOptionAdapter.clear();
        postingDateOptionAdapter.addAll(postingDateOptions);
        postingDateOptionAdapter.notifyDataSetChanged();

        // Contract Type (Start Time)
        List<String> startList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.startTimeLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.startTimeLabelsZhHans : options.startTimeLabelsZhHant);
        contractTypeNames = new ArrayList<>(startList);
        contractTypeAdapter.clear();
        contractTypeAdapter.addAll(contractTypeNames);
        contractTypeAdapter.notifyDataSetChanged();

        // Sort Order (End Time)
        List<String> endList = Arrays.asList("en".equalsIgnoreCase(localeCode) ? options.endTimeLabelsEn : "cn".equalsIgnoreCase(localeCode) ? options.endTimeLabelsZhHans : options.endTimeLabelsZhHant);
        sortOrderNames = new ArrayList<>(endList);
        sortOrderAdapter.clear();
        sortOrderAdapter.addAll(sortOrderNames);
        sortOrderAdapter.notifyDataSetChanged();

        // Closes the handle opened at the top. Later readers must open their own.
        dbHelper.close();
        if (LabourDataStore.database != null) {
            LabourDataStore.database.close();
        }
    }

    // Reloads the job titles belonging to the selected job type into the position spinner
    public final void loadJobTitles() {
        Context context = requireActivity().getApplicationContext();
        if (LabourDataStore.database != null && LabourDataStore.database.isOpen()) {
            LabourDataStore.database.close();
        }
        BrameRoDatabaseHelper dbHelper = new BrameRoDatabaseHelper(context, "labour", null, 26);
        LabourDataStore.database = dbHelper.getWritableDatabase();
        // A label missing from jobTypeMap yields null, which String.valueOf turns into the text
        // "null" for the query argument.
        String jobTypeId = jobTypeMap.get(jobTypeSpinner.getSelectedItem().toString());
        String titleCol = localeCode.equalsIgnoreCase("en") ? "title_e_desc" : localeCode.equalsIgnoreCase("cn") ? "title_sc_desc" : "title_c_desc";
        Cursor cursor = LabourDataStore.database.query(true, "jobtitle", new String[]{"_id", "id", titleCol}, "job_type_id = ?", new String[]{String.valueOf(jobTypeId)}, null, null, null, null);
        if (cursor != null) cursor.moveToFirst();
        String hint = getString(2131951763);
        positionSpinner.setClickable(true);
        jobTitleItems.clear();
        // The spinner is made clickable first and switched back off here. Position 0 and -1 both
        // count as no job type.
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
     * Uses equals-based lookup over the array and returns -1 when the item is absent. Callers pass
     * that result straight to setSelection, or add 1 to it for the salary spinners.
     */
    public static int indexOfItem(Object[] array, Object item) {
        return Arrays.asList(array).indexOf(item);
    }

    /**
     * Returns the first key whose value equals the given value, in map iteration order. Returns ""
     * when none matches. The value must be non-null; every caller checks the criteria field for
     * null first.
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
     * Position 0 in each pair means "no choice" and is never checked. A pair is rejected only when
     * both sides are chosen and max sits before min. For example, min at 3 and max at 2 fails,
     * while equal positions pass. The pairs are checked as salary, then experience, then
     * education, and only the first failure shows a toast.
     */
    public boolean validateSelections() {
        // Salary positions compare correctly only because both salary adapters carry the same
        // "-HK$-" offset and list ranges in ascending order.
        if (minSalarySpinner.getSelectedItemPosition() > 0 && maxSalarySpinner.getSelectedItemPosition() > 0 &&
                maxSalarySpinner.getSelectedItemPosition() < minSalarySpinner.getSelectedItemPosition()) {
            Toast.makeText(requireContext(), 2131952073, Toast.LENGTH_SHORT).show();
            return false;
        }
        // This comparison is positional. The min and max experience lists must list levels in the
        // same order.
        if (minExperienceSpinner.getSelectedItemPosition() > 0 && maxExperienceSpinner.getSelectedItemPosition() > 0 &&
                maxExperienceSpinner.getSelectedItemPosition() < minExperienceSpinner.getSelectedItemPosition()) {
            Toast.makeText(requireContext(), 2131952074, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (minEducationSpinner.getSelectedItemPosition() > 0 && maxEducationSpinner.getSelectedItemPosition() > 0 &&
                maxEducationSpinner.getSelectedItemPosition() < minEducationSpinner.getSelectedItemPosition()) {
            Toast.makeText(requireContext(), 2131952071, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Toggles the extra filters panel and swaps the toggle text. The content description is
     * rebuilt so screen readers announce the new state.
     */
    public void toggleExtraFilters() {
        View filtersView = rootView.findViewById(2131296779);
        TextView showMoreTv = (TextView) rootView.findViewById(2131296755);
        TextView rightTv = (TextView) rootView.findViewById(2131296763);

        if (filtersView.getVisibility() == View.VISIBLE) {
            filtersView.setVisibility(View.GONE);
            showMoreTv.setText(2131951701);
            showMoreTv.setContentDescription(getString(2131951704) + ". " + getString(2131951643));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightTv.getLayoutParams();
            layoutParams.topToBottom = 2131296575;
            layoutParams.topMargin = 20;
            rightTv.setLayoutParams(layoutParams);
        } else {
            filtersView.setVisibility(View.VISIBLE);
            showMoreTv.setText(2131951702);
            showMoreTv.setContentDescription(getString(2131951703) + ". " + getString(2131951643));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rightTv.getLayoutParams();
            layoutParams.topToBottom = 2131296575;
            layoutParams.topMargin = 20;
            rightTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows or hides the detail panel, updating the label and its spoken description to match.
     */
    public void toggleDetailPanel() {
        View detailPanel = rootView.findViewById(2131296918);
        TextView rightTv = (TextView) rootView.findViewById(2131296763);

        if (detailPanel.getVisibility() != View.VISIBLE) {
            detailPanel.setVisibility(View.VISIBLE);
            rightTv.setText(2131951714);
            rightTv.setContentDescription(getString(2131951715) + ". " + getString(2131951643));
        } else {
            detailPanel.setVisibility(View.GONE);
            rightTv.setText(2131951713);
            rightTv.setContentDescription(getString(2131951716) + ". " + getString(2131951643));
        }
    }

    /**
     * Returns every spinner to position 0, clears both multi-selections and restores the switch
     * defaults set in initViews.
     */
    public final void resetFilters() {
        jobTypeSpinner.setSelection(0);
        positionSpinner.setSelection(new ArrayList<>());
        industrySpinner.setSelection(0);
        workLocSpinner.setSelection(new ArrayList<>());
        activeSwitch.setChecked(true);
        locationSpinner.setSelection(0);
        minSalarySpinner.setSelection(0);
        maxSalarySpinner.setSelection(0);
        senioritySpinner.setSelection(0);
        salaryRangeSpinner.setSelection(0);
        minEducationSpinner.setSelection(0);
        maxEducationSpinner.setSelection(0);
        minExperienceSpinner.setSelection(0);
        maxExperienceSpinner.setSelection(0);
        minAgeSpinner.setSelection(0);
        maxAgeSpinner.setSelection(0);
        minWorkExpSpinner.setSelection(0);
        workExpOptionSpinner.setSelection(0);
        maxWorkExpSpinner.setSelection(0);
        otherLangSpinner.setSelection(0);
        genderSpinner.setSelection(0);
        workDaysSpinner.setSelection(0);
        contractTypeSpinner.setSelection(0);
        sortOrderSpinner.setSelection(0);
        postingDateSpinner.setSelection(0);
        postingDateOptionSpinner.setSelection(0);
        urgentSwitch.setChecked(false);
    }
}

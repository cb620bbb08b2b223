/*
 * Lets the user switch two notification settings, job alerts and what's-new, on or off and sends
 * any change through a background task. The four toggle listeners, the back callback and the
 * button and bottom-nav listeners are each built with this fragment and a code. onCreateView loads
 * the IES_PREF preferences and marks the buttons from the stored IES_WS_ values. syncSettings
 * compares the in-memory choices with the IES_PREF_ keys and, when they differ, writes the IES_WS_
 * keys and starts a PermissionCheckTask carrying the handler. onResume tries to give SearchPrefs a
 * token, either the stored ldtoken or one requested from Firebase Messaging.
 */
package com.selritor.ies.ui.settings;

import androidx.navigation.Navigation;
import callback.TokenCompleteListener;

import app.jobalert.SearchPrefs;

import app.handler.ActionCallback;
import app.handler.FragmentMessageHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import util.AppHelpers;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selritor.ies.R;

import base.BaseFragment;

import java.util.ArrayList;

import controls.ButtonListener;
import controls.NavItemListener;
import controls.ToggleListener;

import app.clipboard.PermissionCheckTask;

public class PushNotiFragment extends BaseFragment {

    /**
     * Created in the constructor on the main looper, so what it handles runs on the UI thread;
     * syncSettings passes it to PermissionCheckTask.
     */
    public final FragmentMessageHandler handler;

    public View rootView;
    public View loadingView;
    public MenuItem navMenuItem;
    public FragmentActivity activity;
    public String language;
    public String placeholder;
    public BottomNavigationView bottomNav;
    public SharedPreferences prefs;
    /**
     * Both stay -1 until the refresh methods run in onCreateView; those set them to the stored
     * value, where 0 marks the Off button and any other value the On button.
     */
    public int jobAlertSetting=-1;
    public int whatsNewSetting=-1;

    public Button jobAlertOnButton;
    public Button jobAlertOffButton;
    public Button whatsNewOnButton;
    public Button whatsNewOffButton;

    public PushNotiFragment() {
        handler = new FragmentMessageHandler(this, Looper.getMainLooper(), 16);     }
    /**
     * Registered with the activity's back-press dispatcher in onCreateView.
     */
    public final ActionCallback backCallback = new ActionCallback(this, 14);

    /**
     * Each listener carries this fragment and its own code, 0 to 3, and is bound in onCreateView
     * to the button its name matches.
     */
    public final ToggleListener jobAlertOnListener= new ToggleListener(this, 0);
    public final ToggleListener jobAlertOffListener= new ToggleListener(this, 1);
    public final ToggleListener whatsNewOnListener= new ToggleListener(this, 2);
    public final ToggleListener whatsNewOffListener= new ToggleListener(this, 3);

    public final void refreshJobAlertButtons() {
        // The IES_PREF_JOBALERT value is read first but replaced whenever IES_WS_JOBALERT differs,
        // so the result is always the IES_WS_ value; with neither key stored both default to 0 and
        // Off is selected.
        jobAlertSetting= prefs.getInt("IES_PREF_JOBALERT",0);
        int serverSetting=prefs.getInt("IES_WS_JOBALERT",0);
        if (jobAlertSetting!=serverSetting) jobAlertSetting=serverSetting;

        // 0 selects Off; every other value, including one outside 0 and 1, selects On.
        switch(jobAlertSetting)   {
            case 0: AppHelpers.markSelected(jobAlertOffButton);
                    AppHelpers.markUnselected(jobAlertOnButton);break;
            default: AppHelpers.markSelected(jobAlertOnButton);
                    AppHelpers.markUnselected(jobAlertOffButton);break;
        }
    }
    public final void refreshWhatsNewButtons() {
        // Same rule as refreshJobAlertButtons: the IES_WS_WHATSNEW value wins, and a missing key
        // counts as 0.
        whatsNewSetting= prefs.getInt("IES_PREF_WHATSNEW",0);
        int serverSetting=prefs.getInt("IES_WS_WHATSNEW",0);
        if (whatsNewSetting!=serverSetting) whatsNewSetting=serverSetting;

        switch(whatsNewSetting)   {
            case 0: AppHelpers.markSelected(whatsNewOffButton);
                    AppHelpers.markUnselected(whatsNewOnButton);break;
            default: AppHelpers.markSelected(whatsNewOnButton);
                    AppHelpers.markUnselected(whatsNewOffButton);break;
        }
    }
    /**
     * nav is handed to the task, and without a SearchPrefs value it picks the fallback: 3
     * navigates to navMenuItem's destination, 2 navigates up, anything else stays put. If neither
     * setting differs from its IES_PREF_ key, nothing happens at all, not even navigation.
     */
    public final void syncSettings(int nav)   {

       if (prefs.getInt("IES_PREF_JOBALERT",0)!=jobAlertSetting ||
               prefs.getInt("IES_PREF_WHATSNEW",0)!=whatsNewSetting)   {

            // Shown only when there is something to send.
            loadingView.setVisibility(View.VISIBLE);

            // save to ws settings
            prefs.edit().putInt("IES_WS_WHATSNEW", whatsNewSetting).apply();
            prefs.edit().putInt("IES_WS_JOBALERT", jobAlertSetting).apply();

            // Keys and values are parallel lists: key "1" pairs with the job-alert value and key
            // "2" with the what's-new value.
            ArrayList<String> key=new ArrayList<>();
            ArrayList<Integer> val = new ArrayList<>();
            key.add("1");
            key.add("2");
            // only upload changes
           if (prefs.getInt("IES_PREF_JOBALERT",0)!=jobAlertSetting) val.add(jobAlertSetting);
           else val.add(-1);
           // Example: IES_PREF_JOBALERT 0 with jobAlertSetting 1, and both what's-new values 0,
           // gives values [1, -1]; -1 marks the setting left as it was.
           if (prefs.getInt("IES_PREF_WHATSNEW",0)!=whatsNewSetting) val.add(whatsNewSetting);
           else val.add(-1);

            // The task starts only when SearchPrefs holds a value; onResume tries to fill it from
            // ldtoken or a Firebase token when it has none.
            if (SearchPrefs.getDefault().hasValue()) {
               PermissionCheckTask updateTask = new PermissionCheckTask(requireActivity().getApplicationContext(), handler);
               // toArray with a zero-length array returns a new array sized to the list, two
               // entries here in both cases.
               String[] keys = key.toArray(new String[0]);
               Integer[] values = val.toArray(new Integer[0]);
               // All fields are assigned before start(), so the task sees navigation, types, states and
               // subscriberId when it runs.
               synchronized (updateTask) {
                   updateTask.navigation = nav;
                   updateTask.types = keys;
                   updateTask.states = values;
                   updateTask.subscriberId = language;
                   updateTask.start();
               }
           }
            else {
               // Without a SearchPrefs value the user sees an error toast and no task starts,
               // although the IES_WS_ keys were already written above.
               Toast.makeText(requireContext(), R.string.error_state, Toast.LENGTH_SHORT).show();
               if (3 == nav) {
                   // navMenuItem must be set before this branch runs, because its item id is the
                   // destination.
                   Navigation.findNavController(requireView()).navigate(navMenuItem.getItemId(),null,null);
               }
               else if (2 == nav)   {
                  Navigation.findNavController(requireView()).navigateUp();
               }
            }
        }
    }

    /**
     * Order matters: prefs must be loaded and all four option buttons found before the refresh
     * calls, which read prefs and mark those buttons.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView=inflater.inflate(R.layout.fragment_pushnoti, container, false);
        setupTitle(rootView, R.string.setting_pref_noti);

        activity = requireActivity();
        // The same IES_PREF file holds every key this class reads or writes, ldtoken included.
        prefs = requireActivity().getSharedPreferences("IES_PREF", Context.MODE_PRIVATE);
        // Later sent as the task's subscriberId in syncSettings.
        language= AppHelpers.getLanguage(requireContext());

        loadingView=rootView.findViewById(R.id.progressLoading);

        // Hidden until syncSettings has a change to send.
        loadingView.setVisibility(View.GONE);

        Button backBtn=rootView.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ButtonListener(this, 0));

        Button ldloginBtn=rootView.findViewById(R.id.ldloginBtn);
        ldloginBtn.setOnClickListener(new ButtonListener(this, 1));

        jobAlertOnButton=rootView.findViewById(R.id.jobAlertOnButton);
        jobAlertOffButton=rootView.findViewById(R.id.jobAlertOffButton);
        AppHelpers.setUpOptionButton(jobAlertOnButton, jobAlertOnListener, R.string.jobalert_on);
        AppHelpers.setUpOptionButton(jobAlertOffButton, jobAlertOffListener, R.string.jobalert_off);
        whatsNewOnButton=rootView.findViewById(R.id.whatsNewOnButton);
        whatsNewOffButton=rootView.findViewById(R.id.whatsNewOffButton);
        AppHelpers.setUpOptionButton(whatsNewOnButton, whatsNewOnListener, R.string.whatsnew_on);
        AppHelpers.setUpOptionButton(whatsNewOffButton, whatsNewOffListener, R.string.whatsnew_off);

        // refresh current settings
        refreshJobAlertButtons();
        refreshWhatsNewButtons();

        // The cancel and clean-alert buttons in this layout are hidden on this screen.
        rootView.findViewById(R.id.cancelBtn).setVisibility(View.GONE);
        rootView.findViewById(R.id.cleanAlertBtn).setVisibility(View.GONE);

        // Tied to the view's lifecycle owner, so the dispatcher drops the callback when the view
        // is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),backCallback);

        // --nav menu--------
        bottomNav = (requireActivity().findViewById(R.id.bottomNavView));
        // The bottom navigation view belongs to the activity, not this layout, so this listener
        // stays on it until onDestroyView replaces it.
        bottomNav.setOnItemSelectedListener(new NavItemListener(this, 0));
        return rootView;
    }

    @Override
    public final void onDestroyView() {

        // Replaced before super.onDestroyView so the activity's bottom navigation stops calling
        // the code-0 listener set in onCreateView.
        bottomNav.setOnItemSelectedListener(new NavItemListener(this, 1));
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        SearchPrefs searchParams=SearchPrefs.getDefault();

        // With a value already present, nothing is done; otherwise a stored ldtoken is copied into
        // backupCriteria, or a token is requested asynchronously and handed to
        // TokenCompleteListener with code 6.
        if (!searchParams.hasValue())   {
            // equalsIgnoreCase against "" is true only for an empty string, which is also what a
            // missing ldtoken key returns.
            if ("".equalsIgnoreCase(prefs.getString("ldtoken", ""))) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(
                                new TokenCompleteListener(6, this,searchParams));
            }
            else  searchParams.backupCriteria=prefs.getString("ldtoken","");
        }
        super.onResume();
    }
}

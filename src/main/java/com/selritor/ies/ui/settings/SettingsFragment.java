/*
 * Builds the settings screen: three language choices, three themes, and sound and vibrate
 * switches, each an option button whose listener carries this fragment and a code. Selection marks
 * come from the IES_PREF preferences, with IES_PREF_SOUND, IES_PREF_VIBRATE and themeset, and from
 * AppHelpers for the language. A language choice goes through the confirm dialog built by
 * showLanguageDialog. applyTheme stores the theme and then runs reopenFragment's two transactions.
 * onResume repeats the notification screen's token step with listener code 7.
 */
package com.selritor.ies.ui.settings;

import callback.TokenCompleteListener;

import app.jobalert.SearchPrefs;

import app.handler.ConfirmClickListener;
import app.handler.FragmentMessageHandler;

import listeners.ClickHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransactionRecord;
import androidx.fragment.app.TransactionOp;

import dialog.AlertParams;

import util.AppHelpers;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selritor.ies.R;

import base.BaseFragment;

import controls.LanguageConfirmListener;
import controls.SettingListener;

import app.codec.ValreDexProcessor;

public class SettingsFragment extends BaseFragment {

    /**
     * Handler bound to the main looper and created with code 17.
     */
    public final FragmentMessageHandler handler = new FragmentMessageHandler(this, Looper.getMainLooper(), 17);

    public View rootView;
    public View loadingView;
    public Button langZhButton;
    public Button langCnButton;
    public Button langEnButton;

    public Button theme0Button;
    public Button theme1Button;
    public Button theme2Button;

    public Button soundOnButton;
    public Button soundOffButton;
    public Button vibrateOnButton;
    public Button vibrateOffButton;
    public LinearLayout soundContainer;
    public LinearLayout vibrateContainer;

    public String language;
    public String lastValue;
    /**
     * Boxed values that stay null until refreshSoundButtons and refreshVibrateButtons run.
     */
    public Boolean soundEnabled;
    public Boolean vibrateEnabled;


    public SharedPreferences prefs;
    public Button closeButton;
    public TextView titleView;
    public TextView subtitleView;

    /**
     * Each listener is bound in onCreateView to the button its name matches: codes 1 to 3 to the
     * language buttons, 4 to 6 to themes, 7 and 8 to sound, 9 and 0 to vibrate.
     */
    public final SettingListener langZhListener= new SettingListener(this, 1);
    public final SettingListener langEnListener= new SettingListener(this, 2);
    public final SettingListener langCnListener= new SettingListener(this, 3);
    public final SettingListener theme0Listener= new SettingListener(this, 4);
    public final SettingListener theme1Listener= new SettingListener(this, 5);
    public final SettingListener theme2Listener= new SettingListener(this, 6);
    public final SettingListener soundOnListener= new SettingListener(this, 7);
    public final SettingListener soundOffListener= new SettingListener(this, 8);
    public final SettingListener vibrateOnListener= new SettingListener(this, 9);
    public final SettingListener vibrateOffListener= new SettingListener(this, 0);

    /**
     * button maps 0 to zh, 1 to cn and 2 to en; any other value keeps the current language with an
     * empty message, which the equality test below turns into a no-op. Example: language "en" and
     * button 2 give val "en", so no dialog opens.
     */
    public final void showLanguageDialog(int button)   {

        String val;
        String msg;

        switch(button)  {
            case 0: val="zh";msg="你要將程式語言更改為繁體中文嗎?";break;
            case 1: val="cn";msg="你要将程序语言更改为简体中文吗?";break;
            case 2: val="en";msg="Would you like to change the App language to English?";break;
            default: val=language;msg="";break;
        }

        if (!language.equals(val))  {
            // When canShowDialog returns false the request is dropped, not queued.
            if (canShowDialog()) {
                // start alert dialog
                ValreDexProcessor dialog =  new ValreDexProcessor(requireContext());
                ((AlertParams) dialog.getStore()).message = msg;
                // The Yes listener receives val and code 2; this method itself changes no setting.
                dialog.setPositiveButton(R.string.appl_yes, new LanguageConfirmListener(this, val, 2));
                dialog.setNegativeButton(R.string.appl_no, new ConfirmClickListener(this, 1));
                dialog.createDialog().show();
            }
        }
    }

    /**
     * Two separate transactions on the parent manager run in this order: the first acts on this
     * fragment, and the second uses a new TransactionOp built from it.
     */
    public final void reopenFragment()   {
        FragmentTransactionRecord firstTransaction = new FragmentTransactionRecord(getParentFragmentManager());
        firstTransaction.detach(this);
        firstTransaction.commit(false);
        FragmentTransactionRecord secondTransaction = new FragmentTransactionRecord(getParentFragmentManager());
        secondTransaction.addOp(new TransactionOp(this, 7));
        secondTransaction.commit(false);
    }

    public final void refreshLanguageButtons()   {

        // Language is read again through AppHelpers.getLanguage here, not from IES_PREF_LANG as in onCreateView.
        language= AppHelpers.getLanguage(requireContext());

        // "zh" shares its case with default, so any value other than "cn" or "en" marks the zh
        // button.
        switch(language)    {
            case "zh":
            default:
                AppHelpers.markSelected(langZhButton);
                AppHelpers.markUnselected(langCnButton);
                AppHelpers.markUnselected(langEnButton);
                break;

            case "cn":
                AppHelpers.markSelected(langCnButton);
                AppHelpers.markUnselected(langZhButton);
                AppHelpers.markUnselected(langEnButton);
                break;

            case "en":
                AppHelpers.markSelected(langEnButton);
                AppHelpers.markUnselected(langZhButton);
                AppHelpers.markUnselected(langCnButton);
                break;
        }

    }
    public final void refreshSoundButtons() {
        // A missing key counts as true, so with nothing stored sound shows On.
        soundEnabled= prefs.getBoolean("IES_PREF_SOUND",true);
        if (soundEnabled)   {
            AppHelpers.markSelected(soundOnButton);
            AppHelpers.markUnselected(soundOffButton);
        }
        else   {
            AppHelpers.markSelected(soundOffButton);
            AppHelpers.markUnselected(soundOnButton);
        }
    }
    public final void refreshVibrateButtons() {
        // A missing key counts as true here as well.
        vibrateEnabled= prefs.getBoolean("IES_PREF_VIBRATE",true);
        if (vibrateEnabled)   {
            AppHelpers.markSelected(vibrateOnButton);
            AppHelpers.markUnselected(vibrateOffButton);
        }
        else   {
            AppHelpers.markSelected(vibrateOffButton);
            AppHelpers.markUnselected(vibrateOnButton);
        }
    }
    public final void applyTheme(int theme)   {

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so themeset already holds the new value when the next two calls run.
        prefs.edit().putInt("themeset", theme).apply();
        AppHelpers.applyTextSize(requireContext());
        reopenFragment();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        prefs = requireActivity().getSharedPreferences("IES_PREF", Context.MODE_PRIVATE);
        // Falls back to "zh" when IES_PREF_LANG is missing, and refreshLanguageButtons below
        // overwrites this value.
        language= prefs.getString("IES_PREF_LANG","zh");
        setupTitle(rootView, R.string.setting_page);
        loadingView = rootView.findViewById(R.id.progressLoading);
        loadingView.setVisibility(View.GONE);

        // close button
        closeButton=rootView.findViewById(R.id.closeBtn);
        // Hidden at first and made visible again at the end of this method, after paramsLayout is
        // shown.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new ClickHandler(this, 8));

        TextView noteText=rootView.findViewById(R.id.noteText);
        TextView descText=rootView.findViewById(R.id.descText);
        titleView=rootView.findViewById(R.id.title2Text);
        subtitleView=rootView.findViewById(R.id.titleText);

        // language buttons
        langZhButton=rootView.findViewById(R.id.langZh);
        langCnButton=rootView.findViewById(R.id.langCn);
        langEnButton=rootView.findViewById(R.id.langEn);
        AppHelpers.setUpOptionButton(langZhButton, langZhListener, R.string.lang_zh);
        AppHelpers.setUpOptionButton(langCnButton, langCnListener, R.string.lang_cn);
        AppHelpers.setUpOptionButton(langEnButton, langEnListener, R.string.lang_en);
        // Runs only after all three language buttons are found and set up, since it marks each of
        // them.
        refreshLanguageButtons();

        // theme
        theme0Button=rootView.findViewById(R.id.theme0);
        theme1Button=rootView.findViewById(R.id.theme1);
        theme2Button=rootView.findViewById(R.id.theme2);
        AppHelpers.setUpOptionButton(theme0Button, theme0Listener, R.string.theme0);
        AppHelpers.setUpOptionButton(theme1Button, theme1Listener, R.string.theme1);
        AppHelpers.setUpOptionButton(theme2Button, theme2Listener, R.string.theme2);
        // themeset falls back to 1; a stored value other than 0, 1 or 2 marks none of the three
        // theme buttons.
        switch(prefs.getInt("themeset",1))  {
            case 0: AppHelpers.markSelected(theme0Button);
                    AppHelpers.markUnselected(theme1Button);
                    AppHelpers.markUnselected(theme2Button); break;
            case 1: AppHelpers.markSelected(theme1Button);
                    AppHelpers.markUnselected(theme0Button);
                    AppHelpers.markUnselected(theme2Button); break;
            case 2: AppHelpers.markSelected(theme2Button);
                    AppHelpers.markUnselected(theme0Button);
                    AppHelpers.markUnselected(theme1Button); break;
        }

        // sound and vibrate
        soundContainer=rootView.findViewById(R.id.soundLayout);
        soundOnButton=rootView.findViewById(R.id.soundOnButton);
        soundOffButton=rootView.findViewById(R.id.soundOffButton);
        AppHelpers.setUpOptionButton(soundOnButton, soundOnListener, R.string.sound_on);
        AppHelpers.setUpOptionButton(soundOffButton, soundOffListener, R.string.sound_off);
        refreshSoundButtons();

        vibrateContainer=rootView.findViewById(R.id.vibrateLayout);
        vibrateOnButton=rootView.findViewById(R.id.vibrateOnButton);
        vibrateOffButton=rootView.findViewById(R.id.vibrateOffButton);
        AppHelpers.setUpOptionButton(vibrateOnButton, vibrateOnListener, R.string.vibrate_on);
        AppHelpers.setUpOptionButton(vibrateOffButton, vibrateOffListener, R.string.vibrate_off);
        refreshVibrateButtons();

        // The sound and vibrate buttons are set up and marked, but their rows stay hidden on this
        // screen.
        soundContainer.setVisibility(View.GONE);
        vibrateContainer.setVisibility(View.GONE);


        // Only title2Text shows the heading, with pref_layout; titleText is hidden.
        subtitleView.setVisibility(View.GONE);
        titleView.setText(R.string.pref_layout);
        rootView.findViewById(R.id.paramsLayout).setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public final void onResume() {
        SearchPrefs searchParams=SearchPrefs.getDefault();

        // With no SearchPrefs value, a stored ldtoken goes into backupCriteria; otherwise a
        // Firebase token is requested with TokenCompleteListener code 7. super.onResume runs as
        // soon as that request is scheduled, without waiting for the token.
        if (!searchParams.hasValue())   {
            if ("".equalsIgnoreCase(prefs.getString("ldtoken", ""))) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(
                                new TokenCompleteListener(7, this,searchParams));
            }
            else  searchParams.backupCriteria=prefs.getString("ldtoken","");
        }
        super.onResume();
    }
}

/*
 * Shows a list screen whose title, caller and key can come from the arguments, with an adapter
 * wired to a click handler. onCreate reads the language and preferences. onCreateView sets up the
 * list, reads the update flag and last-update date, applies the arguments, opens two data stores
 * and starts a SyncTask that reports through a main-looper handler. Back presses go to
 * JobHuntBackCallback instances registered against the view lifecycle.
 */
package com.selritor.ies.ui.info;

import app.labour.data.LabourDataStore;

import app.handler.FragmentMessageHandler;
import app.handler.SyncTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.OnBackPressedCallback;

import com.selritor.ies.R;
import listeners.ClickHandler;

import util.AppHelpers;

import base.BaseFragment;

import infoui.JobHuntBackCallback;

import androidx.appcompat.app.AppCompatActivity;

import adapters.JobHuntInfoAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class JobHuntInfoMenuFragment extends BaseFragment
{
	public String title;
	public String language;
	public String lastUpdate;
	public View contentView;	
	public TextView titleView;
	public LabourDataStore dbHelper;
	public boolean needUpdate;
	public Cursor cursor;
	public String comeFrom;
	public SharedPreferences prefs;
	public LabourDataStore statsHelper;
	public JobHuntInfoAdapter adapter;
	public RecyclerView listView;
	/**
	 * Back callback of kind 1, added only when the title argument is not the empty string.
	 */
	public final JobHuntBackCallback backCallback = new JobHuntBackCallback(this, 1);
	public final FragmentMessageHandler mainHandler = new FragmentMessageHandler(this, Looper.getMainLooper(), 8);
	
	/**
	 * Fields start as empty strings with no pending update until onCreateView reads the real
	 * values.
	 */
	public JobHuntInfoMenuFragment()
	{
		title = "";
		lastUpdate = "";
		language = "";
		needUpdate = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    Context context = requireContext();
	    language = AppHelpers.getLanguage(context);
	    prefs = requireActivity().getSharedPreferences("IES_PREF", 0);
	}
	    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
	    View root = inflater.inflate(R.layout.fragment_emp_info_menu, container, false);
	    contentView = root.findViewById(R.id.emp_info_content);
	    listView = root.findViewById(R.id.emp_info_list);
	    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext()); 
	    listView.setLayoutManager(layoutManager);
	    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
	    listView.setItemAnimator(itemAnimator);
	    ClickHandler listeners = new ClickHandler(this, 6);
	    adapter = new JobHuntInfoAdapter(listeners, getContext());
	    listView.setAdapter(adapter);
	    titleView = root.findViewById(R.id.page_title);
	    initToolbar(root,R.string.emp_info_title);
	    needUpdate = prefs.getBoolean("NEED_UPDATE_EMPINFO", true);
	    // The stored date string, or 01/01/2000 when none has been saved.
	    lastUpdate = prefs.getString("jobhuntinginfo", "01/01/2000");
	    // Default title, replaced below when the key argument passes the check.
	    title = "Employment Information";	    
	    Bundle args = getArguments();	    
	    if(args != null)
	    {
	    	String titleArg = args.getString("title");
	    	String key = args.getString("key");	    	
	    	comeFrom = args.getString("comeFrom");	    	
	    	// getString returns null for a missing key, and "".equals(null) is false, so a missing
	    	// key also replaces the title, with null.
	    	if(!"".equals(key)) title = key;
	    	// The same holds here: a missing title argument is null and still enters this block.
	    	if(!"".equals(titleArg))
		    	{
		    		AppCompatActivity ac = (AppCompatActivity)requireActivity();
		    		ac.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    		titleView.setText(titleArg);
		    		AppHelpers.autoSizeText(titleView,16,23);
		    		// This callback is added during onCreateView, before the one in onViewCreated.
		    		// The dispatcher asks the most recently added enabled callback first, so that
		    		// later one gets first turn.
		    		ac.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
		    	}
	    }    
	    dbHelper = new LabourDataStore(requireContext(), 21);
	    // statsHelper is built from dbHelper, so dbHelper has to be created first.
	    statsHelper = new LabourDataStore(19, dbHelper, requireContext());	    
	    contentView.setVisibility(View.VISIBLE);
	    SyncTask task = new SyncTask(JobHuntInfoMenuFragment.this, mainHandler, 5);
        task.start();	    
	    return root;
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
	    super.onViewCreated(view, savedInstanceState);
        OnBackPressedCallback callback = new JobHuntBackCallback(this, 0);
        callback.setEnabled(true);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
	}
	
	@Override
	public void onDestroyView()
	{
		listView.setAdapter(null);
		super.onDestroyView();
	}
}

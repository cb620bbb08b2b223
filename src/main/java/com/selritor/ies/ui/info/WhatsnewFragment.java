/*
 * Shows a list of news items and a context menu built from newsData's labels and targets. Choosing
 * a target opens a web link or the dialler. onCreateView sets up the list with an adapter told
 * whether touch exploration is on, opens the data store, marks the fragment initialized and starts
 * a SyncTask that reports through a main-looper handler.
 */
package com.selritor.ies.ui.info;

import app.labour.data.LabourDataStore;

import app.handler.ActionCallback;
import app.handler.FragmentMessageHandler;
import app.handler.SyncTask;

import com.selritor.ies.R;
import model.NewsItem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.OnBackPressedCallback;

import util.AppHelpers;

import base.BaseListFragment;

import infoui.WhatsNewItemListener;

import adapters.WhatsNewAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class WhatsnewFragment extends BaseListFragment
{
	public	NewsItem newsData;
	public	String language;
	public View contentView;
	public SharedPreferences prefs;
	public	LabourDataStore dbHelper;
	public Cursor cursor;
	public WhatsNewAdapter adapter;
	public RecyclerView listView;
	public	String comeFrom;	
	/**
	 * Set to true in onCreateView just before the task starts.
	 */
	public boolean initialized = false;

	public final FragmentMessageHandler mainHandler = new FragmentMessageHandler(this, Looper.getMainLooper(), 9);

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		String number;
		Intent intent;
		// The menu item's order is the index it was added with in onCreateContextMenu, so it
		// selects the matching entry of newsData.targets.
		int index = item.getOrder();
		number = newsData.targets[index];
		if(!"".equals(number))
		{
			// A target starting with http: or https: opens as a web link. Otherwise only eight
			// digits, the first 2 to 9, with an optional horizontal space after the fourth, are
			// dialled: "2345 6789" gives tel:2345 6789, while "1234 5678" does nothing.
			if(number.matches("(https|http):.*"))
			{
				intent = new Intent("android.intent.action.VIEW", Uri.parse(number));
				startActivity(intent);
			}
			else if(number.matches("[2-9][\\d]{3}\\h?[\\d]{4}"))
			{
		      intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
			  startActivity(intent);
			}
		}
		// Returns true for every item, including empty or unmatched targets, so the selection is
		// always reported as handled.
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
	{
		super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
		contextMenu.setHeaderTitle(R.string.whatsnew_menu_title);
		// newsData must be non-null here, and labels must have at least as many entries as
		// targets. onCreateView sets newsData to null, so it has to be assigned before a menu is
		// opened.
		for(int i = 0; i < newsData.targets.length; i++)
		{
			String label = newsData.labels[i];
		    // The arguments are group 1, the view's id and order i; onContextItemSelected uses the
		    // order as the index.
		    contextMenu.add(1, view.getId(), i, label);
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    super.onCreateView(inflater, container, savedInstanceState);
	    Bundle args = getArguments();
	  if (args != null) {
	     comeFrom = args.getString("comeFrom", null);
	      }	  
	   View root = inflater.inflate(R.layout.fragment_whatsnew, container, false);
	   language = AppHelpers.getLanguage(requireContext());
	   prefs = requireActivity().getSharedPreferences("IES_PREF", 0);
	   contentView = root.findViewById(R.id.whatsnew_content);
	   contentView.setVisibility(View.VISIBLE);
       AccessibilityManager accessibilityMgr = (AccessibilityManager)this.requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
       boolean touchExplorationEnabled;
       // The flag is read once when the view is created and handed to the adapter.
       if(accessibilityMgr.isTouchExplorationEnabled()) touchExplorationEnabled = true;
       else  touchExplorationEnabled = false;
       // newsData is reset on each view creation and stays null until it is assigned again.
       newsData = null;
       listView = root.findViewById(R.id.whatsnew_list);
       LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext()); 
       listView.setLayoutManager(layoutManager);
       DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
       listView.setItemAnimator(itemAnimator);    
       requireContext();
       WhatsNewItemListener mListener = new WhatsNewItemListener(this);
	   adapter = new WhatsNewAdapter(touchExplorationEnabled, mListener);
	   listView.setAdapter(adapter);
	   dbHelper = new LabourDataStore(requireContext(), 21);
	   initialized = true;
	   SyncTask task = new SyncTask(WhatsnewFragment.this, mainHandler, 6);
	   task.start();
	   return root;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
    {
       super.onViewCreated(view, savedInstanceState);
       OnBackPressedCallback callback = new ActionCallback(this, 8);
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

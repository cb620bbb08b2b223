/*
 * Shows a page made of a title view and a body text view for a key passed in the arguments.
 * onCreate reads the key and the language and opens the data store. onCreateView finds the two
 * text views, auto-sizes the title, then starts a SyncTask that reports through a handler on the
 * main looper.
 */
package com.selritor.ies.ui.info;

import app.handler.SyncTask;

import app.labour.data.LabourDataStore;

import app.handler.FragmentMessageHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.AppHelpers;

import base.BaseFragment;
import com.selritor.ies.R;

public class EmpInfoPageFragment extends BaseFragment
{	
	public  String language;
    public LabourDataStore dbHelper;
    public Cursor cursor;
    public View rootView;
 	public TextView titleView;
 	public TextView contentView;
	public String key;

	public String caption;
	public String subtitle;

	public final FragmentMessageHandler mainHandler = new FragmentMessageHandler(this, Looper.getMainLooper(), 6);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Context context = this.requireContext();
		SharedPreferences prefs = this.requireActivity().getSharedPreferences("IES_PREF", 0);
		// key stays null when the fragment has no arguments or no "key" entry.
		if((this.getArguments() != null)) key = this.getArguments().getString("key");

		language = AppHelpers.getLanguage(context);
        dbHelper = new LabourDataStore(context, 21);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_emp_info_page,container,false);
		titleView = rootView.findViewById(R.id.page_title);
		contentView = rootView.findViewById(R.id.text_body);
	    AppHelpers.autoSizeText( titleView, 16, 23);
		// The views are assigned before the task is started, so they are already set when it runs.
		SyncTask task = new SyncTask(EmpInfoPageFragment.this, mainHandler, 3);
        task.start();
		return rootView;
	}
}

/*
 * Shows the job fairs stored in the local database for the app's language. onCreateView sets up
 * the list and may start a SyncTask that reports to handler. getRecordCount is a static loader
 * that reads the joined fair tables into jobFairs. A back-button callback is registered once the
 * view exists.
 */
package com.selritor.ies.ui.valredex;

import app.labour.data.LabourDataStore;

import app.handler.ActionCallback;
import app.handler.FragmentMessageHandler;
import app.handler.SyncTask;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppHelpers;

import com.selritor.ies.R;

import base.BaseListFragment;

import app.ui.jobcentre.ValreDexListAdapter;

import java.util.ArrayList;

import model.JobFairItem;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class ValreDexListFragment extends BaseListFragment {

	public ValreDexListAdapter adapter;
	public RecyclerView recyclerView;
	public View loadingView;
	public String language = "";
	public boolean needUpdate = false;
	public ArrayList<JobFairItem> jobFairs;
	public SyncTask loaderThread;
	public String comeFrom;

	public int position = 0;


	public LabourDataStore database;
	public Cursor cursor;
	/**
	 * Bound to the looper of the thread that builds the fragment, so messages sent to it run
	 * there.
	 */
	public final FragmentMessageHandler handler = new FragmentMessageHandler(this, Looper.myLooper(), 13);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_jf_list, container, false);
		
		language = AppHelpers.getLanguage(requireContext());

		database = new LabourDataStore(requireContext(), 21);
		

		loadingView = view.findViewById(R.id.loading_progressbar);
		jobFairs = new ArrayList<JobFairItem>();
		recyclerView = view.findViewById(R.id.jf_list_recyclerview);
		TextView titleText = view.findViewById(R.id.title);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new ValreDexListAdapter(this, 1);
		recyclerView.setAdapter(adapter);

		initToolbar(view, R.string.job_fairs_title);

		Bundle args = getArguments();
		if (args != null) {
			// needUpdate is true when there are no arguments or the key is absent; comeFrom stays
			// null unless passed.
			needUpdate = args.getBoolean("needUpdate", true);
			position = args.getInt("position", 0);
			comeFrom = args.getString("comeFrom", null);
		}else{
			needUpdate=true;
		}

		loaderThread = new SyncTask(this, handler, 7);
		// The task is started only when its state field is not 0 just after construction.
		if(loaderThread.state != 0){
			loaderThread.start();
		}
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ActionCallback callback = new ActionCallback(this, 13);
		// Tied to the view's lifecycle, so the callback is dropped with the view and a new one is
		// added each time the view is made.
		callback.setEnabled(true);
		requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
	}

	@Override
	public final void onDestroy() {
		if (loaderThread != null) {
			// Interrupting happens only while the task's state is 0.
			if (loaderThread.state == 0) {
				loaderThread.interrupt();
			}
		}
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		recyclerView.setAdapter(null);
		super.onDestroyView();
	}

	/**
	 * Rebuilds fragment.jobFairs from the database for the current language. It opens the database
	 * only if it is closed.
	 */
	public static int getRecordCount(ValreDexListFragment fragment) {
		if(!fragment.database.isDatabaseOpen()){
			fragment.database.openDatabase();
		}
		// The stored language codes are "1" for "en", "3" for "cn" and "2" for any other language.
		String lang = (fragment.language.equalsIgnoreCase("en") ?
				"1" : (fragment.language.equalsIgnoreCase("cn") ? "3" : "2"));
		// Only fairs that have a row in valredex_details come back, since the two tables are
		// joined on valredex_id.
		fragment.cursor = LabourDataStore.database.rawQuery("SELECT jf._id, jf.valredex_id, jf.title, jf.date, jf.time, jf.cancel, jfd.isHighlightJF, jfd.venue, jfd.employer, jfd.vacancies, " +
						"jfd.telephone, jfd.remark, jfd.valredex_seq, jfd.valredex_office, jfd.jf_remark, jfd.related_link, jfd.arrangement_link " +
						"FROM valredex jf, valredex_details jfd WHERE jf.valredex_id = jfd.valredex_id and jf.lang=?", new String[]{lang});

        if (fragment.cursor != null) {
            fragment.cursor.moveToFirst();
        }
        // Clearing first makes a repeated call replace the list rather than append to it.
        fragment.jobFairs.clear();
        JobFairItem jf = null;
        while (!fragment.cursor.isAfterLast()) {
            jf = new JobFairItem();
            jf.title = fragment.cursor.getString(2);
            jf.dateRemark = fragment.cursor.getString(3);
            jf.timeRemark = fragment.cursor.getString(4);
            // Boolean.parseBoolean is true only for the text "true" in any letter case, so a
            // stored "1" or null reads as false.
            jf.cancelled = Boolean.parseBoolean(fragment.cursor.getString(5));
            jf.highlighted = Boolean.parseBoolean(fragment.cursor.getString(6));
            jf.venueRemark = fragment.cursor.getString(7);
            jf.displayName = fragment.cursor.getString(8);
            jf.vacancyRemark = fragment.cursor.getString(9);
            jf.telNo = fragment.cursor.getString(10);
            jf.remark = fragment.cursor.getString(11);
            jf.valreDexSeq = fragment.cursor.getString(12);
            jf.office = fragment.cursor.getString(13);
            jf.text = fragment.cursor.getString(14);
            jf.relatedLink = fragment.cursor.getString(15);
            jf.arrangementLink = fragment.cursor.getString(16);
            fragment.jobFairs.add(jf);

            fragment.cursor.moveToNext();
        }
		// Returns 1 when the query found any row and 0 otherwise; the cursor stays in
		// fragment.cursor.
		return fragment.cursor.getCount() > 0 ? 1 : 0;

	}

}

/*
 * Shows a screen with a header, a label and an arrow that get click listeners, and a list that can
 * be shown or hidden. onCreateView reads the caller from the arguments, loads settings, opens the
 * data store and sets up the list with its adapter. It applies the shown or hidden state from
 * expanded, wires the listeners, then starts a SyncTask that reports through a main-looper
 * handler. toggleList animates the list's height and opacity, and rotateArrow turns the arrow to
 * an absolute angle.
 */
package com.selritor.ies.ui.info;

import app.labour.data.LabourDataStore;

import anim.ViewHeightUpdateListener;

import app.handler.FragmentMessageHandler;
import app.handler.SyncTask;
import app.handler.ActionCallback;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.OnBackPressedCallback;

import util.AppHelpers;

import base.BaseListFragment;

import app.ui.jobcentre.JobCentresClickListener;
import app.ui.jobcentre.JobCentresLayoutListener;
import app.ui.jobcentre.JobCentresExpandAnimatorListener;
import app.ui.jobcentre.JobCentresCollapseAnimation;
import app.ui.jobcentre.JobCentresCollapseAnimatorListener;
import app.ui.jobcentre.ValreDexListAdapter;

import com.selritor.ies.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class JobCentresFragment extends BaseListFragment
{
	public LabourDataStore dbHelper;
	public Cursor cursor;

	public JobCentresLayoutListener scrollListener;
	public View header;
	public TextView toggleLabel;
	public ImageView arrowView;
	public NestedScrollView scrollView;
	public RecyclerView listView;
	public ArrayList centres;
	public	ValreDexListAdapter adapter;
	public	String language;
	public SharedPreferences prefs;
	public String comeFrom;
	/**
	 * Read from NEED_UPDATE_BRAMERO; true when that preference has never been saved.
	 */
	public boolean needUpdate;
	public int count = 0;
	public int retries = 0;
	public boolean expanded = false;

	/**
	 * Day/month/year pattern in the device's default locale.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
	public final FragmentMessageHandler mainHandler = new FragmentMessageHandler(this, Looper.getMainLooper(), 7);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		centres = new ArrayList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
	    Bundle args = getArguments();
	  if (args != null) {
	     // comeFrom stays null when there are no arguments or no "comeFrom" entry.
	     comeFrom = args.getString("comeFrom", null);
	      }	   
	   View root = inflater.inflate(R.layout.fragment_job_centres,container,false);
	   ConstraintLayout childs = root.findViewById(R.id.jc_content);
	   scrollView = root.findViewById(R.id.jc_scroll);
	   language = AppHelpers.getLanguage(requireContext());
	   prefs = this.requireActivity().getSharedPreferences("IES_PREF", 0);
	   // A new data store is opened each time the view is created.
	   dbHelper = new LabourDataStore(this.requireContext(), 21);
	   needUpdate = prefs.getBoolean("NEED_UPDATE_BRAMERO", true);
	   header = root.findViewById(R.id.jc_header);
	   header.setVisibility(View.VISIBLE);
	   toggleLabel = root.findViewById(R.id.jc_toggle_label);
	   listView = root.findViewById(R.id.jc_list);
       LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext()); 
       listView.setLayoutManager(layoutManager);
       DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
	   listView.setItemAnimator(itemAnimator);
	   initToolbar(root, R.string.job_centres_title);
	   arrowView = root.findViewById(R.id.jc_arrow);
	   // The adapter is set before the visibility choice below, so the list has it whether it
	   // starts shown or hidden.
	   adapter = new ValreDexListAdapter(this, 0);
       listView.setAdapter(adapter);
	   // expanded starts false, so a new fragment shows the list hidden with the arrow at 0
	   // degrees. The content description says the same.
	   if(expanded)
	   {
	     listView.setVisibility(View.VISIBLE);
	     rotateArrow(arrowView, 90.0F);
	     toggleLabel.setContentDescription(getString(R.string.jc_hide_list) + " " + getString(R.string.a11y_button));
	   }
	   else
	   {
		 listView.setVisibility(View.GONE);
		 rotateArrow(arrowView, 0.0F);
		 toggleLabel.setContentDescription(getString(R.string.jc_show_list) + " " + getString(R.string.a11y_button));
	   }
	   
       toggleLabel.setOnClickListener(new JobCentresClickListener(this, 0));
	   arrowView.setOnClickListener(new JobCentresClickListener(this, 1));

	   // The task is started only after the adapter, the visibility and both click listeners are
	   // in place.
	   SyncTask task = new SyncTask(JobCentresFragment.this, mainHandler, 4);
	   task.start();
	  
	   scrollListener = new JobCentresLayoutListener(this);
	   // This listener is called as rows attach to or detach from the list.
	   listView.addOnChildAttachStateChangeListener(scrollListener);
	   return root;
	}
	
	/**
	 * The angle is absolute, not an offset, so two calls with 90 leave the arrow at 90. Each turn
	 * lasts 300 ms.
	 */
	public static void rotateArrow(ImageView arrow, float targetDegrees)
	{
		arrow.animate().rotation(targetDegrees).setDuration(300L).start();
	}
	
	public void toggleList(RecyclerView list)
	{
		int visibility = list.getVisibility();
		// A visible list collapses from its current measured height. Any other state expands it.
		if(visibility == View.VISIBLE)
		{
			int initialHeight = list.getMeasuredHeight();
			Animation collapseAnimation = new JobCentresCollapseAnimation(initialHeight, list);
			collapseAnimation.setDuration(300L);
			list.startAnimation(collapseAnimation);
			// The end of the collapse is handled by JobCentresCollapseAnimatorListener, which is
			// given this fragment and the list.
			collapseAnimation.setAnimationListener(new JobCentresCollapseAnimatorListener(this, list));
			return;
		}
		// The list is measured before it is shown; its measured height becomes the expansion
		// target.
		list.measure(-1, -2);
		int startHeight = 0;
		int endHeight = list.getMeasuredHeight();
		int currentScrollY = scrollView.getScrollY();
		ViewGroup.LayoutParams params = list.getLayoutParams();
		// The height is set to 0 before the list becomes visible, so it appears with no height and
		// grows from there.
		params.height = startHeight;
		list.setVisibility(View.VISIBLE);
		Animation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
		fadeInAnimation.setDuration(500L);
		list.startAnimation(fadeInAnimation);
		// The height runs from 0 to the measured height over 500 ms, the same span as the fade.
		// For a 900 px list, the default easing gives 450 px halfway through.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[] {startHeight, endHeight});
		valueAnimator.addUpdateListener(new ViewHeightUpdateListener(list, 1));
		valueAnimator.addListener(new JobCentresExpandAnimatorListener(this, list));
		valueAnimator.setDuration(500L);
		valueAnimator.start();
		}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
    {
       super.onViewCreated(view, savedInstanceState);
       OnBackPressedCallback callback = new ActionCallback(this, 7);
       callback.setEnabled(true);
       // Registered with the view lifecycle owner, so the callback is removed when the view is
       // destroyed and a recreated view adds a fresh one.
       requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

	@Override
	public void onDestroyView()
	{
		// This runs before super.onDestroyView, while listView still refers to this view's list.
		listView.setAdapter(null);
		super.onDestroyView();
	}
}

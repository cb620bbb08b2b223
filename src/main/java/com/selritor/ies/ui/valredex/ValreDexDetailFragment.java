/*
 * Pages through a list of job fairs from the arguments, one detail page per fair, starting at the
 * given position. onCreateView reads the arguments before inflating the view. It builds a
 * JobDetailFragment for each fair, passing the fair under "jfbean", and hands them all to the
 * pager. The arrow buttons and the page-change listener receive this fragment.
 */
package com.selritor.ies.ui.valredex;

import app.handler.ActionCallback;

import model.JobFairItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import util.AppHelpers;

import com.selritor.ies.R;

import base.BaseFragment;

import app.ui.jobcentre.JobCentreFragmentAdapter;

import app.valredex.JobDetailPageClickListener;
import app.valredex.JobDetailFragment;

import listener.DetailPageChangeListener;

import java.util.ArrayList;

public class ValreDexDetailFragment extends BaseFragment {

	public TextView titleView;
	public String language;
	public ViewPager2 pager;
	public JobCentreFragmentAdapter pagerAdapter;
	public View progressView, contentView;
	public ArrayList<JobFairItem> jobFairs;
	public int position = 0;
	public ImageButton prevButton, nextButton;
	public final ActionCallback backCallback = new ActionCallback(this, 12);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		requireActivity().getSharedPreferences("IES_PREF", 0);
		language = AppHelpers.getLanguage(requireContext());
		requireContext();
		jobFairs = new ArrayList<JobFairItem>();

		Bundle bundle = getArguments();
		if (bundle != null) {
			// The list is replaced only when "jf" holds a non-null list, so a missing or null
			// entry gives an empty pager; position is 0 when absent.
			if (bundle.containsKey("jf")) {
				if (bundle.getParcelableArrayList("jf") != null)
					jobFairs = bundle.getParcelableArrayList("jf");
			}
			position = bundle.getInt("position");
		}

		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_jf_detail, container, false);
		progressView = view.findViewById(R.id.jf_detail_header);
		contentView = view.findViewById(R.id.scrollView);
		progressView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
		initToolbar(view, R.string.job_fairs_title);

		requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
		
		// job page turner
		prevButton = view.findViewById(R.id.prev_btn);
		prevButton.setOnClickListener(new JobDetailPageClickListener(this, 0));
		nextButton = view.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(new JobDetailPageClickListener(this, 1));

		titleView = view.findViewById(R.id.job_detail_title);
		AppHelpers.autoSizeText(titleView, 7, 19);

		pager = view.findViewById(R.id.jf_detail_pager);
		pagerAdapter = new JobCentreFragmentAdapter(this);
		// Both adapter lists are cleared before filling, so they hold exactly one fragment and one
		// id per fair at matching indexes; each id is the fragment's hash code.
		pagerAdapter.fragments.clear();
		pagerAdapter.itemIds.clear();
		for(JobFairItem j : jobFairs){
			Bundle b = new Bundle();
			b.putParcelable("jfbean", j);
			JobDetailFragment f = new JobDetailFragment();
			f.setArguments(b);
			pagerAdapter.fragments.add(f);
			pagerAdapter.itemIds.add(Long.valueOf(f.hashCode()));
		}
		pager.setAdapter(pagerAdapter);

		// The listener is registered before the jump to the start position, which is made without
		// animation.
		pager.registerOnPageChangeCallback(new DetailPageChangeListener(this, 3));
		pager.setCurrentItem(position, false);
		return view;
	}
}

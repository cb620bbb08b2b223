/*
 * Shows a swipeable pager with one page per job centre passed in the arguments, opened at a given
 * start position, plus previous and next buttons. onCreate reads the centre list and the position.
 * onCreateView builds one JobCentreInfoPageFragment per centre and fills the adapter. Only then
 * does it set the adapter on the pager and jump to the start page.
 */
package com.selritor.ies.ui.info;

import app.ui.jobcentre.JobCentreFragmentAdapter;

import app.ui.jobcentre.JobCentreInfoClickListener;

import app.ui.jobcentre.JobCentreInfoPageFragment;

import com.selritor.ies.R;
import model.JobCentre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import util.AppHelpers;

import base.BaseFragment;

import listener.DetailPageChangeListener;

import java.util.ArrayList;
import java.util.Iterator;

public class JobCentreInfoFragment extends BaseFragment
{
	public TextView titleView;
	public ViewPager2 pager;
	public ArrayList centres;
	public JobCentreFragmentAdapter pagerAdapter;
	public ImageButton nextButton;
	public ImageButton prevButton;
	/**
	 * Index of the page shown first; 0 unless the arguments give another value.
	 */
	public int startPosition;

    public JobCentreInfoFragment()
    {
    	startPosition = 0;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      centres = new ArrayList();
      Bundle bundle = this.getArguments();
      if(bundle != null)     	  
    	  {
    	    // centres stays the empty list made above when the key is missing or maps to null, and
    	    // the pager then has no pages.
    	    if(bundle.containsKey("centres")) if(bundle.getParcelableArrayList("centres") != null ) centres = bundle.getParcelableArrayList("centres");
            // Bundle.getInt returns 0 when "position" is absent, so the first page is used.
            startPosition = bundle.getInt("position");
    	  }    
        String language = AppHelpers.getLanguage(requireContext());
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	super.onCreateView(inflater,container,savedInstanceState);
    	View rootView = inflater.inflate(R.layout.fragment_job_centre_info, container, false);
    	prevButton = rootView.findViewById(R.id.jc_prev_button);
        prevButton.setOnClickListener(new JobCentreInfoClickListener(this, 0));

        nextButton = rootView.findViewById(R.id.jc_next_button);
        nextButton.setOnClickListener(new JobCentreInfoClickListener(this,1));
        titleView = rootView.findViewById(R.id.jc_info_title);
        this.initToolbar(rootView, R.string.job_centre_info_title);
        pager = rootView.findViewById(R.id.jc_info_pager);
        pagerAdapter = new JobCentreFragmentAdapter(this);
        // Both lists are emptied before filling, so fragments and itemIds hold one entry per
        // centre, index for index.
        pagerAdapter.fragments.clear();
        pagerAdapter.itemIds.clear();
        Iterator iterator = centres.iterator();

        while(iterator.hasNext()) {
           Fragment fragment = new JobCentreInfoPageFragment((JobCentre)iterator.next());
           pagerAdapter.fragments.add(fragment);
           pagerAdapter.itemIds.add(Long.valueOf(fragment.hashCode()));
        }

        {
        	 float scale = this.getResources().getConfiguration().fontScale;
             // The title is auto-sized between 10 and 17 only when the system font scale is above
             // 1.0.
             if (scale > 1.0F)
             {
            	 AppHelpers.autoSizeText(this.titleView, 10, 17);
             }        
        } 
        pager.setAdapter(pagerAdapter);
        pager.registerOnPageChangeCallback(new DetailPageChangeListener(this, 2));
        // The jump skips smooth scrolling: with 4 centres and position 3, the last page shows at
        // once.
        pager.setCurrentItem(startPosition, false);
        return rootView;
    }
}

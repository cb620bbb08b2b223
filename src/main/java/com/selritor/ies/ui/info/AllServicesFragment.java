package com.selritor.ies.ui.info;

import item.ServiceItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ClickHandler;

import util.AppHelpers;

import base.BaseListFragment;

import java.util.ArrayList;

import adapters.ServiceGridAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class AllServicesFragment extends BaseListFragment
{
	public ArrayList services;
	public ArrayList iconIds;
	// The click handler opens destinations.get(tile): the destination ids are iconIds.
	public ArrayList destinations;
	public String language = "";
	public RecyclerView recyclerView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Context context = requireContext();
		language = AppHelpers.getLanguage(context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
	    View root = inflater.inflate(2131492917, container, false);
	    // Both lists are rebuilt on every view creation and cleared in onDestroyView. They hold
	    // these twelve entries only while the view exists.
	    services = new ArrayList();
        iconIds = new ArrayList();
        destinations = iconIds;
        // The third argument is the item's position, 0 to 11. iconIds must keep the same order,
        // one entry per service.
        services.add(new ServiceItem(2131952003, 2131230877, 0));
        iconIds.add(Integer.valueOf(2131296351));
        services.add(new ServiceItem(2131952035, 2131230881, 1));
        iconIds.add(Integer.valueOf(2131296309));
        services.add(new ServiceItem(2131951989, 2131230879, 2));
        iconIds.add(Integer.valueOf(2131296347));
        services.add(new ServiceItem(2131952016, 2131230884, 3));
        iconIds.add(Integer.valueOf(2131296352));
        services.add(new ServiceItem(2131952009, 2131230893, 4));
        iconIds.add(Integer.valueOf(2131296354));
        services.add(new ServiceItem(2131952015, 2131230886, 5));
        iconIds.add(Integer.valueOf(2131296349));
        services.add(new ServiceItem(2131951998, 2131230883, 6));
        iconIds.add(Integer.valueOf(2131296350));
        services.add(new ServiceItem(2131952006, 2131230887, 7));
        iconIds.add(Integer.valueOf(2131296309));
        services.add(new ServiceItem(2131951993, 2131230882, 8));
        iconIds.add(Integer.valueOf(2131296309));
        services.add(new ServiceItem(2131952004, 2131230891, 9));
        iconIds.add(Integer.valueOf(2131296353));
        services.add(new ServiceItem(2131951991, 2131230880, 10));
        iconIds.add(Integer.valueOf(2131296348));
        services.add(new ServiceItem(2131951986, 2131230878, 11));
        iconIds.add(Integer.valueOf(2131296346));
        recyclerView = (RecyclerView)root.findViewById(2131296797);
        Context context2 = requireContext();
        // Three columns, matching the span count of 3 passed to the adapter below.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3); 
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        Context context = this.requireContext();
        ArrayList services = this.services;
        // The second argument selects this handler's behaviour; it differs per screen: 4 here, 5
        // in InfoMenuFragment.
        ClickHandler listeners = new ClickHandler(this, 4);
        ServiceGridAdapter adapter = new ServiceGridAdapter(context, services, listeners, 3);
        recyclerView.setAdapter(adapter);        
        recyclerView.setNestedScrollingEnabled(false);
        return root;
	}
	
	@Override
	public void onDestroyView()
	{
		// The adapter is detached first, so the RecyclerView no longer binds from the lists that
		// are cleared next.
		recyclerView.setAdapter(null);
		services.clear();
		iconIds.clear();
		super.onDestroyView();
	}
}

package com.selritor.ies.ui.info;

import item.ServiceItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ClickHandler;

import util.AppHelpers;

import base.BaseListFragment;

import java.util.ArrayList;

import adapters.ServiceGridAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class InfoMenuFragment extends BaseListFragment
{
	public ArrayList services;
	public ArrayList iconIds;
	// The click handler opens destinations.get(tile): the destination ids are iconIds.
	public ArrayList destinations;
	public RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Context context = requireContext();
		AppHelpers.getLanguage(context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
	    View root = inflater.inflate(2131492924, container, false);

        // Three entries, positions 0 to 2, with iconIds kept in the same order.
        this.services = new ArrayList();
        this.iconIds = new ArrayList();
        this.destinations = this.iconIds;
        this.services.add(new ServiceItem(2131952018, 2131230987, 0));
        this.iconIds.add(Integer.valueOf(2131296344));
        this.services.add(new ServiceItem(2131952007, 2131230989, 1));
        this.iconIds.add(Integer.valueOf(2131296355));
        this.services.add(new ServiceItem(2131951984, 2131230985, 2));
        this.iconIds.add(Integer.valueOf(2131296309));
        ((TextView)root.findViewById(2131297227)).setText((CharSequence)this.getString(2131952095, "6.1.2"));
        recyclerView = (RecyclerView)root.findViewById(2131296797);
        Context context2 = requireContext();
        // Two columns, matching the span count of 2 passed to the adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2); 
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        Context context = this.requireContext();
        ArrayList services = this.services;
        ClickHandler listeners = new ClickHandler(this, 5);
        ServiceGridAdapter adapter= new ServiceGridAdapter(context, services, listeners, 2);
        recyclerView.setAdapter(adapter);        
        recyclerView.setNestedScrollingEnabled(false);     
        return root;
	}
	
	@Override
	public void onDestroyView()
	{
		// The adapter is detached before the lists it was given are cleared.
		recyclerView.setAdapter(null);
		services.clear();
		iconIds.clear();
		super.onDestroyView();
	}
}

/*
 * Builds a two-column grid of three menu tiles and shows the app version text beneath it. services
 * and actionIds are filled in the same order, and destinations shares the actionIds list. Both
 * lists are cleared when the view is destroyed.
 */
package com.selritor.ies.ui.info;

import com.selritor.ies.R;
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
	public ArrayList actionIds;
	// The click handler opens destinations.get(tile): the destination ids are actionIds.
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
	    View root = inflater.inflate(R.layout.fragment_info_menu, container, false);

        // Three entries, positions 0 to 2, with actionIds kept in the same order.
        this.services = new ArrayList();
        this.actionIds = new ArrayList();
        // This is the same reference as actionIds, so the click handler reads the three ids added
        // below.
        this.destinations = this.actionIds;
        this.services.add(new ServiceItem(R.string.info_settings, R.drawable.ic_info_settings, 0));
        this.actionIds.add(Integer.valueOf(R.id.action_info_settings));
        this.services.add(new ServiceItem(R.string.info_push_settings, R.drawable.ic_info_notification, 1));
        this.actionIds.add(Integer.valueOf(R.id.action_info_push_settings));
        this.services.add(new ServiceItem(R.string.info_about_us, R.drawable.ic_info_about_us, 2));
        this.actionIds.add(Integer.valueOf(R.id.action_info_about_us));
        ((TextView)root.findViewById(R.id.info_version)).setText(this.getString(R.string.info_version_text, "6.1.2"));
        recyclerView = root.findViewById(R.id.service_grid);
        // With two columns, the three tiles fill one row and put one tile on a second row; the
        // adapter is also passed 2.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2); 
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        ClickHandler listeners = new ClickHandler(this, 5);
        ServiceGridAdapter adapter= new ServiceGridAdapter(this.requireContext(), this.services, listeners, 2);
        recyclerView.setAdapter(adapter);        
        recyclerView.setNestedScrollingEnabled(false);     
        return root;
	}
	
	@Override
	public void onDestroyView()
	{
		// Detaching the adapter first leaves the grid unbound before the lists it was built from
		// are emptied.
		recyclerView.setAdapter(null);
		services.clear();
		actionIds.clear();
		super.onDestroyView();
	}
}

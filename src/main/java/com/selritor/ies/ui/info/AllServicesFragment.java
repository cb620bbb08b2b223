/*
 * Builds a three-column grid of twelve service tiles. Each tile's label, icon and position go into
 * services, and the navigation id for the same position goes into actionIds, so the two lists must
 * line up index by index. destinations is the same list object as actionIds, not a copy. Both
 * lists are rebuilt every time the view is created and emptied when it is destroyed.
 */
package com.selritor.ies.ui.info;

import com.selritor.ies.R;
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
	/**
	 * ServiceItem entries handed to the grid adapter; rebuilt in onCreateView.
	 */
	public ArrayList services;
	public ArrayList actionIds;
	// The click handler opens destinations.get(tile): the destination ids are actionIds.
	public ArrayList destinations;
	/**
	 * Language code read once in onCreate; empty until then.
	 */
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
	    View root = inflater.inflate(R.layout.fragment_all_services, container, false);
	    services = new ArrayList();
        actionIds = new ArrayList();
        // This assigns the same reference, so adding to actionIds below also fills destinations,
        // and clearing actionIds in onDestroyView empties both.
        destinations = actionIds;
        // The third argument is the item's position, 0 to 11. actionIds must keep the same order,
        // one entry per service.
        services.add(new ServiceItem(R.string.service_job_search, R.drawable.ic_service_job_search, 0));
        actionIds.add(Integer.valueOf(R.id.action_service_job_search));
        services.add(new ServiceItem(R.string.service_esls, R.drawable.ic_service_esls, 1));
        // Positions 1, 7 and 8 all use the about-us action, so any of those three tiles opens the
        // same destination. Tile 5, by contrast, resolves to actionIds.get(5), the QR scan action.
        actionIds.add(Integer.valueOf(R.id.action_info_about_us));
        services.add(new ServiceItem(R.string.service_ded_vac, R.drawable.ic_service_ded_vac, 2));
        actionIds.add(Integer.valueOf(R.id.action_service_ded_vac));
        services.add(new ServiceItem(R.string.job_fairs_title, R.drawable.ic_service_job_fairs, 3));
        actionIds.add(Integer.valueOf(R.id.action_service_job_fairs));
        services.add(new ServiceItem(R.string.service_whats_new, R.drawable.ic_service_whats_new, 4));
        actionIds.add(Integer.valueOf(R.id.action_service_whats_new));
        services.add(new ServiceItem(R.string.service_qr_scan, R.drawable.ic_service_qr_scan, 5));
        actionIds.add(Integer.valueOf(R.id.action_service_qr_scan));
        services.add(new ServiceItem(R.string.service_job_centres, R.drawable.ic_service_job_centres, 6));
        actionIds.add(Integer.valueOf(R.id.action_service_job_centres));
        services.add(new ServiceItem(R.string.service_rea, R.drawable.ic_service_rea, 7));
        actionIds.add(Integer.valueOf(R.id.action_info_about_us));
        services.add(new ServiceItem(R.string.service_gba, R.drawable.ic_service_gba, 8));
        actionIds.add(Integer.valueOf(R.id.action_info_about_us));
        services.add(new ServiceItem(R.string.service_job_alert, R.drawable.ic_service_job_alert, 9));
        actionIds.add(Integer.valueOf(R.id.action_service_job_alert));
        services.add(new ServiceItem(R.string.service_emp_info, R.drawable.ic_service_emp_info, 10));
        actionIds.add(Integer.valueOf(R.id.action_service_emp_info));
        services.add(new ServiceItem(R.string.service_clip_jobs, R.drawable.ic_service_clip_jobs, 11));
        actionIds.add(Integer.valueOf(R.id.action_service_clip_jobs));
        recyclerView = root.findViewById(R.id.service_grid);
        // Three columns lay the twelve tiles out in four rows; the adapter is also passed 3.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3); 
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        ClickHandler listeners = new ClickHandler(this, 4);
        ServiceGridAdapter adapter = new ServiceGridAdapter(this.requireContext(), this.services, listeners, 3);
        recyclerView.setAdapter(adapter);        
        // The grid does not take part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        return root;
	}
	
	@Override
	public void onDestroyView()
	{
		// The adapter is detached before the lists are cleared, so the grid is no longer bound to
		// them while they are emptied.
		recyclerView.setAdapter(null);
		services.clear();
		actionIds.clear();
		super.onDestroyView();
	}
}

/*
 * Lists company names taken from a map in the arguments; the keys become companyNames. The list
 * adapter and its click listener both receive this fragment.
 */
package com.selritor.ies.ui.valredex;

import app.handler.ActionClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppHelpers;

import com.selritor.ies.R;

import base.BaseFragment;

import app.valredex.CompanyListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class ValreDexCompanyListFragment extends BaseFragment {

	public LinkedHashMap companies;
	public ArrayList companyNames;
	public String language = "";
	public RecyclerView recyclerView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		companies = new LinkedHashMap<>();
		companyNames = new ArrayList<>();
		language = AppHelpers.getLanguage(requireContext());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_company_list, container, false);
		recyclerView = view.findViewById(R.id.company_list_recyclerview);

		final Bundle bundle = getArguments();
        if (bundle != null) {
			// A missing "jf_company" entry leaves companies null and companyNames empty; without
			// any arguments, both stay the empty collections made in onCreate.
			companies = (LinkedHashMap) bundle.getSerializable("jf_company");
			if (companies != null && companies.size() > 0) {
				// LinkedHashMap keys iterate in insertion order, so names keep the order in which
				// the map was built. A view made again lists them anew.
				companyNames.clear();
				companyNames.addAll(companies.keySet());
			}
			bundle.getString("jf_name", getString(R.string.job_fairs_title));
		}

		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(new CompanyListAdapter(this, new ActionClickListener(this, 4)));

		initToolbar(view, R.string.jf);
		return view;
    }

	@Override
	public final void onDestroyView() {
		recyclerView.setAdapter(null);
		super.onDestroyView();
	}

}

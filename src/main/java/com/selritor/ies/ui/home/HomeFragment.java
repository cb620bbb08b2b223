/*
 * Inflates the home layout and, in the same call, finishes the host activity, so the view is
 * returned while that activity is already closing.
 */
package com.selritor.ies.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseListFragment;
import com.selritor.ies.R;

public class HomeFragment extends BaseListFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.fragment_home, container, false);
		requireActivity().finish();
		return root;
	}

}

/*
 * Lists the jobs of one company, taken from the arguments, under the company name as the heading.
 * startWithArrow is a static text helper that rewrites newline-separated lines as dash-prefixed
 * lines.
 */
package com.selritor.ies.ui.valredex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppHelpers;

import com.selritor.ies.R;

import base.BaseFragment;

import app.valredex.JobItemsAdapter;

import java.util.ArrayList;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class ValreDexCompanyJobsFragment extends BaseFragment {

	public ArrayList jobs;
	public String companyName = "";
	public RecyclerView recyclerView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jobs = new ArrayList<>();
		AppHelpers.getLanguage(requireContext());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_valredex_company_jobs, container, false);
		recyclerView = view.findViewById(R.id.fjds_jobs_recyclerview);

		final Bundle bundle = getArguments();
        if (bundle != null) {
			// Without arguments, jobs stays the empty list made in onCreate and the heading stays
			// blank.
			jobs = bundle.getParcelableArrayList("company_job");
			companyName = bundle.getString("company");
			bundle.getBoolean("company_full");
			bundle.getBoolean("company_cancel");
		}
		((TextView) view.findViewById(R.id.fjds_title)).setText(companyName);

		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(new JobItemsAdapter(this));

		initToolbar(view, R.string.jf);
		return view;
    }

	@Override
	public final void onDestroyView() {
		recyclerView.setAdapter(null);
		super.onDestroyView();
	}

	public static String startWithArrow(ValreDexCompanyJobsFragment fragment, String u) {
		// Null or "" comes back unchanged, and so does text made only of line breaks such as
		// "\n\n": split drops trailing empty strings and leaves no parts.
		if(u==null||"".equalsIgnoreCase(u)){
			return u;
		}
		StringBuilder sb = new StringBuilder();
		String s[] = u.split("\\n");
		if(s.length==0){
			return u;
		}
		// Empty lines are skipped and each kept line ends with the system line separator, so
		// "•Apply\nCall us" becomes "- Apply" and "- Call us" on separate lines. An underscore
		// also counts as a first character to keep.
		for (String t : s) {
			if (!"".equalsIgnoreCase(t)) {
				// lines not starting with a letter, digit or CJK character lose their leading bullet character
				if (t.substring(0, 1).matches("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$")) {
					sb.append("- ").append(t).append(System.getProperty("line.separator"));
				} else {
					sb.append("- ").append(t.substring(1)).append(System.getProperty("line.separator"));
				}

			}
		}
		return sb.toString();
    }

}

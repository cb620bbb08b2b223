/*
 * Handles a click on one row of the sort dialog for one of three list screens. It reads the row
 * index from the row's text view, looks up the sort code in sortCodes, writes it into params and
 * saves those params through SearchPrefs in the slot for the mode. It then hides the dialog, gives
 * the host fragment a fresh JobListAdapter with two item listeners and asks for page 0, so the
 * list loads again under the new order. The three branches differ only in host type, params type,
 * storage slot and item listener class.
 */
package app.soldatra.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import joblist.JobListAdapter;
import base.BaseFragment;
import app.jobalert.SearchPrefs;
import app.jobalert.listener.ListNavigationClickListener;
import app.jobs.search.DefaultJobSearchParams;
import app.jobs.search.JobListSearchParams;
import app.jobs.search.JobSearchParams;

import com.selritor.ies.R;
import com.selritor.ies.ui.soldatra.SoldaTraListFragment;
import com.selritor.ies.ui.jobalert.JobAlertListFragment;
import com.selritor.ies.ui.jobsearch.JobSearchListFragment;

import jobsearch.listeners.JobSearchItemClickListener;

// Applies the sort option chosen in the dialog, stores it and reloads the first page.
public final class FilterOptionClickListener implements View.OnClickListener {
    /**
     * mode selects the host and where the choice is stored: 0 dedicated vacancies (criteria slot
     * 2), 1 job alerts (slot 5), otherwise job search (slot 1). Host and params must have the
     * matching types or the casts throw.
     */
    public final int mode;
    public final BaseFragment host;
    public final JobSearchParams params;
    public final int[] sortCodes;
    public final SearchPrefs manager;
    public final AlertDialog dialog;

    public FilterOptionClickListener(BaseFragment host, JobSearchParams params, int[] sortCodes, SearchPrefs manager, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.host = host;
        this.params = params;
        this.sortCodes = sortCodes;
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SoldaTraListFragment soldaTraListFragment = (SoldaTraListFragment) this.host;
                // A click can come from the row's RadioButton or from the row itself. For the
                // button, the label is found through its parent; otherwise it is found inside the
                // clicked view.
                TextView textView = view instanceof RadioButton ? ((TextView)((ViewGroup)view.getParent()).findViewById(R.id.textView)) : (TextView) view.findViewById(R.id.textView);
                // The label text must be a plain integer row index, or parseInt throws
                // NumberFormatException. The index picks the code by position: with the codes {2,
                // 1, 4, ...} built by SoldaTraNavClickListener, row "2" gives sort code 4.
                int row = Integer.parseInt(textView.getText().toString());
                int sortCode = this.sortCodes[row];
                JobListSearchParams jobSearchParams = (JobListSearchParams) this.params;
                jobSearchParams.setSortCode(sortCode);
                // The same params object is changed and then saved, so the new sort code sits both
                // in it and in criteria slot 2.
                this.manager.setCriteria(2, jobSearchParams);
                dialog.hide();
                soldaTraListFragment.firstLoad = true;
                // The constructor's listener uses mode 0, which opens the clicked item and
                // prefetches its neighbours. The itemClickListener field then gets mode 1, which
                // starts the clip task and expects a view nested two levels below the item.
                JobListAdapter recyclerViewAdapter = new JobListAdapter(new OrderItemClickListener(soldaTraListFragment, 0), soldaTraListFragment.getContext());
                soldaTraListFragment.adapter = recyclerViewAdapter;
                recyclerViewAdapter.itemClickListener = new OrderItemClickListener(soldaTraListFragment, 1);
                soldaTraListFragment.recyclerView.setAdapter(recyclerViewAdapter);
                // Paging restarts at 0, whatever page was shown before the sort change.
                soldaTraListFragment.goToPage(0);
                break;

            case 1:
                JobAlertListFragment jobAlertListFragment = (JobAlertListFragment) this.host;
                TextView textView3 = view instanceof RadioButton ? ((TextView)((ViewGroup)view.getParent()).findViewById(R.id.textView)) : (TextView) view.findViewById(R.id.textView);
                int row3 = Integer.parseInt(textView3.getText().toString());
                int sortCode2 = this.sortCodes[row3];
                DefaultJobSearchParams jobSearchParams2 = (DefaultJobSearchParams) this.params;
                jobSearchParams2.setSortCode(sortCode2);
                this.manager.setCriteria(5, jobSearchParams2);
                dialog.hide();
                jobAlertListFragment.firstLoad = true;
                JobListAdapter recyclerViewAdapter3 = new JobListAdapter(new ListNavigationClickListener(jobAlertListFragment, 0), jobAlertListFragment.getContext());
                jobAlertListFragment.adapter = recyclerViewAdapter3;
                recyclerViewAdapter3.itemClickListener = new ListNavigationClickListener(jobAlertListFragment, 1);
                jobAlertListFragment.recyclerView.setAdapter(recyclerViewAdapter3);
                jobAlertListFragment.goToPage(0);
                break;

            default:
                JobSearchListFragment jobSearchListFragment = (JobSearchListFragment) this.host;
                TextView textView2 = view instanceof RadioButton
                    ? ((TextView)((ViewGroup)view.getParent()).findViewById(R.id.textView))
                    : (TextView) view.findViewById(R.id.textView);
                int row2 = Integer.parseInt(textView2.getText().toString());
                int sortCode3 = this.sortCodes[row2];
                // Unlike the other branches, params is not cast, so any JobSearchParams works here
                // and is saved in slot 1.
                JobSearchParams jobSearchParams3 = this.params;
                jobSearchParams3.setSortCode(sortCode3);
                this.manager.setCriteria(1, jobSearchParams3);
                dialog.hide();
                jobSearchListFragment.firstLoad = true;
                JobListAdapter recyclerViewAdapter2 = new JobListAdapter(new JobSearchItemClickListener(jobSearchListFragment, 0), jobSearchListFragment.getContext());
                jobSearchListFragment.adapter = recyclerViewAdapter2;
                recyclerViewAdapter2.itemClickListener = new JobSearchItemClickListener(jobSearchListFragment, 1);
                jobSearchListFragment.recyclerView.setAdapter(recyclerViewAdapter2);
                jobSearchListFragment.goToPage(0);
                break;
        }
    }
}

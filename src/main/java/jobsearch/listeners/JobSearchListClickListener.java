/*
 * Handles the buttons on the job search list screen; each instance is bound to one action by its
 * type. Type 0 opens a sort dialog with the current sort code preselected. Types 1 to 4 go to the
 * next, previous, first and last page through the fragment's showPage. Any other type opens the
 * fragment's context menu on its anchor view.
 */
package jobsearch.listeners;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SortOptionAdapter;
import dialog.AlertBuilder;
import app.jobs.search.SearchOptions;
import app.soldatra.ui.FilterOptionClickListener;
import app.jobalert.SearchPrefs;
import app.jobs.search.JobSearchParams;

import com.selritor.ies.R;
import com.selritor.ies.ui.jobsearch.JobSearchListFragment;

public final class JobSearchListClickListener implements View.OnClickListener {

    public final JobSearchListFragment fragment;
    public final int actionType;

    public JobSearchListClickListener(JobSearchListFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        switch(actionType) {
            case 0:
                // Sort codes in dialog order: entry i pairs with sortLabels[i] from SearchOptions,
                // so both arrays must have the same length and order.
                final int[] values = {2, 1, 4, 3, 5, 6,
                    7, 8};
                final AlertBuilder dialogBuilder = new AlertBuilder(fragment
                        .requireContext());
                dialogBuilder.setMessage(R.string.job_sort);
                app.dialog.ControllerAlertDialog dialog = dialogBuilder.create();
                View dialogView = fragment.getLayoutInflater().inflate(R.layout.job_sort_dialog,
                        null);
                RecyclerView recyclerView = dialogView.findViewById(R.id.radio_recycler_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                SearchPrefs prefs = SearchPrefs.getTemplate();
                // The search template's state is read as the criteria; its current sort code is
                // preselected, and the option listener receives it along with the dialog.
                final JobSearchParams criteria = (JobSearchParams) prefs.state;

                FilterOptionClickListener filterOptionClickListener = new
                        FilterOptionClickListener(
                                fragment,
                                criteria,
                                values,
                                prefs,
                                dialog,
                                2);

                SortOptionAdapter adapter =
                        new SortOptionAdapter(filterOptionClickListener);
                SearchOptions instance = SearchOptions.getInstance();
                String localeCode = fragment.localeCode;
                String[] sortLabels = instance.getSortLabels(localeCode);
                int defaultSort =
                        criteria.getSortCode();
                // The adapter gets the codes, labels and selected code before it is attached to
                // the list, and its click listener holds the dialog it belongs to.
                adapter.optionValues = values;
                adapter.optionLabels = sortLabels;
                adapter.selectedValue = defaultSort;
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                dialog.setView(dialogView);

                dialog.show();
            break;

            case 1:
                fragment.showPage(fragment.currentPage + 1);
                break;

            case 2:
                fragment.showPage(fragment.currentPage - 1);
                break;

            case 3:
                fragment.showPage(0);
                break;

            case 4:
                fragment.showPage(fragment.pageCount - 1);
                break;

            default:
                // The anchor is registered only for this call and unregistered right after. The
                // click therefore opens the menu, while a long press on the anchor does not open
                // it at other times.
                fragment.registerForContextMenu(fragment.contextMenuAnchor);
                fragment.requireActivity().openContextMenu(fragment.contextMenuAnchor);
                fragment.unregisterForContextMenu(fragment.contextMenuAnchor);
                break;
        }

    }


}

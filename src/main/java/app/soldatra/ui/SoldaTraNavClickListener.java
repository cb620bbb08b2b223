/*
 * Dispatches clicks on the dedicated vacancy list by action number, acting on one
 * SoldaTraListFragment. Action 0 builds the sort dialog, whose rows report back through a
 * FilterOptionClickListener in mode 0. Action 1 moves to the jobs screen; actions 2 to 5 go to the
 * next, previous, first and last page through goToPage. Any other action opens the page-number
 * context menu.
 */
package app.soldatra.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SortOptionAdapter;
import app.codec.ValreDexProcessor;
import app.jobs.search.SearchOptions;
import app.jobalert.SearchPrefs;
import app.jobs.search.JobListSearchParams;
import app.jobs.search.JobSearchParams;

import com.selritor.ies.R;
import com.selritor.ies.ui.soldatra.SoldaTraListFragment;

import java.util.Objects;


// Clicks on the dedicated vacancy list: sort dialog, jobs navigation, paging and page menu.
public final class SoldaTraNavClickListener implements View.OnClickListener {
    public final int action;
    public final SoldaTraListFragment fragment;

    public SoldaTraNavClickListener(SoldaTraListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SoldaTraListFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                // The order of this array sets which code each dialog row stands for: row 0 is
                // code 2, row 1 is code 1, row 2 is code 4, and so on. FilterOptionClickListener
                // looks up the chosen row's index in this same array.
                int[] sortCodes = new int[]{ 2, 1, 4, 3, 5, 6, 7, 8 };
                Context context = fragment.requireContext();

                ValreDexProcessor alert = new ValreDexProcessor(context);
                alert.setMessage(R.string.search_sort);
                AlertDialog alertDialog = alert.createDialog();
                View layout = fragment.getLayoutInflater().inflate(R.layout.layout_list_view, null);

                RecyclerView recycler = layout.findViewById(R.id.recyclerView);
                recycler.setLayoutManager(new LinearLayoutManager(context));
                recycler.setItemAnimator(new DefaultItemAnimator());

                SearchPrefs manager = SearchPrefs.getTemplate();
                // The listing criteria (cache) must be a JobListSearchParams or the cast throws. The
                // listener in mode 0 writes the choice back to criteria slot 2.
                JobSearchParams params = (JobListSearchParams) manager.cache;
                SortOptionAdapter recyclerViewAdapter = new SortOptionAdapter(
                        new FilterOptionClickListener(fragment, params, sortCodes, manager, alertDialog, 0)
                );
                String language = fragment.language;
                String[] sortCodeLabels = SearchOptions.getInstance().getSortLabels(language);
                int selectedSortCode = params.getSortCode();
                recyclerViewAdapter.optionValues = sortCodes;
                recyclerViewAdapter.optionLabels = sortCodeLabels;
                // selectedValue marks the row whose code equals the current sort code.
                recyclerViewAdapter.selectedValue = selectedSortCode;
                // All adapter fields are set before notifyDataSetChanged and before the adapter is
                // attached, so the first binding already has codes, labels and the selection.
                recyclerViewAdapter.notifyDataSetChanged();
                recycler.setAdapter(recyclerViewAdapter);
                alertDialog.setView(layout);
                alertDialog.show();
                break;

            case 1:
                if (fragment.isReady()) {
                    NavDestination currentDestination = Navigation.findNavController(fragment.requireView()).getCurrentDestination();
                    // requireNonNull throws NullPointerException if the controller has no current
                    // destination.
                    Objects.requireNonNull(currentDestination);
                    // Navigation happens only from the list destination, so a second click after
                    // the destination has changed does nothing.
                    if (currentDestination.getId() == R.id.soldaTraListFragment) {
                        Navigation.findNavController(fragment.requireView()).navigate(R.id.action_goto_jobs, null, null);
                        break;
                    }
                }
                break;

            case 2:
                // The target page is passed to goToPage as computed: from page 4, this action asks
                // for 5 and action 3 asks for 3.
                fragment.goToPage(fragment.currentPage + 1);
                break;

            case 3:
                fragment.goToPage(fragment.currentPage - 1);
                break;

            case 4:
                fragment.goToPage(0);
                break;

            case 5:
                // With pageCount 6, the last page is index 5, as pages count from 0.
                fragment.goToPage(fragment.pageCount - 1);
                break;

            default:
                // The menu is registered only around the openContextMenu call, so a long press on
                // the page number view does not open it at other times.
                fragment.registerForContextMenu(fragment.pageNumberView);
                fragment.requireActivity().openContextMenu(fragment.pageNumberView);
                fragment.unregisterForContextMenu(fragment.pageNumberView);
                break;
        }
    }
}

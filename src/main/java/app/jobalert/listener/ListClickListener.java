/*
 * Handles clicks on the job alert list screen by mode. Mode 0 shows an information dialog, mode 1
 * shows the sort dialog, and modes 2 to 4 and the default move between pages through goToPage.
 * Both dialogs are created by AlertBuilder, given an inflated custom layout through setView, and
 * then shown. In the sort dialog, the sort values, their labels and the current sort code go to a
 * SortOptionAdapter. Choices are handled by a FilterOptionClickListener that holds the fragment,
 * the search params, the values, the template and the dialog.
 */
package app.jobalert.listener;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.soldatra.ui.FilterOptionClickListener;
import app.jobalert.SearchPrefs;
import app.jobs.search.DefaultJobSearchParams;
import app.jobs.search.JobSearchParams;

import com.selritor.ies.R;
import com.selritor.ies.ui.jobalert.JobAlertListFragment;

import app.adapter.SortOptionAdapter;
import dialog.AlertBuilder;
import dialog.DialogDismissListener;
import app.jobs.search.SearchOptions;

public final class ListClickListener implements View.OnClickListener {
    public final int mode;
    public final JobAlertListFragment fragment;

    public ListClickListener(JobAlertListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                Context context = fragment.requireContext();
                AlertBuilder builder = new AlertBuilder(context);
                app.dialog.ControllerAlertDialog dialog = builder.create();

                // The layout is inflated with no parent; dialog.setView attaches it afterwards.
                View view = fragment.getLayoutInflater().inflate(R.layout.dialog_job_alert_info, null);
                TextView headerView = (TextView) view.findViewById(R.id.text_header);
                TextView bodyView = (TextView) view.findViewById(R.id.text_body);
                TextView body2View = (TextView) view.findViewById(R.id.text_body_2);
                TextView body3View = (TextView) view.findViewById(R.id.text_body_3);
                ImageButton closeButton = (ImageButton) view.findViewById(R.id.dialog_close_button);

                String headerText = fragment.getContext().getString(R.string.job_alert_info_header);
                String bodyText = fragment.getContext().getString(R.string.job_alert_info_text_1);
                String body2Text = fragment.getContext().getString(R.string.job_alert_info_text_2);
                String body3Text = fragment.getContext().getString(R.string.job_alert_info_text_3);
                closeButton.setVisibility(View.VISIBLE);

                // The close button's listener gets the dialog created above, so the dialog must
                // exist before this line.
                closeButton.setOnClickListener(new DialogDismissListener(dialog, 1));
                headerView.setText(headerText);
                bodyView.setText(bodyText);
                body2View.setText(body2Text);
                body3View.setText(body3Text);
                Resources resources = fragment.getResources();
                // getColor is passed a null theme, so the colour resolves without theme
                // attributes.
                view.setBackgroundColor(resources.getColor(R.color.dialog_background, null));

                dialog.setView(view);
                dialog.show();
                return;
            case 1:
                // Sort codes in display order. They go to the adapter alongside sortLabels from
                // getSortLabels, so both arrays must list options in the same order and length.
                int[] sortValues = new int[]{2, 1, 4, 3, 5, 6, 7, 8};
                Context context2 = fragment.requireContext();
                AlertBuilder sortBuilder = new AlertBuilder(context2);
                sortBuilder.setMessage(R.string.sort_dialog_title);
                app.dialog.ControllerAlertDialog sortDialog = sortBuilder.create();

                View sortView = fragment.getLayoutInflater().inflate(R.layout.dialog_sort_list, null);
                RecyclerView recyclerView = (RecyclerView) sortView.findViewById(R.id.sort_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                SearchPrefs template = SearchPrefs.getTemplate();
                // template.extra must hold a DefaultJobSearchParams, or this cast throws
                // ClassCastException.
                JobSearchParams params = (DefaultJobSearchParams) template.extra;
                SortOptionAdapter adapter = new SortOptionAdapter(new FilterOptionClickListener(fragment, params, sortValues, template, sortDialog, 1));
                SearchOptions.getInstance();
                String language = fragment.language;
                String[] sortLabels = SearchOptions.getSortLabels(language);
                // The current sort code is read from the same params object the click listener
                // receives, and becomes the adapter's selectedValue.
                int sortCode = params.getSortCode();
                adapter.optionValues = sortValues;
                adapter.optionLabels = sortLabels;
                adapter.selectedValue = sortCode;
                // Values, labels and selection are assigned as fields, then notifyDataSetChanged
                // tells the adapter its data has changed before it is attached.
                adapter.notifyDataSetChanged();

                recyclerView.setAdapter(adapter);
                sortDialog.setView(sortView);
                sortDialog.show();
                return;
            case 2:
                // The next and previous targets are passed to goToPage without bounds checks here;
                // on page 0, previous passes -1.
                fragment.goToPage(fragment.currentPage + 1);
                return;
            case 3:
                fragment.goToPage(fragment.currentPage - 1);
                return;
            case 4:
                fragment.goToPage(0);
                return;
            default:
                // The last page is pageCount - 1; with a pageCount of 0 this passes -1.
                fragment.goToPage(fragment.pageCount - 1);
        }
    }
}

package app.jobalert.listener;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.soldatra.ui.FilterOptionClickListener;
import app.jobalert.SearchPrefs;
import app.jobs.search.DefaultJobSearchParams;
import app.jobs.search.JobSearchParams;

import com.selritor.ies.ui.jobalert.JobAlertListFragment;

import app.adapter.SortOptionAdapter;
import dialog.DialogDismissListener;
import m3.SearchOptions;

/**
 * mode 0 opens an info dialog and 1 the sort dialog. Modes 2 and 3 step forward and back a page, 4
 * jumps to the first page and any other mode to the last.
 */
public final class ListClickListener implements View.OnClickListener {
    public final int mode;
    public final JobAlertListFragment fragment;

    public ListClickListener(JobAlertListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JobAlertListFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                Context context = fragment.requireContext();
                a3.i builder = new a3.i(context);
                h.g_2 dialog = builder.c();

                View view = fragment.getLayoutInflater().inflate(2131492915, null);
                TextView textView1 = (TextView) view.findViewById(2131297184);
                TextView textView2 = (TextView) view.findViewById(2131297125);
                TextView textView3 = (TextView) view.findViewById(2131297185);
                TextView textView4 = (TextView) view.findViewById(2131297126);
                ImageButton button = (ImageButton) view.findViewById(2131296406);

                String headerText = fragment.getContext().getString(2131952038);
                String s1 = fragment.getContext().getString(2131952036);
                String s2 = fragment.getContext().getString(2131952039);
                String s3 = fragment.getContext().getString(2131952037);
                button.setVisibility(View.VISIBLE);

                button.setOnClickListener(new DialogDismissListener(dialog, 1));
                textView1.setText(headerText);
                textView2.setText(s1);
                textView3.setText(s2);
                textView4.setText(s3);
                Resources resources = fragment.getResources();
                ThreadLocal typedValue = H.m_2.a;
                // Passing a null theme resolves the colour without theme attributes.
                view.setBackgroundColor(resources.getColor(2131100455, null));

                dialog.h(view);
                dialog.show();
                return;
            case 1:
                // Rows pair sortValues[i] with sortLabels[i] by index, so getSortLabels must
                // return labels in this order. For example, the first row stands for sort code 2.
                int[] sortValues = new int[]{2, 1, 4, 3, 5, 6, 7, 8};
                fragment = this.fragment;
                Context context2 = fragment.requireContext();
                a3.i builder2 = new a3.i(context2);
                builder2.l(2131951691);
                h.g_2 dialog2 = builder2.c();

                View sortView = fragment.getLayoutInflater().inflate(2131492913, null);
                RecyclerView recyclerView = (RecyclerView) sortView.findViewById(2131296798);
                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                recyclerView.setItemAnimator(new x0.i());

                SearchPrefs local = SearchPrefs.getTemplate();
                // The template's extra must be a DefaultJobSearchParams, or this cast fails.
                JobSearchParams tmpl = (DefaultJobSearchParams) local.extra;
                SortOptionAdapter adapter = new SortOptionAdapter(new FilterOptionClickListener(fragment, tmpl, sortValues, local, dialog2, 1));
                SearchOptions.getInstance();
                String language = fragment.language;
                String[] sortLabels = SearchOptions.getSortLabels(language);
                int sortCode = tmpl.getSortCode();
                adapter.optionValues = sortValues;
                adapter.optionLabels = sortLabels;
                // selected holds the sort code itself, not a row index.
                adapter.selectedValue = sortCode;
                adapter.notifyDataSetChanged();

                recyclerView.setAdapter(adapter);
                dialog2.h(sortView);
                dialog2.show();
                return;
            case 2:
                // The page number is passed unclamped, for example currentPage + 1 on the last
                // page.
                fragment.goToPage(fragment.currentPage + 1);
                return;
            case 3:
                fragment.goToPage(fragment.currentPage - 1);
                return;
            case 4:
                fragment.goToPage(0);
                return;
            default:
                // The last page index is pageCount - 1, so a pageCount of 0 passes -1.
                fragment.goToPage(fragment.pageCount - 1);
        }
    }
}

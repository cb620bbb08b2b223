/*
 * Fills rows inflated from item_company_job from the fragment's jobs list, in list order. Each row
 * shows the HTML title with an optional red notice line. The start and end views get text made by
 * the fragment's startWithArrow helper.
 */
package app.valredex;

import com.selritor.ies.R;

import records.DetailRecord;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selritor.ies.ui.valredex.ValreDexCompanyJobsFragment;

import app.util.QueryBuilder;

import app.list.ListItemAdapter;
import app.list.ListItemHolder;

public final class JobItemsAdapter extends ListItemAdapter {
    public final ValreDexCompanyJobsFragment fragment;

    @Override
    public final void onBindViewHolder(ListItemHolder holder, int position) {
        JobItemViewHolder jobItemViewHolder = (JobItemViewHolder) holder;
        DetailRecord detailRecord = (DetailRecord) this.fragment.jobs.get(position);
        StringBuilder text = new StringBuilder().append(detailRecord.titleDesc);
        // The notice string is looked up through the holder's adapter fragment, which is the same
        // fragment this adapter holds.
        Fragment activity = jobItemViewHolder.adapter.fragment;
        // A quotaFull equal to "Y" (case-sensitive) appends a red line with a notice string. The
        // title is parsed as HTML, so any markup in it is rendered.
        Spanned spanned = Html.fromHtml(text.append("Y".equals(detailRecord.quotaFull) ? QueryBuilder.concat("<br/><font color='#E31C3D'>", activity.getString(R.string.company_notice), "</font>") : "").toString());
        jobItemViewHolder.titleView.setText(spanned);
        // orderDetail feeds the start view and note feeds the end view, each passed through the
        // same helper.
        jobItemViewHolder.startDateView.setText(ValreDexCompanyJobsFragment.startWithArrow(jobItemViewHolder.adapter.fragment, detailRecord.orderDetail));
        jobItemViewHolder.endDateView.setText(ValreDexCompanyJobsFragment.startWithArrow(jobItemViewHolder.adapter.fragment, detailRecord.note));
    }

    @Override
    public final ListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new JobItemViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company_job, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        // The count must match jobs, because binding reads jobs by position directly.
        return this.fragment.jobs.size();
    }

    public JobItemsAdapter(ValreDexCompanyJobsFragment valreDexCompanyJobsFragment) {
        this.fragment = valreDexCompanyJobsFragment;
    }
}

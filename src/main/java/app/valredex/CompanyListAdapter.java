/*
 * Fills recycled company rows from the fragment's data and shows each company's name in the
 * fragment's language. A red HTML notice is added when the company is cancelled or its quota is
 * full. Each row also gets a spoken description that repeats those texts, and the shared click
 * listener. Rows are inflated from item_company into CompanyViewHolder. The row count comes from
 * the companies map, but the key for each position comes from companyNames, so companyNames needs
 * an entry for every position below that count.
 */
package app.valredex;

import com.selritor.ies.R;

import records.EmployeeRecord;

import app.handler.ActionClickListener;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selritor.ies.ui.valredex.ValreDexCompanyListFragment;

import app.util.QueryBuilder;

import app.list.ListItemAdapter;
import app.list.ListItemHolder;

public final class CompanyListAdapter extends ListItemAdapter {
    public final ActionClickListener clickListener;
    public final ValreDexCompanyListFragment fragment;

    @Override
    public final ListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CompanyViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_company, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.fragment.companies.size();
    }

    @Override
    public final void onBindViewHolder(ListItemHolder holder, int position) {
        String string;
        CompanyViewHolder companyViewHolder = (CompanyViewHolder) holder;
        ValreDexCompanyListFragment valreDexCompanyListFragment = this.fragment;
        // The position picks a key from companyNames, the key looks up the record in companies,
        // and the record is stored on the holder for the rest of this bind.
        companyViewHolder.company = (EmployeeRecord) valreDexCompanyListFragment.companies.get(valreDexCompanyListFragment.companyNames.get(position));
        if (!companyViewHolder.company.cancelled) {
            // Only a quotaFull of "Y", ignoring case, adds the notice line. Any other value
            // appends the empty string.
            string = "Y".equalsIgnoreCase(companyViewHolder.company.quotaFull) ? QueryBuilder.concat("<br/><font color='#E31C3D'>", companyViewHolder.adapter.fragment.getString(R.string.company_notice), "</font>") : "";
            // Rows are recycled, so one disabled for an earlier company must be enabled again
            companyViewHolder.itemView.setEnabled(true);
            companyViewHolder.logoView.setEnabled(true);
        } else {
            // A disabled company always shows this notice instead, whatever its quotaFull is.
            string = "<br/><font color='#E31C3D'>" + companyViewHolder.adapter.fragment.getString(R.string.company_not_available) + "</font>";
            companyViewHolder.itemView.setEnabled(false);
            companyViewHolder.logoView.setEnabled(false);
        }
        // Any language other than "en", compared without case, shows cDisplayName.
        if ("en".equalsIgnoreCase(companyViewHolder.adapter.fragment.language)) {
            companyViewHolder.nameView.setText(Html.fromHtml(companyViewHolder.company.eDisplayName + string));
        } else {
            companyViewHolder.nameView.setText(Html.fromHtml(companyViewHolder.company.cDisplayName + string));
        }
        // The spoken description is built again as plain text, without the font markup, from the
        // same name and notice choices as the visible text.
        if ("en".equalsIgnoreCase(this.fragment.language)) {
            string = companyViewHolder.company.eDisplayName;
        } else {
            string = companyViewHolder.company.cDisplayName;
        }
        if (!companyViewHolder.company.cancelled) {
            if ("Y".equalsIgnoreCase(companyViewHolder.company.quotaFull)) {
                string = string + " " + this.fragment.getString(R.string.company_notice);
            }
        } else {
            string = string + " " + this.fragment.getString(R.string.company_not_available);
        }
        // For a cancelled company named N, this reads "N <not-available string>. <button string>".
        // A quota-full one reads "N <notice string>. <button string>".
        companyViewHolder.itemView.setContentDescription(string + ". " + this.fragment.getContext().getString(R.string.a11y_button));
        companyViewHolder.itemView.setOnClickListener(this.clickListener);
    }

    public CompanyListAdapter(ValreDexCompanyListFragment valreDexCompanyListFragment, ActionClickListener actionClickListener) {
        this.fragment = valreDexCompanyListFragment;
        this.clickListener = actionClickListener;
    }
}

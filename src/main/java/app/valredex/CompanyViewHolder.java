/*
 * Holds one company row: the adapter that made it, the name text and logo image found once in the
 * constructor, and the company record the adapter sets on each bind.
 */
package app.valredex;

import com.selritor.ies.R;

import records.EmployeeRecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.ListItemHolder;

public final class CompanyViewHolder extends ListItemHolder {
    public final CompanyListAdapter adapter;
    public EmployeeRecord company;
    public final TextView nameView;
    public final ImageView logoView;

    public CompanyViewHolder(CompanyListAdapter companyListAdapter, View view) {
        super(view);
        this.adapter = companyListAdapter;
        this.nameView = view.findViewById(R.id.item_name);
        this.logoView = view.findViewById(R.id.company_logo);
    }
}

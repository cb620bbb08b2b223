/*
 * Binds the rows of a cursor to a RecyclerView as either job-centre rows or job-fair rows, chosen
 * once by kind at construction. The cursor is moved to each bound position before its columns are
 * read by index. Each row gets a click listener that carries its position.
 */
package app.ui.jobcentre;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selritor.ies.R;

import app.handler.LinkClickListener;
import app.valredex.ValreDexViewHolder;

/**
 * Rows read from a cursor: kind 0 the job centres (columns _id, id, name, type), kind 1 the job
 * fairs (columns of ValreDexListFragment's query: title, date, time, cancel, ..., venue).
 * swapCursor(cursor) swaps the cursor in.
 */
public class ValreDexListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public final Fragment fragment;
	public final int kind;
	public Cursor cursor;

	public ValreDexListAdapter(Fragment fragment, int kind)
	{
		this.fragment = fragment;
		this.kind = kind;
	}

	public void swapCursor(Cursor cursor)
	{
		this.cursor = cursor;
		// Re-binds every row, since the whole data set may have changed.
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Any kind other than 0 gets the job-fair layout.
		if (kind == 0) {
			return new CentreViewHolder(inflater.inflate(R.layout.item_job_centre, parent, false));
		}
		return new ValreDexViewHolder(inflater.inflate(R.layout.item_job_fair, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		cursor.moveToPosition(position);
		if (kind == 0) {
			CentreViewHolder centre = (CentreViewHolder) holder;
			centre.titleView.setText(cursor.getString(2));
			centre.itemView.setOnClickListener(new CentreItemClickListener(this, position, centre));
			return;
		}
		ValreDexViewHolder fair = (ValreDexViewHolder) holder;
		fair.titleView.setText(cursor.getString(2));
		fair.dateView.setText(cursor.getString(3) + " " + cursor.getString(4));
		fair.detailView.setText(cursor.getString(7));
		// Boolean.parseBoolean is true only for "true" in any letter case. Null or any other text
		// counts as not cancelled, which hides the status line.
		boolean cancelled = Boolean.parseBoolean(cursor.getString(5));
		if (cancelled) {
			fair.statusView.setText(R.string.jf_cancelled);
		}
		fair.statusView.setVisibility(cancelled ? View.VISIBLE : View.GONE);
		// The listener takes the 1-based row number.
		fair.itemView.setOnClickListener(new LinkClickListener(2, this, String.valueOf(position + 1)));
	}

	@Override
	public int getItemCount()
	{
		// A missing or closed cursor shows an empty list instead of failing on getCount.
		return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
	}
}

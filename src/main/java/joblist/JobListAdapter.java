/*
 * Binds JobItem rows for a RecyclerView. setItems swaps the whole list and redraws every row. Each
 * bind attaches the owner's listeners, so a listener has to work out which job was tapped from the
 * view's adapter position.
 */
package joblist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritor.ies.R;

import java.util.ArrayList;
import java.util.List;

import entity.JobItem;

/**
 * Rows of a job list: description, location, salary, posting date and the bookmark star. A tap
 * on the row goes to the listener given at construction; a tap on the star goes to itemClickListener.
 */
public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.RowHolder>
{
	public final View.OnClickListener rowListener;
	/**
	 * This is read at bind time, so it must be set before rows are bound. Rows bound earlier keep
	 * the old listener, or none while this is null.
	 */
	public View.OnClickListener itemClickListener;
	public List<JobItem> items = new ArrayList<>();

	public JobListAdapter(View.OnClickListener rowListener, Context context)
	{
		this.rowListener = rowListener;
	}

	public void setItems(List<JobItem> items)
	{
		// A null list becomes an empty one, so getItemCount and binding never see null. The given
		// list is kept rather than copied, so later changes to it show only after another notify.
		this.items = items != null ? items : new ArrayList<JobItem>();
		notifyDataSetChanged();
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_list_row, parent, false);
		return new RowHolder(row);
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position)
	{
		JobItem item = items.get(position);
		holder.desc.setText(item.cardDesc);
		holder.location.setText(item.workLocation);
		holder.salary.setText(item.salary);
		holder.date.setText(item.postedDate);
		// A job counts as bookmarked when either flag is set, so clipped false with favourited
		// true still shows the filled star and the unclip description.
		boolean marked = item.clipped || item.favourited;
		holder.bookmark.setImageResource(marked ? R.drawable.ic_baseline_star_24 : R.drawable.ic_baseline_star_border_24);
		holder.bookmark.setContentDescription(holder.itemView.getContext().getString(marked ? R.string.gen_job_unclip : R.string.gen_job_clip));
		holder.itemView.setOnClickListener(rowListener);
		holder.bookmark.setOnClickListener(itemClickListener);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public static class RowHolder extends RecyclerView.ViewHolder
	{
		public final TextView desc;
		public final TextView location;
		public final TextView salary;
		public final TextView date;
		public final ImageButton bookmark;

		public RowHolder(View row)
		{
			super(row);
			desc = (TextView) row.findViewById(R.id.job_row_desc);
			location = (TextView) row.findViewById(R.id.job_row_location);
			salary = (TextView) row.findViewById(R.id.job_row_salary);
			date = (TextView) row.findViewById(R.id.job_row_date);
			bookmark = (ImageButton) row.findViewById(R.id.button_job_bookmark);
		}
	}
}

package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritor.ies.R;

/**
 * Rows of a menu read from a database cursor: the shown name (nameId) and two hidden values
 * (idd and keyword) that the row's click listener reads. swapCursor(cursor) swaps the cursor in.
 */
public abstract class CursorRowAdapter extends RecyclerView.Adapter<CursorRowAdapter.RowHolder>
{
	public final View.OnClickListener listener;
	public Cursor cursor;

	protected CursorRowAdapter(View.OnClickListener listener, Context context)
	{
		this.listener = listener;
	}

	public void swapCursor(Cursor cursor)
	{
		this.cursor = cursor;
		notifyDataSetChanged();
	}

	/** Column indexes of the name, idd and keyword, or -1 for an empty value. */
	protected abstract int[] columns(Cursor cursor);

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_entry, parent, false));
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position)
	{
		cursor.moveToPosition(position);
		int[] columns = columns(cursor);
		holder.nameId.setText(text(columns[0]));
		holder.idd.setText(text(columns[1]));
		holder.keyword.setText(text(columns[2]));
		holder.itemView.setOnClickListener(listener);
	}

	private String text(int column)
	{
		String value = column < 0 ? null : cursor.getString(column);
		return value == null ? "" : value;
	}

	@Override
	public int getItemCount()
	{
		return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
	}

	public static class RowHolder extends RecyclerView.ViewHolder
	{
		public final TextView nameId;
		public final TextView idd;
		public final TextView keyword;

		public RowHolder(View view)
		{
			super(view);
			nameId = (TextView) view.findViewById(R.id.nameId);
			idd = (TextView) view.findViewById(R.id.idd);
			keyword = (TextView) view.findViewById(R.id.keyword);
		}
	}
}

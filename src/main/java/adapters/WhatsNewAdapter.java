/*
 * Shows What's New rows from a database cursor in a RecyclerView. The title comes from column 1
 * and the subtitle from column 3, whose parts are joined by "@@@" and shown one per line. Columns
 * 2 and 3 are also stored as view tags keyed by R.id.title and R.id.subtitle, so the shared
 * WhatsNewItemListener can read them on click. swapCursor replaces the cursor and rebinds every
 * row; a null or closed cursor gives zero rows.
 */
package adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritor.ies.R;

import infoui.WhatsNewItemListener;

/**
 * What's New entries from a cursor (columns _id, title, datas, data_titles, display_seq). An
 * entry with links or numbers keeps them in its tags for the listener.
 */
public class WhatsNewAdapter extends RecyclerView.Adapter<WhatsNewAdapter.EntryHolder>
{
	public final boolean touchExploration;
	public final WhatsNewItemListener listener;
	public Cursor cursor;

	public WhatsNewAdapter(boolean touchExploration, WhatsNewItemListener listener)
	{
		this.touchExploration = touchExploration;
		this.listener = listener;
	}

	public void swapCursor(Cursor cursor)
	{
		this.cursor = cursor;
		notifyDataSetChanged();
	}

	@Override
	public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whatsnew, parent, false));
	}

	@Override
	public void onBindViewHolder(EntryHolder holder, int position)
	{
		// Every bind moves the one shared cursor, so all the column reads below depend on this
		// call coming first.
		cursor.moveToPosition(position);
		String datas = cursor.getString(2);
		String titles = cursor.getString(3);
		holder.title.setText(cursor.getString(1));
		// Example: "Form A@@@Form B" shows as two lines. A null column gives an empty subtitle,
		// while the tag below keeps the raw null.
		holder.subtitle.setText(titles == null ? "" : titles.replace("@@@", "\n"));
		holder.itemView.setTag(R.id.title, datas);
		holder.itemView.setTag(R.id.subtitle, titles);
		// Only a row whose column 2 is non-null and non-empty gets the listener and becomes
		// clickable. Passing null otherwise clears a listener that a recycled holder may still
		// carry from an earlier row.
		boolean hasLinks = datas != null && !datas.isEmpty();
		holder.itemView.setOnClickListener(hasLinks ? listener : null);
		holder.itemView.setClickable(hasLinks);
		// With touch exploration every entry takes focus, so each is read out.
		holder.itemView.setFocusable(touchExploration || hasLinks);
	}

	@Override
	public int getItemCount()
	{
		return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
	}

	public static class EntryHolder extends RecyclerView.ViewHolder
	{
		public final TextView title;
		public final TextView subtitle;

		public EntryHolder(View view)
		{
			super(view);
			title = (TextView) view.findViewById(R.id.title);
			subtitle = (TextView) view.findViewById(R.id.subtitle);
		}
	}
}

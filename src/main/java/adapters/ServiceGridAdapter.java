/*
 * Binds a list of ServiceItem entries to grid tiles of a RecyclerView. The list is held as passed,
 * not copied. Each bind gives a tile its item's title with the icon, and writes the item's
 * position as text into the hidden idd view. One click listener is shared by every tile, so the
 * listener needs that text to tell the tiles apart.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selritor.ies.R;

import java.util.ArrayList;

import item.ServiceItem;

/**
 * Tiles of a service menu: the icon above the title. The tile's hidden idd holds the tile's
 * place, which the click listener reads.
 */
public class ServiceGridAdapter extends RecyclerView.Adapter<ServiceGridAdapter.TileHolder>
{
	public final Context context;
	public final ArrayList<ServiceItem> items;
	public final View.OnClickListener listener;

	public ServiceGridAdapter(Context context, ArrayList<ServiceItem> items, View.OnClickListener listener, int spanCount)
	{
		this.context = context;
		this.items = items;
		this.listener = listener;
	}

	@Override
	public TileHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new TileHolder(LayoutInflater.from(context).inflate(R.layout.item_service, parent, false));
	}

	@Override
	public void onBindViewHolder(TileHolder holder, int position)
	{
		ServiceItem item = items.get(position);
		holder.nameId.setText(item.titleRes);
		// The icon goes in the top compound-drawable slot, which draws it above the title text; 0
		// in the other slots means no drawable there.
		holder.nameId.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
		// This writes item.position from the item, not the adapter position. The listener
		// therefore gets the item's own place value even if the list order differs.
		holder.idd.setText(String.valueOf(item.position));
		holder.itemView.setOnClickListener(listener);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public static class TileHolder extends RecyclerView.ViewHolder
	{
		public final TextView nameId;
		public final TextView idd;

		public TileHolder(View view)
		{
			super(view);
			nameId = (TextView) view.findViewById(R.id.nameId);
			idd = (TextView) view.findViewById(R.id.idd);
		}
	}
}

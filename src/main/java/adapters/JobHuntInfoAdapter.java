package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

/** Job-hunting information entries (columns item_key, title, type): idd is the key, keyword the type. */
public class JobHuntInfoAdapter extends CursorRowAdapter
{
	public JobHuntInfoAdapter(View.OnClickListener listener, Context context)
	{
		super(listener, context);
	}

	@Override
	protected int[] columns(Cursor cursor)
	{
		// The title column is named by the language (e_title, c_title, sc_title); it is the second.
		return new int[] {1, 0, 2};
	}
}

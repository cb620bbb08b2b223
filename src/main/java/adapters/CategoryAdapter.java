package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

/** Dedicated-vacancy categories (columns _id, description, keyword): idd is the id, keyword the listing keyword. */
public class CategoryAdapter extends CursorRowAdapter
{
	public CategoryAdapter(View.OnClickListener listener, Context context)
	{
		super(listener, context);
	}

	@Override
	protected int[] columns(Cursor cursor)
	{
		// The description column is named by the language (e_desc, c_desc, sc_desc); it is the second.
		return new int[] {1, 0, 2};
	}
}

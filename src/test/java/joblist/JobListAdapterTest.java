package joblist;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.selritor.ies.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import entity.JobItem;

@RunWith(RobolectricTestRunner.class)
public class JobListAdapterTest
{
	/** A bookmarked job's star offers to remove the bookmark, any other job's to add one. */
	@Test
	public void theStarFollowsTheBookmark()
	{
		Context context = RuntimeEnvironment.getApplication();
		JobListAdapter adapter = new JobListAdapter(view -> { }, context);
		JobItem bookmarked = new JobItem("1234-567-8901");
		bookmarked.clipped = true;
		adapter.setItems(Arrays.asList(bookmarked, new JobItem("2234-567-8901")));
		JobListAdapter.RowHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
		adapter.onBindViewHolder(row, 0);
		assertEquals(context.getString(R.string.gen_job_unclip), row.bookmark.getContentDescription());
		adapter.onBindViewHolder(row, 1);
		assertEquals(context.getString(R.string.gen_job_clip), row.bookmark.getContentDescription());
	}
}

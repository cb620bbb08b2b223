package listener;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selritor.ies.ui.clipjob.ClipJobListFragment;
import com.selritor.ies.ui.soldatra.SoldaTraListFragment;

import java.util.List;

import entity.JobItem;

/**
 * Hands the observed rows to a list screen's adapter: kind 0 the bookmarks list, 1 the vacancy
 * list. The screen's empty view shows while there are no rows.
 */
public class DataObserver implements Observer<List<JobItem>>
{
	public final Object fragment;
	public final int kind;

	public DataObserver(Object fragment, int kind)
	{
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void onChanged(List<JobItem> list)
	{
		boolean empty = list == null || list.isEmpty();
		switch (kind) {
			case 0:
				ClipJobListFragment clipJobs = (ClipJobListFragment) fragment;
				clipJobs.adapter.setItems(list);
				clipJobs.errorView.setVisibility(empty ? View.VISIBLE : View.GONE);
				break;
			default:
				SoldaTraListFragment vacancies = (SoldaTraListFragment) fragment;
				vacancies.adapter.setItems(list);
				vacancies.emptyView.setVisibility(empty && !vacancies.firstLoad ? View.VISIBLE : View.GONE);
				break;
		}
	}
}

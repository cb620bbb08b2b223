/*
 * Click handler for the bookmarks list. The row's adapter position indexes the fragment's
 * clipJobs, and the job found there is either opened or removed through a ClipListTask that is
 * given the fragment's handler.
 */
package listener;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.selritor.ies.R;
import com.selritor.ies.ui.clipjob.ClipJobListFragment;

import app.clipboard.ClipListTask;
import entity.JobItem;

/**
 * The bookmarks list's rows: kind 0 opens the job card (type C) on the tapped job, kind 1 (the
 * star) removes the bookmark.
 */
public class AdapterListener implements View.OnClickListener
{
	public final ClipJobListFragment fragment;
	public final int kind;

	public AdapterListener(ClipJobListFragment fragment, int kind)
	{
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void onClick(View view)
	{
		switch (kind) {
			case 0: {
				int position = fragment.recyclerView.getChildAdapterPosition(view);
				JobItem job = fragment.clipJobs.get(position);
				// The chosen job's id goes into the page cache, and the arguments open the card on
				// a single page at the tapped position.
				fragment.pageCache.currentKey = job.id;
				Bundle args = new Bundle();
				args.putString("type", "C");
				args.putInt("page", 0);
				args.putInt("position", position);
				args.putInt("maxPage", 1);
				NavHostFragment.findNavController(fragment).navigate(R.id.clipJobListFragment_modular, args);
				break;
			}
			default: {
				// The star sits two levels below its row.
				int position = fragment.recyclerView.getChildAdapterPosition((View) view.getParent().getParent());
				fragment.progressView.setVisibility(View.VISIBLE);
				ClipListTask task = new ClipListTask(fragment.requireContext(), fragment.handler);
				task.favouriteStore = fragment.pageCache;
				// The task gets the job's id, its list position and the page cache as its store,
				// all set before start is called.
				task.orderKey = fragment.clipJobs.get(position).id;
				task.position = position;
				task.start();
				break;
			}
		}
	}
}

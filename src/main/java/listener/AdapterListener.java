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
		ClipJobListFragment f = this.fragment;
		switch (kind) {
			case 0: {
				int position = f.recyclerView.getChildAdapterPosition(view);
				JobItem job = f.clipJobs.get(position);
				f.pageCache.currentKey = job.id;
				Bundle args = new Bundle();
				args.putString("type", "C");
				args.putInt("page", 0);
				args.putInt("position", position);
				args.putInt("maxPage", 1);
				NavHostFragment.findNavController(f).navigate(R.id.clipJobListFragment_modular, args);
				break;
			}
			default: {
				// The star sits two levels below its row.
				int position = f.recyclerView.getChildAdapterPosition((View) view.getParent().getParent());
				f.progressView.setVisibility(View.VISIBLE);
				ClipListTask task = new ClipListTask(f.requireContext(), f.handler);
				task.favouriteStore = f.pageCache;
				task.orderKey = f.clipJobs.get(position).id;
				task.position = position;
				task.start();
				break;
			}
		}
	}
}

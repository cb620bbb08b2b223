package listener;

import android.view.View;

import com.selritor.ies.ui.info.JobCentreInfoFragment;
import com.selritor.ies.ui.valredex.ValreDexDetailFragment;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Keeps a detail pager's place and arrows in step with the page shown: kind 2 the job centres,
 * kind 3 the job fairs. The previous-arrow steps forward and the next-arrow back, so the first
 * hides on the last page and the second on the first.
 */
public final class DetailPageChangeListener extends ViewPager2.OnPageChangeCallback
{
	public final Object fragment;
	public final int kind;

	public DetailPageChangeListener(Object fragment, int kind)
	{
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void onPageSelected(int position)
	{
		View forward;
		View back;
		int count;
		if (kind == 2) {
			JobCentreInfoFragment centres = (JobCentreInfoFragment) fragment;
			centres.startPosition = position;
			forward = centres.prevButton;
			back = centres.nextButton;
			count = centres.centres.size();
		} else {
			ValreDexDetailFragment fairs = (ValreDexDetailFragment) fragment;
			fairs.position = position;
			forward = fairs.prevButton;
			back = fairs.nextButton;
			count = fairs.jobFairs.size();
		}
		forward.setVisibility(position + 1 < count ? View.VISIBLE : View.INVISIBLE);
		back.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}

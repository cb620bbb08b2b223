package infoui;

import com.bumptech.glide.c_2;
import com.selritor.ies.R;
import com.selritor.ies.ui.info.JobHuntInfoMenuFragment;

import app.backpress.n_2;

/**
 * Back on the job-hunting information menu: mode 0 leaves the menu, to Home when it was opened
 * from Home and to the services otherwise; any other mode goes up from a sub-list.
 */
public final class JobHuntBackCallback extends n_2
{
	public final JobHuntInfoMenuFragment fragment;
	public final int mode;

	public JobHuntBackCallback(JobHuntInfoMenuFragment fragment, int mode)
	{
		super(true);
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public final void a()
	{
		switch (mode) {
			case 0:
				if ("home".equals(fragment.comeFrom)) {
					c_2.m(fragment.requireView()).c(R.id.action_back_home, null, null);
				} else {
					c_2.m(fragment.requireView()).c(R.id.action_back_services, null, null);
				}
				break;
			default:
				c_2.m(fragment.requireView()).d();
				break;
		}
	}
}

package infoui;

import androidx.navigation.Navigation;
import com.selritor.ies.R;
import com.selritor.ies.ui.info.JobHuntInfoMenuFragment;

import androidx.activity.OnBackPressedCallback;

/**
 * Back on the job-hunting information menu: mode 0 leaves the menu, to Home when it was opened
 * from Home and to the services otherwise; any other mode goes up from a sub-list.
 */
public final class JobHuntBackCallback extends OnBackPressedCallback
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
	public final void handleOnBackPressed()
	{
		switch (mode) {
			case 0:
				if ("home".equals(fragment.comeFrom)) {
					Navigation.findNavController(fragment.requireView()).navigate(R.id.action_back_home, null, null);
				} else {
					Navigation.findNavController(fragment.requireView()).navigate(R.id.action_back_services, null, null);
				}
				break;
			default:
				Navigation.findNavController(fragment.requireView()).navigateUp();
				break;
		}
	}
}

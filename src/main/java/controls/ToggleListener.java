package controls;

import android.view.View;

import util.AppHelpers;
import com.selritor.ies.ui.settings.PushNotiFragment;

/**
 * The on/off buttons of the push settings: 0 job alerts on, 1 off, 2 What's New on, 3 off. The
 * choice is kept on the screen until it is saved.
 */
public final class ToggleListener implements View.OnClickListener
{
	public final PushNotiFragment fragment;
	public final int code;

	public ToggleListener(PushNotiFragment fragment, int code)
	{
		this.fragment = fragment;
		this.code = code;
	}

	@Override
	public void onClick(View view)
	{
		switch (code) {
			case 0:
				fragment.jobAlertSetting = 1;
				AppHelpers.markSelected(fragment.jobAlertOnButton);
				AppHelpers.markUnselected(fragment.jobAlertOffButton);
				break;
			case 1:
				fragment.jobAlertSetting = 0;
				AppHelpers.markSelected(fragment.jobAlertOffButton);
				AppHelpers.markUnselected(fragment.jobAlertOnButton);
				break;
			case 2:
				fragment.whatsNewSetting = 1;
				AppHelpers.markSelected(fragment.whatsNewOnButton);
				AppHelpers.markUnselected(fragment.whatsNewOffButton);
				break;
			default:
				fragment.whatsNewSetting = 0;
				AppHelpers.markSelected(fragment.whatsNewOffButton);
				AppHelpers.markUnselected(fragment.whatsNewOnButton);
				break;
		}
	}
}

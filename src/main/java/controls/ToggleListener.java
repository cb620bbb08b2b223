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
		PushNotiFragment f = fragment;
		switch (code) {
			case 0:
				f.jobAlertSetting = 1;
				AppHelpers.markSelected(f.jobAlertOnButton);
				AppHelpers.markUnselected(f.jobAlertOffButton);
				break;
			case 1:
				f.jobAlertSetting = 0;
				AppHelpers.markSelected(f.jobAlertOffButton);
				AppHelpers.markUnselected(f.jobAlertOnButton);
				break;
			case 2:
				f.whatsNewSetting = 1;
				AppHelpers.markSelected(f.whatsNewOnButton);
				AppHelpers.markUnselected(f.whatsNewOffButton);
				break;
			default:
				f.whatsNewSetting = 0;
				AppHelpers.markSelected(f.whatsNewOffButton);
				AppHelpers.markUnselected(f.whatsNewOnButton);
				break;
		}
	}
}

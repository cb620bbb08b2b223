/*
 * Click handler for the push settings' two buttons; the code given at construction picks the
 * action.
 */
package controls;

import android.view.View;

import com.selritor.ies.ui.settings.PushNotiFragment;

/** The push settings' buttons: 0 back (saving a change first), 1 save. */
public final class ButtonListener implements View.OnClickListener
{
	public final PushNotiFragment fragment;
	public final int code;

	public ButtonListener(PushNotiFragment fragment, int code)
	{
		this.fragment = fragment;
		this.code = code;
	}

	@Override
	public void onClick(View view)
	{
		// Code 0 goes through the activity's back-press dispatcher, and the fragment's own back
		// handling decides what happens.
		switch (code) {
			case 0:
				fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
				break;
			// Every code other than 0, not only 1, ends up here.
			default:
				fragment.syncSettings(2);
				break;
		}
	}
}

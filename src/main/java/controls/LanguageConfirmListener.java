package controls;

import android.content.Context;
import android.content.DialogInterface;

import util.AppHelpers;
import com.selritor.ies.ui.settings.SettingsFragment;

import app.handler.SyncTask;

/**
 * Yes in the language dialog: the language is stored and applied, and the sync of the language
 * preference (SyncTask default) runs; its result reopens the settings (FragmentMessageHandler 17).
 */
public final class LanguageConfirmListener implements DialogInterface.OnClickListener
{
	public final SettingsFragment fragment;
	public final String language;

	public LanguageConfirmListener(SettingsFragment fragment, String language, int kind)
	{
		this.fragment = fragment;
		this.language = language;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Context context = fragment.requireContext();
		fragment.prefs.edit().putString("IES_PREF_LANG", language).apply();
		fragment.language = language;
		AppHelpers.applyLanguage(context, language);
		new SyncTask(fragment, fragment.handler, 9).start();
	}
}

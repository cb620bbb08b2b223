/*
 * Click handler for the settings buttons; the code given at construction picks the action.
 */
package controls;

import android.content.SharedPreferences;
import android.view.View;

import com.selritor.ies.ui.settings.SettingsFragment;

/**
 * The settings' buttons: 1 Traditional Chinese, 2 English, 3 Simplified Chinese; 4 to 6 text size
 * small, normal, large; 7/8 sound on/off; 9/0 vibration on/off.
 */
public final class SettingListener implements View.OnClickListener
{
	public final SettingsFragment fragment;
	public final int code;

	public SettingListener(SettingsFragment fragment, int code)
	{
		this.fragment = fragment;
		this.code = code;
	}

	@Override
	public void onClick(View view)
	{
		// An editor is made on every click, but only the sound and vibration codes write through
		// it. Each apply() saves asynchronously.
		SharedPreferences.Editor editor = fragment.prefs.edit();
		switch (code) {
			// The dialog argument does not follow the code order: 1 passes 0, 2 passes 2 and 3
			// passes 1.
			case 1:
				fragment.showLanguageDialog(0);
				break;
			case 2:
				fragment.showLanguageDialog(2);
				break;
			case 3:
				fragment.showLanguageDialog(1);
				break;
			case 4:
			case 5:
			case 6:
				// Maps codes 4, 5 and 6 to theme indexes 0, 1 and 2; for example, code 5 calls
				// applyTheme(1).
				fragment.applyTheme(code - 4);
				break;
			case 7:
			case 8:
				// Code 7 stores true and code 8 stores false. The buttons are redrawn after the
				// write.
				editor.putBoolean("IES_PREF_SOUND", code == 7).apply();
				fragment.refreshSoundButtons();
				break;
			// Every other code, including 9, 0 and any unlisted value, lands here. Only 9 stores
			// true.
			default:
				editor.putBoolean("IES_PREF_VIBRATE", code == 9).apply();
				fragment.refreshVibrateButtons();
				break;
		}
	}
}

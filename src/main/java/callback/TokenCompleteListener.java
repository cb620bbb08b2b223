package callback;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.jobalert.SearchPrefs;

/**
 * The push token asked for by a settings screen (6 push settings, 7 settings): it becomes the
 * session's device token and the stored "ldtoken".
 */
public final class TokenCompleteListener implements OnCompleteListener<String>
{
	public final Fragment fragment;
	public final SearchPrefs prefs;

	public TokenCompleteListener(int kind, Fragment fragment, SearchPrefs prefs)
	{
		this.fragment = fragment;
		this.prefs = prefs;
	}

	@Override
	public void onComplete(Task<String> task)
	{
		if (!task.isSuccessful() || task.getResult() == null) {
			return;
		}
		String token = task.getResult();
		prefs.backupCriteria = token;
		if (fragment.getContext() != null) {
			fragment.requireContext().getSharedPreferences("IES_PREF", Context.MODE_PRIVATE).edit().putString("ldtoken", token).apply();
		}
	}
}

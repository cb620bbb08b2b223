package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/** The activity-result contract chosen by its number; 2 asks for one permission. */
public final class Y_2 extends ActivityResultContract<String, Boolean>
{
	private final ActivityResultContracts.RequestPermission permission = new ActivityResultContracts.RequestPermission();

	public Y_2(int kind)
	{
	}

	@Override
	public Intent createIntent(Context context, String input)
	{
		return permission.createIntent(context, input);
	}

	@Override
	public SynchronousResult<Boolean> getSynchronousResult(Context context, String input)
	{
		return permission.getSynchronousResult(context, input);
	}

	@Override
	public Boolean parseResult(int resultCode, Intent intent)
	{
		return permission.parseResult(resultCode, intent);
	}
}

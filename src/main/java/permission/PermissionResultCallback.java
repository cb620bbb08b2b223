package permission;

import androidx.activity.result.ActivityResultCallback;

import app.codec.FontProviderAdapter;

import com.selritor.ies.ui.clipjob.QRScanFragment;

/** The answer to the camera permission request: handed on to FontProviderAdapter, which holds that role. */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean>
{
	public final QRScanFragment fragment;

	public PermissionResultCallback(QRScanFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onActivityResult(Boolean granted)
	{
		new FontProviderAdapter(fragment).onActivityResult(granted);
	}
}

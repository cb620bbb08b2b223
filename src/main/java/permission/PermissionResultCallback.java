package permission;

import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.selritor.ies.R;
import com.selritor.ies.ui.clipjob.QRScanFragment;

/** The answer to the camera permission request: scanning starts, or the preview hides with a note. */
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
		if (Boolean.TRUE.equals(granted)) {
			fragment.startScanning();
		} else {
			fragment.scannerView.setVisibility(View.INVISIBLE);
			Toast.makeText(fragment.requireContext(), R.string.qr_permission_denied, Toast.LENGTH_LONG).show();
		}
	}
}

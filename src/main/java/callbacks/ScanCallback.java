package callbacks;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.selritor.ies.R;
import com.selritor.ies.ui.clipjob.QRScanFragment;

import app.orders.OrderTarget;
import app.soldatra.ui.OrderFetchThread;

/**
 * A decoded code opens its job: the code holds the job order number, as it is or as a link whose
 * "t" parameter carries it in Base64 (as a deep link does). The order's details are fetched with
 * the fragment's handler, which opens the job card.
 */
public final class ScanCallback implements DecodeCallback
{
	public final int mode;
	public final QRScanFragment fragment;
	public final Activity activity;

	public ScanCallback(int mode, QRScanFragment fragment, Activity activity)
	{
		this.mode = mode;
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onDecoded(Result result)
	{
		String text = result.getText() == null ? "" : result.getText().trim();
		try {
			String encoded = Uri.parse(text.replace("+", "%2B")).getQueryParameter("t");
			if (encoded != null && !encoded.isEmpty()) {
				text = new String(Base64.decode(encoded, Base64.DEFAULT)).trim();
			}
		} catch (RuntimeException notALink) {
			// the text itself is the order number
		}
		final String orderNo = text;
		activity.runOnUiThread(() -> {
			if (orderNo.length() < 13) {
				fragment.retryButton.setVisibility(View.VISIBLE);
				Toast.makeText(activity, R.string.msg_error_request, Toast.LENGTH_SHORT).show();
				return;
			}
			new OrderFetchThread(new OrderTarget(activity), fragment.mHandler, orderNo, mode).start();
		});
	}
}

package base;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;

import com.selritor.ies.R;

/**
 * Base of the app's screens: the page title bar, short messages, the no-network dialog and the
 * state checks that threads make before they touch a screen.
 */
public class BaseFragment extends androidx.fragment.app.Fragment
{
	// -1 means no error; other values are the server's or the network's error codes.
	public int errorCode = -1;
	public int state;

	/** Sets the title of the page bar and lets its back button leave the page. */
	public void initToolbar(View root, int titleRes)
	{
		TextView title = (TextView) root.findViewById(R.id.page_title);
		if (title != null) {
			title.setText(titleRes);
		}
		View back = root.findViewById(R.id.backBtn);
		if (back != null) {
			back.setOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
		}
	}

	public void setupToolbar(View root, int titleRes)
	{
		initToolbar(root, titleRes);
	}

	public void setupTitle(View root, int titleRes)
	{
		initToolbar(root, titleRes);
	}

	public void setupHeader(View root, int titleRes)
	{
		initToolbar(root, titleRes);
	}

	/** Sets the text shown while the list is empty. */
	public void initView(View root, int emptyRes)
	{
		TextView empty = (TextView) root.findViewById(R.id.empty_text);
		if (empty != null) {
			empty.setText(emptyRes);
		}
	}

	/** A short (0) or long (1) message. */
	public void showMessage(int textRes, int length)
	{
		if (isActive()) {
			Toast.makeText(requireContext(), textRes, length).show();
		}
	}

	public void showText(int textRes, int length)
	{
		showMessage(textRes, length);
	}

	public void showLoadError()
	{
		showMessage(R.string.msg_error_general, 1);
	}

	public void showNoNetworkDialog()
	{
		if (!canShowDialog()) {
			return;
		}
		new AlertDialog.Builder(requireContext())
				.setTitle(R.string.gen_no_network_title)
				.setMessage(R.string.gen_no_network)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** The screen is attached and has its view. */
	public boolean isActive()
	{
		return isAdded() && getView() != null;
	}

	/** The screen is attached, visible to the user and not being torn down. */
	public boolean isReady()
	{
		return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
	}

	public boolean canLoad()
	{
		return isAdded() && getContext() != null;
	}

	public boolean canShowDialog()
	{
		return isReady() && !isStateSaved();
	}

	public void navigateBack()
	{
		NavHostFragment.findNavController(this).navigateUp();
	}
}

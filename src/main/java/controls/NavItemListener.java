package controls;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationBarView;
import com.selritor.ies.ui.settings.PushNotiFragment;

/**
 * The bottom bar while the push settings show (mode 0): a tab first saves a change, then opens
 * (syncSettings 3 with the item). Mode 1, set when the screen goes, opens tabs directly.
 */
public final class NavItemListener implements NavigationBarView.OnItemSelectedListener
{
	public final PushNotiFragment fragment;
	public final int mode;
	public final NavController navController;

	public NavItemListener(PushNotiFragment fragment, int mode)
	{
		this.fragment = fragment;
		this.mode = mode;
		this.navController = NavHostFragment.findNavController(fragment);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		if (mode == 0) {
			fragment.navMenuItem = item;
			fragment.syncSettings(3);
			return true;
		}
		try {
			navController.navigate(item.getItemId());
			return true;
		} catch (IllegalArgumentException unknownDestination) {
			return false;
		}
	}
}

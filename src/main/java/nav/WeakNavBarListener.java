package nav;

import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

/**
 * Checks the bottom bar item of the destination shown (or of the graph holding it). The bar is
 * held weakly; once it is gone the listener removes itself.
 */
public class WeakNavBarListener implements NavController.OnDestinationChangedListener
{
	public final WeakReference<NavigationBarView> navViewRef;
	public final NavController navController;

	public WeakNavBarListener(WeakReference<NavigationBarView> navViewRef, NavController navController)
	{
		this.navViewRef = navViewRef;
		this.navController = navController;
	}

	@Override
	public void onDestinationChanged(NavController controller, NavDestination destination, android.os.Bundle arguments)
	{
		NavigationBarView navView = navViewRef.get();
		if (navView == null) {
			navController.removeOnDestinationChangedListener(this);
			return;
		}
		Menu menu = navView.getMenu();
		for (int n = 0; n < menu.size(); n++) {
			MenuItem item = menu.getItem(n);
			for (NavDestination d = destination; d != null; d = d.getParent()) {
				if (d.getId() == item.getItemId()) {
					item.setChecked(true);
					return;
				}
			}
		}
	}
}

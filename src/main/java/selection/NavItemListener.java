package selection;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom bar item → the destination of the same id, popping back to the graph's start so that
 * tabs do not pile up.
 */
public class NavItemListener implements NavigationBarView.OnItemSelectedListener
{
	public final NavController navController;

	public NavItemListener(NavController navController, int kind)
	{
		this.navController = navController;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		NavOptions options = new NavOptions.Builder()
				.setLaunchSingleTop(true)
				.setRestoreState(true)
				.setPopUpTo(navController.getGraph().getStartDestinationId(), false, true)
				.build();
		try {
			navController.navigate(item.getItemId(), null, options);
			return true;
		} catch (IllegalArgumentException unknownDestination) {
			return false;
		}
	}
}

package app.jobalert;

import android.app.Activity;
import android.view.MenuItem;

import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationBarView;

import selection.NavItemListener;

/**
 * TabStack's bottom bar: a tab opens its destination like {@link NavItemListener}, and the tabs
 * become checkable again, as screens opened from Home leave no tab checked.
 */
public class TabSelectionListener extends NavItemListener
{
	public final NavigationBarView navView;

	public TabSelectionListener(Activity activity, NavigationBarView navView, NavController navController, int kind)
	{
		super(navController, kind);
		this.navView = navView;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		navView.getMenu().setGroupCheckable(0, true, true);
		return super.onNavigationItemSelected(item);
	}
}

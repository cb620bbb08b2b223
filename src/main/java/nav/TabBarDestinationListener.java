package nav;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.util.Set;

import app.codec.JobCentreProcessor;

/**
 * Keeps the activity's action bar in step with the destination: its label as the title, and the
 * Up arrow everywhere but on the top-level destinations that the processor holds.
 */
public class TabBarDestinationListener implements NavController.OnDestinationChangedListener
{
	public final AppCompatActivity activity;
	public final JobCentreProcessor topLevel;

	public TabBarDestinationListener(AppCompatActivity activity, JobCentreProcessor topLevel)
	{
		this.activity = activity;
		this.topLevel = topLevel;
	}

	@Override
	public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments)
	{
		ActionBar bar = activity.getSupportActionBar();
		if (bar == null) {
			return;
		}
		if (destination.getLabel() != null) {
			bar.setTitle(destination.getLabel());
		}
		bar.setDisplayHomeAsUpEnabled(!((Set<?>) topLevel.getValue()).contains(destination.getId()));
	}
}

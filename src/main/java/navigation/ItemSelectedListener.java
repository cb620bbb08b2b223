package navigation;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Material's NavigationBarView.OnItemSelectedListener, as the renamed code names it; onItemSelected
 * hands on to onNavigationItemSelected.
 */
public interface ItemSelectedListener extends NavigationBarView.OnItemSelectedListener {
    default boolean onItemSelected(MenuItem item) {
        return onNavigationItemSelected(item);
    }
}

package navigation;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

/** Bottom bar item listener: onItemSelected hands on to onNavigationItemSelected. */
public interface ItemSelectedListener extends NavigationBarView.OnItemSelectedListener {
    default boolean onItemSelected(MenuItem item) {
        return onNavigationItemSelected(item);
    }
}

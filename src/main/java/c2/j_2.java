package c2;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Material's NavigationBarView.OnItemSelectedListener under its shrunk name: a(item) is
 * onNavigationItemSelected.
 */
public interface j_2 extends NavigationBarView.OnItemSelectedListener {
    boolean a(MenuItem item);

    @Override
    default boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return a(item);
    }
}

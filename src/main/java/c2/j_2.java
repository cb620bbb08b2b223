package c2;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

/** Item listener of Home's bottom menu: a(item) is onNavigationItemSelected. */
public interface j_2 extends NavigationBarView.OnItemSelectedListener {
    boolean a(MenuItem item);

    @Override
    default boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return a(item);
    }
}

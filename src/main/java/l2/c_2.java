package l2;

import com.google.android.material.tabs.TabLayout;

/**
 * Material's TabLayout.OnTabSelectedListener under its shrunk name: a is onTabSelected, b
 * onTabUnselected.
 */
public interface c_2 extends TabLayout.OnTabSelectedListener {
    void a(f_2 tab);

    void b(f_2 tab);

    @Override
    default void onTabSelected(TabLayout.Tab tab) {
        a(new f_2(tab));
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
        b(new f_2(tab));
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}

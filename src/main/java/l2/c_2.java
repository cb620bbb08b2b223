package l2;

import com.google.android.material.tabs.TabLayout;

/** TabLayout.OnTabSelectedListener of Home's tabs: a on select, b on unselect. */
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

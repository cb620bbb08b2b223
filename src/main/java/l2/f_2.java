package l2;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Material's TabLayout.Tab as a tab listener receives it: a its position, b its view, a()
 * whether it is selected.
 */
public final class f_2 {
    public final TabLayout.Tab tab;
    public final int a;
    public final View b;

    public f_2(TabLayout.Tab tab) {
        this.tab = tab;
        this.a = tab.getPosition();
        this.b = tab.view;
    }

    public final boolean a() {
        return this.tab.isSelected();
    }
}

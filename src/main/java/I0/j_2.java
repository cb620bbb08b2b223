package I0;

import androidx.viewpager2.widget.ViewPager2;

/** ViewPager2's page change callback: a is the scroll state change and c the page selection. */
public abstract class j_2 extends ViewPager2.OnPageChangeCallback {
    public void a(int state) {
    }

    public void c(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        a(state);
    }

    @Override
    public final void onPageSelected(int position) {
        c(position);
    }
}

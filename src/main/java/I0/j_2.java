package I0;

import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2's OnPageChangeCallback under its shrunk name: a(state) is onPageScrollStateChanged,
 * c(position) onPageSelected.
 */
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

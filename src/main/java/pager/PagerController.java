package pager;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the ViewPager2 it acts on.
 */
public class PagerController {
    public final ViewPager2 viewPager;

    public PagerController(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}

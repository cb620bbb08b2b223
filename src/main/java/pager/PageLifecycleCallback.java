package pager;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Pager callback of the page adapter: any scroll state change or page selection brings the page
 * fragments' lifecycles up to date.
 */
public final class PageLifecycleCallback extends ViewPager2.OnPageChangeCallback {
    public final FragmentMediator mediator;

    public PageLifecycleCallback(FragmentMediator mediator, int kind) {
        this.mediator = mediator;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mediator.updateFragmentMaxLifecycle(false);
    }

    @Override
    public void onPageSelected(int position) {
        mediator.updateFragmentMaxLifecycle(false);
    }
}

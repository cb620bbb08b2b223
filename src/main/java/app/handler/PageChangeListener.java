package app.handler;

import android.view.accessibility.AccessibilityEvent;
import androidx.viewpager2.widget.ViewPager2;
import com.selritor.ies.Home;
import com.selritor.ies.R;

/**
 * Keeps the home pagers and their tabs in step when pages change.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback
{
    public final int kind;
    public final Home home;

    public PageChangeListener(Home home, int kind)
    {
        super();
        this.kind = kind;
        this.home = home;
    }

    @Override
    public void onPageScrollStateChanged(int pos)
    {
        switch (this.kind)
        {
            case 0:
                // Only acts when pos is 0 and there are at least two carousel items.
                if (pos == 0 && Home.carouselCount > 1)
                {
                    // jump back to the middle of the looping range when close to either end
                    final int base = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % Home.carouselCount);
                    final int current = this.home.carouselPager.getCurrentItem();
                    final int relative = current % Home.carouselCount;
                    // Recentres when within two full cycles of either end, keeping the same item.
                    // With 5 items at position 7, relative is 2, so it jumps to 1073741820 + 2.
                    if (current < Home.carouselCount * 2 || Integer.MAX_VALUE - current < Home.carouselCount * 2)
                    {
                        this.home.carouselPager.setCurrentItem(base + relative, false);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public final void onPageSelected(final int position)
    {
        switch (this.kind)
        {
            case 0:
                // The position is reduced modulo carouselCount; with 5 items, position 1073741823
                // selects tab 3.
                if (Home.carouselCount != 0)
                {
                    final int currentPager = position % Home.carouselCount;

                    final com.google.android.material.tabs.TabLayout.Tab tab = this.home.carouselTabs.getTabAt(currentPager);

                    if (tab != null && !tab.isSelected())
                    {
                        this.home.carouselTabs.selectTab(tab);
                    }

                    // The page number is 1-based and is passed with the item count as the format
                    // arguments.
                    final String pagerDescription = this.home.getString(
                        R.string.viewforpager, (currentPager + 1),
                        Home.carouselCount);

                    this.home.carouselPager.setContentDescription(pagerDescription);
                    this.home.carouselPager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }

                break;
            default:
                if (Home.secondaryPageCount != 0)
                {
                    int index = position;

                    // Positions past the last tab are clamped; with 3 tabs, position 5 selects tab
                    // 2.
                    if (index >= Home.secondaryPageCount)
                    {
                        index = Home.secondaryPageCount - 1;
                    }

                    final com.google.android.material.tabs.TabLayout.Tab tab = this.home.secondaryTabs.getTabAt(index);

                    if (tab != null && !tab.isSelected())
                    {
                        this.home.secondaryTabs.selectTab(tab);
                    }
                }
        }
    }
}

package app.handler;

import com.google.android.material.tabs.TabLayout;
import com.selritor.ies.Home;

/**
 * Updates the related pager position when the matching tab is selected.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener
{
    public final int kind;
    public final Home home;

    public TabSelectionListener(Home home, int kind)
    {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab)
    {
        int pos;
        switch (this.kind)
        {
            case 0:
                pos = tab.getPosition();
                // Keeps the pager in its current cycle and requires carouselCount above zero. With
                // 5 items at 1073741822, base is 1073741820, so tab 3 goes to 1073741823.
                final int base =
                    this.home.carouselPager.getCurrentItem() - this.home.carouselPager.getCurrentItem() % Home.carouselCount;
                this.home.carouselPager.setCurrentItem(base + pos, true);
                this.home.updateTabView(tab.view, true);

                break;
            default:
                pos = tab.getPosition();

                // Out-of-range tab indexes leave the pager where it is, but the tab view is still
                // updated.
                if (pos >= 0 && pos < Home.secondaryPageCount)
                {
                    this.home.secondaryPager.setCurrentItem(pos, true);
                }

                this.home.updateTabView(tab.view, true);
        }
    }

    @Override
    public final void onTabUnselected(final TabLayout.Tab tab)
    {
        switch (this.kind)
        {
            case 0:
                this.home.updateTabView(tab.view, false);

                break;
            default:
                this.home.updateTabView(tab.view, false);
        }
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab)
    {
    }
}

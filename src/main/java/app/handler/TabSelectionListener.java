package app.handler;

import com.selritor.ies.Home;

/**
 * Updates the related pager position when the matching tab is selected.
 */
public final class TabSelectionListener implements l2.c_2
{
    public final int kind;
    public final Home home;

    public TabSelectionListener(Home home, int kind)
    {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public final void a(final l2.f_2 tab)
    {
        int pos;
        switch (this.kind)
        {
            case 0:
                pos = tab.a;
                // Keeps the pager in its current cycle and requires carouselCount above zero. With
                // 5 items at 1073741822, base is 1073741820, so tab 3 goes to 1073741823.
                final int base =
                    this.home.carouselPager.getCurrentItem() - this.home.carouselPager.getCurrentItem() % Home.carouselCount;
                this.home.carouselPager.setCurrentItem(base + pos, true);
                this.home.updateTabView(tab.b, true);

                break;
            default:
                pos = tab.a;

                // Out-of-range tab indexes leave the pager where it is, but the tab view is still
                // updated.
                if (pos >= 0 && pos < Home.secondaryPageCount)
                {
                    this.home.secondaryPager.setCurrentItem(pos, true);
                }

                this.home.updateTabView(tab.b, true);
        }
    }

    @Override
    public final void b(final l2.f_2 tab)
    {
        switch (this.kind)
        {
            case 0:
                this.home.updateTabView(tab.b, false);

                break;
            default:
                this.home.updateTabView(tab.b, false);
        }
    }
}

package app.handler;

import com.selritor.ies.Home;

/**
 * Runnable used to schedule the auto scroll or reset the home pagers.
 */
public final class HomePagerTask implements Runnable
{
    public final Home home;
    public final int kind;

    public HomePagerTask(Home home, int kind)
    {
        this.kind = kind;
        this.home = home;


    }

    @Override
    public final void run()
    {
        // Kind selects the action; kinds 1 and 3 both act on the secondary pager, and any other
        // kind above 2 or below 0 recentres the carousel.
        switch (this.kind)
        {
            case 0:
                // Re-posts the auto scroll task on the same handler after 5000 ms.
                home.autoScrollHandler.postDelayed(home.autoScrollTask, 5000L);

                break;
            case 1:
                home.secondaryPager.setCurrentItem(0, false);

                break;
            case 2:
                home.carouselPager.setCurrentItem(0, false);

                break;
            case 3:
                home.secondaryPager.setCurrentItem(0, false);

                break;
            default:
            {
                // first page of the looping pager, near the middle of its range
                int base = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % Home.carouselCount);
                // Requires carouselCount above zero. MAX_VALUE / 2 is 1073741823; with 5 items the
                // base is 1073741820, a multiple of 5, so it maps to item 0.
                home.carouselPager.setCurrentItem(base, false);
            }
        }
    }
}

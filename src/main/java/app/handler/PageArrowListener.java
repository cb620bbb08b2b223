package app.handler;

import android.view.View;

import com.selritor.ies.Home;

/**
 * Previous / next arrow buttons for the home widget pager.
 */
public final class PageArrowListener implements View.OnClickListener
{

    public final int kind;
    public final Home home;

    public PageArrowListener(Home home, int kind)
    {
        this.kind = kind;
        this.home = home;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.kind)
        {
            // Kind 0 steps back and any other kind steps forward. Nothing happens while
            // carouselItems is null or empty.
            case 0:
                if (Home.carouselItems != null && !Home.carouselItems.isEmpty())
                {
                    int it = home.carouselPager.getCurrentItem() - 1;

                    if (it < 0)
                    {
                        // Below 0, wraps to the adapter's last item.
                        it = home.carouselPager.getAdapter().getItemCount() - 1;
                    }

                    home.carouselPager.setCurrentItem(it, true);
                }

                break;
            default:
                if (Home.carouselItems != null && !Home.carouselItems.isEmpty())
                {
                    // Wraps to 0 past the end; with 10 items, position 9 + 1 gives 0.
                    int it = (home.carouselPager.getCurrentItem() + 1) % home.carouselPager.getAdapter().getItemCount();

                    home.carouselPager.setCurrentItem(it, true);
                }
        }
    }
}

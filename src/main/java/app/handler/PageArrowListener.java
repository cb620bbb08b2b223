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
        Home h = this.home;

        switch (this.kind)
        {
            // Kind 0 steps back and any other kind steps forward. Nothing happens while
            // carouselItems is null or empty.
            case 0:
                if (Home.carouselItems != null && !Home.carouselItems.isEmpty())
                {
                    int it = h.carouselPager.getCurrentItem() - 1;

                    if (it < 0)
                    {
                        // Below 0, wraps to one less than the adapter's a().
                        it = h.carouselPager.getAdapter().getItemCount() - 1;
                    }

                    h.carouselPager.setCurrentItem(it, true);
                }

                break;
            default:
                if (Home.carouselItems != null && !Home.carouselItems.isEmpty())
                {
                    // Wraps to 0 past the end; with an a() of 10, position 9 + 1 gives 0.
                    int it = (h.carouselPager.getCurrentItem() + 1) % h.carouselPager.getAdapter().getItemCount();

                    h.carouselPager.setCurrentItem(it, true);
                }
        }
    }
}

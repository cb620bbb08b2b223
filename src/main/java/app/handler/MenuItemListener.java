package app.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import com.selritor.ies.Home;
import com.selritor.ies.R;

/**
 * Opens the screen that matches the selected navigation menu item.
 */
public final class MenuItemListener implements NavigationBarView.OnItemSelectedListener
{

    public final Home home;
    public final Bundle extras;
    public final Intent intent;

    public MenuItemListener(final Intent i, final Bundle extras, final Home home)
    {
        this.home = home;
        this.intent = i;
        this.extras = extras;
    }

    /**
     * Returns true for the handled ids even when the 2000 ms debounce skips the click; unknown ids
     * return false. fragment_moreinfo returns false once it opens the fragment and true when
     * debounced.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        boolean returnV = false;

        Intent i = this.intent;
        Bundle b = this.extras;
        Home h = this.home;

        switch (item.getItemId())
        {
            case R.id.fragment_job_search:
                returnV = true;

                // The debounce reads lastClickTime, which is shared across this Home's click
                // listeners.
                if (SystemClock.elapsedRealtime() - h.lastClickTime >= 2000L)
                {
                    h.lastClickTime = SystemClock.elapsedRealtime();
                    h.openFragment(i, "fragment_job_search", b);
                }

                break;
            case R.id.fragment_all_services:
                returnV = true;

                if (SystemClock.elapsedRealtime() - h.lastClickTime >= 2000L)
                {
                    h.lastClickTime = SystemClock.elapsedRealtime();
                    h.openFragment(i, "fragment_all_services", b);
                }

                break;
            case R.id.fragment_more:
                // Only marks the more button selected; no debounce applies and no fragment is
                // opened.
                h.moreButton.setSelected(true);
                returnV = true;

                break;
            case R.id.fragment_clip_job:
                returnV = true;

                if (SystemClock.elapsedRealtime() - h.lastClickTime >= 2000L)
                {
                    h.lastClickTime = SystemClock.elapsedRealtime();
                    h.openFragment(i, "fragment_clip_job", b);
                }

                break;

            case R.id.fragment_moreinfo:
                returnV = true;

                if (SystemClock.elapsedRealtime() - h.lastClickTime >= 2000L)
                {
                    h.lastClickTime = SystemClock.elapsedRealtime();
                    h.openFragment(i, "fragment_moreinfo", b);
                    returnV = false;
                }

                break;

            default:
                break;
        }

        return returnV;
    }
}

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

    public MenuItemListener(final Intent intent, final Bundle extras, final Home home)
    {
        this.home = home;
        this.intent = intent;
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
        boolean handled = false;

        switch (item.getItemId())
        {
            case R.id.fragment_job_search:
                handled = true;

                // The debounce reads lastClickTime, which is shared across this Home's click
                // listeners.
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_job_search", extras);
                }

                break;
            case R.id.fragment_all_services:
                handled = true;

                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_all_services", extras);
                }

                break;
            case R.id.fragment_more:
                // Only marks the more button selected; no debounce applies and no fragment is
                // opened.
                home.moreButton.setSelected(true);
                handled = true;

                break;
            case R.id.fragment_clip_job:
                handled = true;

                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_clip_job", extras);
                }

                break;

            case R.id.fragment_moreinfo:
                handled = true;

                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_moreinfo", extras);
                    handled = false;
                }

                break;

            default:
                break;
        }

        return handled;
    }
}

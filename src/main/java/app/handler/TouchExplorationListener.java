package app.handler;

import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import com.selritor.ies.Home;

import tasks.CallbackRunnable;

/**
 * Watches system accessibility state for touch exploration changes and
 * stops the pager auto scroll while touch exploration is on.
 */
public final class TouchExplorationListener implements
    AccessibilityManager.TouchExplorationStateChangeListener
{
    public final Home home;

    public TouchExplorationListener(Home home)
    {
        this.home = home;
    }

    @Override
    public final void onTouchExplorationStateChanged(final boolean enabled)
    {
        final Runnable pagerLoop = home.autoScrollTask;
        final Handler pagerHandler = home.autoScrollHandler;

        if (enabled)
        {
            home.autoScrollEnabled = false;
            // Removing the callback in both branches leaves at most one pending auto scroll task.
            pagerHandler.removeCallbacks(pagerLoop);
        }
        else
        {
            home.autoScrollEnabled = true;
            pagerHandler.removeCallbacks(pagerLoop);
            // Posted to the pager, so it runs on the UI thread after autoScrollEnabled is already
            // true.
            home.carouselPager.post(new CallbackRunnable(this, 3));
        }
    }
}

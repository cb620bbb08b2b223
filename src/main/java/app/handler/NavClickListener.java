package app.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.selritor.ies.Home;

/**
 * Opens the screen that matches the clicked item on the home screen.
 */
public final class NavClickListener implements View.OnClickListener
{

    public final Home home;
    public final Bundle extras;
    public final Intent intent;
    public final int kind;

    /**
     * Kind picks the fragment opened on click; kinds 0 to 8 each have their own fragment tag, and
     * any other value opens the job alert fragment.
     */
    public NavClickListener(final Home home, final Intent intent, final Bundle extras, final int kind)
    {
        this.kind = kind;
        this.home = home;
        this.intent = intent;
        this.extras = extras;
    }

    /**
     * Always uses kind 5, the job centre entry.
     */
    public NavClickListener(final Intent intent, final Bundle extras, final Home home)
    {
        this.kind = 5;
        this.home = home;
        this.extras = extras;
        this.intent = intent;
    }

    @Override
    public final void onClick(final View view)
    {
        switch (this.kind)
        {
            // A click less than 2000 ms after the last guarded click on this Home is ignored.
            // lastClickTime is shared with the other listeners that read it, so a tap here can be
            // ignored after a tap elsewhere. elapsedRealtime is monotonic, so wall-clock changes
            // do not affect it.
            case 6:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    // The timestamp is stored before opening, so a second tap during the
                    // transition is already blocked.
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_qr_scan", extras);
                }

                break;
            case 7:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_ded_vac", extras);
                }

                break;
            case 0:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_job_search", extras);
                }

                break;
            case 1:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_clip_job", extras);
                }

                break;
            case 8:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_emp_info", extras);
                }

                break;
            case 4:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_whatsnew", extras);
                }

                break;
            case 2:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_job_fair", extras);
                }

                break;
            case 3:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "dedicatedJobs_esls", extras);
                }

                break;
            case 5:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    // Written into the shared extras Bundle, so the key stays set for later clicks
                    // that pass the same Bundle.
                    extras.putString("jc_type", "1");
                    home.openFragment(intent, "fragment_jobcentre", extras);
                }

                break;
            default:
                if (SystemClock.elapsedRealtime() - home.lastClickTime >= 2000L)
                {
                    home.lastClickTime = SystemClock.elapsedRealtime();
                    home.openFragment(intent, "fragment_jobalert", extras);
                }

                break;
        }
    }
}

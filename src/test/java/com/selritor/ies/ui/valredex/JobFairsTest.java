/*
 * Follows the job fair tile from Home to the synced fair list, a fair's detail pager, its
 * companies and their vacancies. Along the way it checks what each screen shows and what each
 * button starts. openFair sets the language to en, builds Home, waits for three fairs, opens one
 * row and lays out the detail screen. page pulls a JobDetailFragment from the detail fragment's
 * pager adapter, and started intents are read back through shadowOf(tabs).getNextStartedActivity.
 */
package com.selritor.ies.ui.valredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.valredex.JobDetailFragment;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JobFairsTest {
    private final Context app = RuntimeEnvironment.getApplication();


    /**
     * Width is EXACTLY 480 and height AT_MOST 3000, tall enough for every row these short lists
     * show.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 3000);
    }

    /**
     * Lays the list out again before reading, so the child at position is bound, then returns the
     * text of one view inside it.
     */
    private static String row(RecyclerView list, int position, int textId) {
        layOut(list);
        return ((TextView) list.getChildAt(position).findViewById(textId)).getText().toString();
    }

    /** Home's job fair tile, the list synced from the server, and the fair at row opened. */
    private TabStack openFair(int row, ValreDexListFragment[] listOut) throws Exception {
        // AppRun.server() is called before Home starts; the same call later gives the base the
        // website link is compared with.
        AppRun.server();
        // Committing the language before Home is built is what the share footer and the website
        // path, both with en, rely on.
        app.getSharedPreferences("IES_PREF", 0).edit().putString("IES_PREF_LANG", "en").commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_job_fairs).performClick();
        TabStack tabs = AppRun.follow(home, TabStack.class);
        ValreDexListFragment list = (ValreDexListFragment) AppRun.shown(tabs);
        // listOut hands the list back to the caller, since the method returns only the TabStack.
        assertTrue(AppRun.runUntil(() -> list.adapter.getItemCount() == 3, 20000));
        listOut[0] = list;
        layOut(list.recyclerView);
        list.recyclerView.getChildAt(row).performClick();
        // Each 300 ms wait lets pending work run: first the click's fragment change, then the
        // laid-out pager's pages.
        AppRun.runUntil(() -> false, 300);
        layOut(AppRun.shown(tabs).requireView());
        AppRun.runUntil(() -> false, 300);
        return tabs;
    }

    private static JobDetailFragment page(TabStack tabs, int position) {
        // position indexes the adapter's fragments list, the same index the detail screen was
        // opened at or paged to.
        return (JobDetailFragment) ((ValreDexDetailFragment) AppRun.shown(tabs)).pagerAdapter.fragments.get(position);
    }

    @Test
    public void fairFromTheSyncedListCallsOpensItsSiteSharesAndListsItsCompaniesAndTheirVacancies() throws Exception {
        ValreDexListFragment[] list = new ValreDexListFragment[1];
        TabStack tabs = openFair(0, list);
        assertEquals(View.GONE, list[0].loadingView.getVisibility());

        JobDetailFragment fair = page(tabs, 0);
        assertEquals("Golden Wok Restaurant, Bright Star Retail Co.", fair.companyNameView.getText().toString());
        // Phone and website taps each start one activity, checked through the URI in its data.
        fair.phoneView.performClick();
        assertEquals("tel:23110001", shadowOf(tabs).getNextStartedActivity().getData().toString());
        fair.websiteView.performClick();
        assertEquals(AppRun.server() + "/0/en/information/rea/", shadowOf(tabs).getNextStartedActivity().getData().toString());

        // With no app that takes plain text, sharing offers nothing.
        fair.shareButton.performClick();
        assertNull(shadowOf(tabs).getNextStartedActivity());
        // Sharing offers each app that takes plain text, with the fair written out.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // One ResolveInfo registered for a text/plain ACTION_SEND makes a single app available.
        // The share then starts a chooser whose EXTRA_INTENT names that app's component.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, mail);
        fair.shareButton.performClick();
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.mail.Compose", shared.getComponent().getClassName());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The share text is passed as the assertion message, so a failure prints it in full.
        assertTrue(text, text.startsWith("Retail and Catering Job Fair"));
        assertTrue(text, text.contains("2311 0001"));
        // A highlighted fair ends with the other footer.
        assertTrue(text, text.contains(app.getString(R.string.share_footer_alt, "en")));

        // Its companies come from the server; a withdrawn one does not open.
        fair.applyButton.performClick();
        // The companies come from a server fetch, hence the 20-second wait.
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof ValreDexCompanyListFragment, 20000));
        ValreDexCompanyListFragment companies = (ValreDexCompanyListFragment) AppRun.shown(tabs);
        layOut(companies.requireView());
        assertEquals(3, companies.recyclerView.getChildCount());
        // Row 2's name carries an extra line for its unavailable state. assertSame proves the tap
        // kept this very fragment on top.
        assertEquals("Harbour View Trading Ltd\nNot available", row(companies.recyclerView, 2, R.id.item_name));
        companies.recyclerView.getChildAt(2).performClick();
        AppRun.runUntil(() -> false, 300);
        assertSame(companies, AppRun.shown(tabs));
        // Row 0 opens that company's two vacancies; the second has a quota-full line, and the
        // first's start-date view begins with a dash and the listing number.
        companies.recyclerView.getChildAt(0).performClick();
        AppRun.runUntil(() -> false, 300);

        ValreDexCompanyJobsFragment jobs = (ValreDexCompanyJobsFragment) AppRun.shown(tabs);
        layOut(jobs.requireView());
        assertEquals("Golden Wok Restaurant", jobs.companyName);
        assertEquals(2, jobs.recyclerView.getChildCount());
        assertEquals("Waiter / Waitress\nQuota full", row(jobs.recyclerView, 1, R.id.job_item_title));
        assertTrue(row(jobs.recyclerView, 0, R.id.job_item_start_date).startsWith("- 2602-114-1002"));

        // Back to the companies, listed once each, to the fair, then to the list, which is read again
        // from the database.
        tabs.getOnBackPressedDispatcher().onBackPressed();
        AppRun.runUntil(() -> false, 300);
        // Three names match the three rows seen before; filling the list again on return would
        // grow it.
        assertEquals(3, companies.companyNames.size());
        tabs.getOnBackPressedDispatcher().onBackPressed();
        AppRun.runUntil(() -> false, 300);
        assertTrue(AppRun.shown(tabs) instanceof ValreDexDetailFragment);
        tabs.getOnBackPressedDispatcher().onBackPressed();
        AppRun.runUntil(() -> false, 300);
        // The reread list gets five seconds, and its third row's status reads Cancelled, the fair
        // the second test pages to.
        ValreDexListFragment again = (ValreDexListFragment) AppRun.shown(tabs);
        assertTrue(AppRun.runUntil(() -> again.adapter.getItemCount() == 3, 5000));
        assertEquals("Cancelled", row(again.recyclerView, 2, R.id.jf_item_status));
    }

    @Test
    public void companiesMissingOnTheServerGiveAnErrorAndACancelledFairShowsOnlyItsNotice() throws Exception {
        // Opening row 1 puts the pager at page 1, so page(tabs, 1) is that fair's fragment.
        TabStack tabs = openFair(1, new ValreDexListFragment[1]);
        JobDetailFragment fair = page(tabs, 1);
        // The companies request for this fair fails: a general-error toast shows, the detail
        // screen stays and its header view is GONE.
        fair.applyButton.performClick();
        assertTrue(AppRun.runUntil(() -> ShadowToast.getLatestToast() != null, 20000));
        assertEquals(app.getString(R.string.msg_error_general), ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.shown(tabs) instanceof ValreDexDetailFragment);
        assertEquals(View.GONE, fair.headerView.getVisibility());

        // The forward arrow pages on to the cancelled fair.
        ((ValreDexDetailFragment) AppRun.shown(tabs)).prevButton.performClick();
        // The detail view is laid out again after paging so page 2's fragment has its views.
        AppRun.runUntil(() -> false, 300);
        layOut(AppRun.shown(tabs).requireView());
        JobDetailFragment cancelled = page(tabs, 2);
        // A cancelled fair shows only the Cancelled notice; apply and share are GONE.
        assertEquals(View.VISIBLE, cancelled.extraView.getVisibility());
        assertEquals("Cancelled", cancelled.extraView.getText().toString());
        assertEquals(View.GONE, cancelled.applyButton.getVisibility());
        assertEquals(View.GONE, cancelled.shareButton.getVisibility());
    }
}

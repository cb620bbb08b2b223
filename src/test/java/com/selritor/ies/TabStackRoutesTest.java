/*
 * Opens TabStack once for each of 13 route names, with tab_data as Home sends it, and turns the
 * looper. It then checks that the navigation controller's current destination, or one of its
 * parent graphs, has the route's expected id, and that the primary navigation fragment has a view.
 * Last, it checks the state SearchPrefs holds after all the screens were opened.
 */
package com.selritor.ies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each screen group opens from its TabStack route as Home sends it, and shows its fragment (in its graph). */
@RunWith(RobolectricTestRunner.class)
public class TabStackRoutesTest {
    @Test
    public void everyRouteShowsItsScreen() throws Exception {
        AppRun.phone();
        // Each row pairs a route name with the destination or graph id it must reach.
        Object[][] routes = {
                {"fragment_ded_vac", R.id.fragDedVac}, {"dedicatedJobs_esls", R.id.esls},
                {"fragment_jobcentre", R.id.jobcentre}, {"fragment_qr_scan", R.id.fragQrScan},
                {"fragment_jobalert", R.id.jobalert}, {"fragment_settings", R.id.wgSettings},
                {"fragment_emp_info", R.id.fragEmpInfo}, {"fragment_moreinfo", R.id.more_info},
                {"fragment_whatsnew", R.id.fragWhatsNew}, {"fragment_all_services", R.id.fragAllServices},
                {"fragment_clip_job", R.id.fragall}, {"fragment_job_search", R.id.jobSearch},
                {"fragment_job_fair", R.id.valreDex}};
        for (Object[] route : routes) {
            Bundle tabData = new Bundle();
            tabData.putString("tab", (String) route[0]);
            // The same jc_type goes with every route.
            tabData.putString("jc_type", "1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabStack.class).putExtra("tab_data", tabData);
            TabStack tabStack = Robolectric.buildActivity(TabStack.class, intent).setup().get();
            // A condition that never holds makes runUntil simply turn the main looper for 300 ms.
            AppRun.runUntil(() -> false, 300);
            NavHostFragment host = (NavHostFragment) tabStack.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            NavDestination shownAt = host.getNavController().getCurrentDestination();
            // Climbs parent graphs, since the expected id may be a nested graph holding the shown
            // destination; it stops at the root graph, whose id then fails the assertion.
            while (shownAt.getId() != (int) route[1] && shownAt.getParent() != null) {
                shownAt = shownAt.getParent();
            }
            // The route name is the message, so a failure names the route.
            assertEquals((String) route[0], (int) route[1], shownAt.getId());
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            // A non-null view shows the fragment was created and laid out.
            assertNotNull((String) route[0], shown.getView());
        }
        // Opening the screens leaves the API root in place for the requests that follow.
        assertEquals(AppRun.server() + "/0/app/1", app.jobalert.SearchPrefs.getDefault().state);
    }
}

/*
 * Starts the Home activity under Robolectric and checks where its controls lead. A tile or the
 * bottom menu starts an activity whose tab_data bundle names the section. The two link buttons
 * open web pages whose path carries the app language. The banner carousel pages in a loop with its
 * tabs in step, and it stops auto-scrolling while touch exploration is on.
 */
package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selritor.ies.Home;
import com.selritor.ies.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {
    @Test
    public void tileOpensItsSectionInTabStackAndASecondTapWithinTwoSecondsIsIgnored() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The shadow clock moves three seconds forward before the first tap. The second tap below
        // comes with no advance and must start nothing.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_job_centres).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.selritor.ies.TabStack", started.getComponent().getClassName());
        Bundle tabData = started.getBundleExtra("tab_data");
        assertEquals("fragment_jobcentre", tabData.getString("tab"));
        // The job centres tile also puts jc_type "1" into tab_data.
        assertEquals("1", tabData.getString("jc_type"));

        home.findViewById(R.id.home_tile_job_search).performClick();
        // Because no time passed since the previous tap, the job search tile starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void linkButtonsOpenTheRecruitmentAndGreaterBayAreaPagesInTheAppLanguage() throws Exception {
        String server = com.selritor.ies.AppRun.server();
        app.jobalert.SearchPrefs.defaultInstance = null;
        // Each pair is the stored IES_PREF_LANG value and the segment expected in the link path:
        // en stays en, zh becomes tc and cn stays cn.
        String[][] languages = {{"en", "en"}, {"zh", "tc"}, {"cn", "cn"}};
        for (String[] language : languages) {
            // commit writes the preference synchronously, so the Home built next reads the new
            // language.
            RuntimeEnvironment.getApplication().getSharedPreferences("IES_PREF", 0).edit()
                    .putString("IES_PREF_LANG", language[0]).commit();
            Home home = Robolectric.buildActivity(Home.class).setup().get();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            home.findViewById(R.id.home_link_rea).performClick();
            Intent rea = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rea.getAction());
            assertEquals(server + "/0/" + language[1] + "/information/rea/", rea.getDataString());
            // The clock moves forward again, so the second link tap is not swallowed by the first.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            home.findViewById(R.id.home_link_gba).performClick();
            Intent gba = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, gba.getAction());
            assertEquals(server + "/0/" + language[1] + "/information/gbayes/", gba.getDataString());
        }
    }

    @Test
    public void carouselLoopsOverTheBannersAndItsTabFollowsThePage() {
        java.util.List banners = new java.util.ArrayList();
        for (int i = 0; i < 3; i++) {
            app.banner.HomeBannerItem banner = new app.banner.HomeBannerItem();
            banner.cDesc = "banner " + i;
            banners.add(banner);
        }
        // Three banners are set before the activity is built. The static field is reset to null at
        // the end, so it does not carry over into other tests.
        Home.mainBanners = banners;
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        int start = home.carouselPager.getCurrentItem();
        // Only the start page modulo 3 is checked, so the pager's index may be any page showing
        // the first banner, while the tab row shows position 0.
        assertEquals(0, start % 3);
        assertEquals(0, home.carouselTabs.getSelectedTabPosition());

        home.findViewById(R.id.home_carousel_next).performClick();
        // Idling the main looper runs the posted work so that the page and tab change can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(start + 1, home.carouselPager.getCurrentItem());
        assertEquals(1, home.carouselTabs.getSelectedTabPosition());

        // Selecting tab 2 moves the pager to a page whose index modulo 3 is 2.
        home.carouselTabs.selectTab(home.carouselTabs.getTabAt(2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, home.carouselPager.getCurrentItem() % 3);

        // Touch exploration stops the auto scroll; turning it off starts it again.
        int page = home.carouselPager.getCurrentItem();
        new TouchExplorationListener(home).onTouchExplorationStateChanged(true);
        // With touch exploration on, six seconds pass without a page change. After it is turned
        // off, the same six seconds advance the carousel exactly one page.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page, home.carouselPager.getCurrentItem());
        new TouchExplorationListener(home).onTouchExplorationStateChanged(false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page + 1, home.carouselPager.getCurrentItem());
        Home.mainBanners = null;
    }

    @Test
    public void bottomMenuOpensJobSearch() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        BottomNavigationView nav = home.findViewById(R.id.bottom_nav_view);
        // Selecting the job search item starts an activity whose tab_data names
        // fragment_job_search.
        nav.setSelectedItemId(R.id.fragment_job_search);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("fragment_job_search", started.getBundleExtra("tab_data").getString("tab"));
    }
}

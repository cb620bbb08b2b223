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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {
    @Test
    public void tileOpensItsSectionInTabStackAndASecondTapWithinTwoSecondsIsIgnored() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_job_centres).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.selritor.ies.TabStack", started.getComponent().getClassName());
        Bundle tabData = started.getBundleExtra("tab_data");
        assertEquals("fragment_jobcentre", tabData.getString("tab"));
        assertEquals("1", tabData.getString("jc_type"));

        home.findViewById(R.id.home_tile_job_search).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bottomMenuOpensJobSearch() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        BottomNavigationView nav = home.findViewById(R.id.bottom_nav_view);
        nav.setSelectedItemId(R.id.fragment_job_search);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("fragment_job_search", started.getBundleExtra("tab_data").getString("tab"));
    }
}

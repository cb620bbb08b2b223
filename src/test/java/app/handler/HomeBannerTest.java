package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selritor.ies.Home;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jobalert.SearchPrefs;
import app.labour.data.LabourDataStore;

@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        com.selritor.ies.AppRun.server();
    }

    @Test
    public void homeWithoutBannersLoadsTheMainBannersWhenTheNetworkComesAndShowsThem() throws Exception {
        SearchPrefs.defaultInstance = null;
        SearchPrefs.getDefault().alertCriteria = "abcdefghij12345";
        String[] key = new String[1];
        Thread fetch = new Thread(() -> key[0] = new LabourDataStore(RuntimeEnvironment.getApplication(), 20).fetchAccessKey());
        fetch.start();
        while (fetch.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        SearchPrefs.getDefault().setLabel(key[0]);
        Home.mainBanners = null;
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(0, Home.carouselCount);

        new NetworkReadyCallback(home, 0).onAvailable(null);
        for (int i = 0; i < 2000 && Home.carouselCount == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(Home.carouselCount > 0);
        assertEquals(Integer.MAX_VALUE == home.carouselPager.getAdapter().getItemCount(), Home.carouselCount > 1);
    }
}

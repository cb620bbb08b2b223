package com.selritor.ies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import util.AppHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import app.jobalert.SearchPrefs;
import app.labour.data.LabourDataStore;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void aJobLinkOpensTheAppAtThatJobsCard() throws Exception {
        // The t parameter is the Base64 of the order number; setClass sends the link to Splash,
        // and the extra marks the browser it came from.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ies://job?t=" + t("2601-107-1001")))
                .setClass(RuntimeEnvironment.getApplication(), Splash.class)
                .putExtra("com.android.browser.application_id", "com.android.chrome");
        Home home = AppRun.startToHome(link);
        TabStack tabStack = AppRun.follow(home, TabStack.class);
        assertEquals("fragment_url", tabStack.getIntent().getBundleExtra("tab_data").getString("tab"));
        // The navigation settles only after several looper turns, so the test waits for the
        // destination.
        assertTrue(AppRun.runUntil(() -> AppHelpers.findNavController(tabStack).getCurrentDestination().getId()
                == R.id.clipJobListFragment_modular, 30000));
    }

    @Test
    public void anUnknownJobOrALinkWithoutQueryToastsARefusedFetchSaysNoNetworkAndALinkWithoutTOpensHome()
            throws Exception {
        // phone() without startToHome starts no Splash, so signIn provides the install id and key
        // the start-up would leave.
        AppRun.phone();
        signIn();
        // An order number the server does not know gives the request error toast.
        open("ies://job?t=" + t("2699-999-9999"));
        assertTrue(AppRun.runUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.msg_error_request)
                .equals(ShadowToast.getTextOfLatestToast()), 30000));

        // A key the server does not know: the fetch is refused (-2).
        SearchPrefs.getDefault().setLabel(util.ServerHelpers.encrypt("not-the-key", "deeplinktest123"));
        // A known order fetched with the wrong key is expected to end in the no-network dialog.
        open("ies://job?t=" + t("2601-107-1001"));
        String noNetwork = RuntimeEnvironment.getApplication().getString(R.string.gen_no_network);
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && SplashGateTest.texts(ShadowDialog.getLatestDialog()).contains(noNetwork), 30000));

        // A link with no query gives the toast saying the link would open externally.
        open("ies://job");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deep_link_would_open_externally),
                ShadowToast.getTextOfLatestToast());

        // A query without t makes TabStack start Home.
        TabStack noT = open("ies://job?lang=en");
        assertEquals(Home.class.getName(), shadowOf(noT).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds TabStack as Home sends a link: the "fragment_url" tab with the URL in tab_data.
     */
    private static TabStack open(String url) {
        Bundle tabData = new Bundle();
        tabData.putString("tab", "fragment_url");
        tabData.putString("url", url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabStack.class).putExtra("tab_data", tabData);
        return Robolectric.buildActivity(TabStack.class, intent).setup().get();
    }

    /** An install id and its access key from the server, as the start-up leaves them. */
    private static void signIn() throws Exception {
        SearchPrefs.defaultInstance = null;
        SearchPrefs.getDefault().alertCriteria = "deeplinktest123";
        String[] key = new String[1];
        // The fetch runs on its own thread while runUntil keeps turning the main looper; the
        // one-element array carries the key out of the lambda.
        Thread fetch = new Thread(() -> key[0] = new LabourDataStore(RuntimeEnvironment.getApplication(), 20).fetchAccessKey());
        fetch.start();
        // The result of runUntil is not checked; if the fetch outlasts 30 seconds, key[0] is still
        // null when stored.
        AppRun.runUntil(() -> !fetch.isAlive(), 30000);
        SearchPrefs.getDefault().setLabel(key[0]);
    }

    /**
     * NO_WRAP leaves out line breaks, so the encoded order number fits in one query parameter.
     */
    private static String t(String orderNo) {
        return Base64.encodeToString(orderNo.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

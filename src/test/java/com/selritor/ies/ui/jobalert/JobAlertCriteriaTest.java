/*
 * Tests the job alert criteria form, reached through the alert list's criteria button via
 * openCriteria. The first test fills in job type, positions and industry, sends them, and checks
 * four things: the JSON kept as sent, the subscription flags, the matched jobs, and the form
 * restored on reopening. The second test keeps criteria from reaching the server, first with no
 * network and then with a refused access key. It checks that the form stays shown and nothing is
 * recorded as sent. Shared state includes the "IES_PREF" file, the network shadow and the
 * SearchPrefs default instance; changed network and key values are put back afterwards.
 */
package com.selritor.ies.ui.jobalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.jobalert.SearchPrefs;

/** J18: job alert criteria set from the alert list, sent to the server, subscribed, restored. */
@RunWith(RobolectricTestRunner.class)
public class JobAlertCriteriaTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void criteriaAreSavedSubscribedAndRestoredOnReopen() throws Exception {
        TabStack tabs = openCriteria();
        JobAlertCriteriaFragment form = (JobAlertCriteriaFragment) AppRun.shown(tabs);
        form.searchButton.performClick();
        // Sending with no position chosen gives this toast straight away.
        assertEquals(app.getString(R.string.select_position_error), ShadowToast.getTextOfLatestToast());

        // Each selection is followed by 200 ms of running so that listeners, such as the one
        // refilling positions for the job type, have run.
        form.jobTypeSpinner.setSelection(2);
        AppRun.runUntil(() -> false, 200);
        form.positionSpinner.performClick();
        AppRun.runUntil(() -> false, 200);
        ListView titles = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the first two titles of the multi-choice dialog. Each view comes fresh from the
        // adapter, since the dialog list is not laid out.
        for (int i = 0; i < 2; i++) {
            titles.performItemClick(titles.getAdapter().getView(i, null, titles), i, i);
        }
        ShadowDialog.getLatestDialog().dismiss();
        form.industrySpinner.setSelection(2);
        AppRun.runUntil(() -> false, 200);
        form.searchButton.performClick();

        SharedPreferences prefs = app.getSharedPreferences("IES_PREF", 0);
        // Waits for both to be true: the alert flag is set to 1 and the screen has moved back to
        // the list.
        assertTrue(AppRun.runUntil(() -> prefs.getInt("IES_PREF_JOBALERT", 0) == 1
                && AppRun.shown(tabs) instanceof JobAlertListFragment, 10000));
        JSONObject sent = new JSONObject(prefs.getString("pref_alert_backup_criteria", "{}"));
        assertEquals("2", sent.getString("jobTypeId"));
        // The two picked titles are sent as one comma-separated string.
        assertEquals("201,202", sent.getString("titleId1"));
        assertEquals("2", sent.getString("indsId"));
        assertEquals(1, prefs.getInt("IES_WS_JOBALERT", 0));
        // The server matches its catering jobs of those two titles to the alert.
        JobAlertListFragment list = (JobAlertListFragment) AppRun.shown(tabs);
        assertTrue(AppRun.runUntil(() -> list.adapter.getItemCount() == 4, 10000));

        list.criteriaButton.performClick();
        AppRun.runUntil(() -> false, 500);
        JobAlertCriteriaFragment again = (JobAlertCriteriaFragment) AppRun.shown(tabs);
        assertEquals(2, again.jobTypeSpinner.getSelectedItemPosition());
        assertEquals(2, again.positionSpinner.getSelectedItems().size());
        assertEquals(2, again.industrySpinner.getSelectedItemPosition());
    }

    @Test
    public void criteriaNotSentStayOnTheForm() throws Exception {
        TabStack tabs = openCriteria();
        JobAlertCriteriaFragment form = (JobAlertCriteriaFragment) AppRun.shown(tabs);
        // Job type 1 and no industry, so sending is refused with the literal toast below.
        form.jobTypeSpinner.setSelection(1);
        AppRun.runUntil(() -> false, 200);
        form.searchButton.performClick();
        assertEquals("Choose an industry", ShadowToast.getTextOfLatestToast());
        form.industrySpinner.setSelection(6);
        AppRun.runUntil(() -> false, 200);
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // Kept so that the network can be restored after it is switched off.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        form.searchButton.performClick();

        assertEquals(app.getString(R.string.str_apply_job_alert_error_body), ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = app.getSharedPreferences("IES_PREF", 0);
        // Offline, the criteria are stored locally and marked as needing an update, with the
        // industry chosen as 6.
        assertTrue(prefs.getBoolean("NEED_UPDATE_JOBALERT_CRITERIA", false));
        assertEquals("6", new JSONObject(prefs.getString("pref_alert_criteria", "{}")).getString("indsId"));

        // Online again, but the server refuses the request's Auth: nothing is kept as sent.
        shadowOf(network).setActiveNetworkInfo(online);
        SearchPrefs session = SearchPrefs.getDefault();
        Object accessKey = session.extra;
        // A wrong value in the SearchPrefs extra field makes the server refuse the request; the
        // finally block puts the saved value back.
        session.extra = "not-this-device-key";
        try {
            form.searchButton.performClick();
            // The loading view appears at once on the click, before the request finishes.
            assertEquals(View.VISIBLE, form.loadingView.getVisibility());
            assertTrue(AppRun.runUntil(() -> form.loadingView.getVisibility() == View.GONE, 10000));
        } finally {
            session.extra = accessKey;
        }
        assertEquals(form, AppRun.shown(tabs));
        // The backup criteria gain no indsId and the alert flag stays 0, so the refused request is
        // not recorded as sent.
        assertFalse(prefs.getString("pref_alert_backup_criteria", "").contains("indsId"));
        assertEquals(0, prefs.getInt("IES_PREF_JOBALERT", 0));
    }

    private TabStack openCriteria() throws Exception {
        Home home = AppRun.startToHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_job_alert).performClick();
        TabStack tabs = AppRun.follow(home, TabStack.class);
        JobAlertListFragment list = (JobAlertListFragment) AppRun.shown(tabs);
        // Waits for the list to stop loading; the result is ignored and the test goes on even
        // after 10 seconds.
        AppRun.runUntil(() -> list.loadingView.getVisibility() != View.VISIBLE, 10000);
        list.criteriaButton.performClick();
        AppRun.runUntil(() -> AppRun.shown(tabs) instanceof JobAlertCriteriaFragment, 3000);
        return tabs;
    }

}

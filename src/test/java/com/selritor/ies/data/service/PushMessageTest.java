/*
 * Checks the push path through iESFirebaseMessagingService. A message with a "type" becomes a
 * notification that opens TabStack on the tab for that type. A later message reuses the same
 * notification id, and a message without a type posts nothing. A new token is stored in shared
 * preferences and in SearchPrefs, and an empty token leaves it unchanged. A tap in the tray is
 * modelled as the launcher intent with the push data as extras, which the app follows from Home
 * into TabStack. Received messages go through receive, which starts a new service instance for
 * each message.
 */
package com.selritor.ies.data.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jobalert.SearchPrefs;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void tappingAJobAlertPushStartsTheAppIntoTheJobAlertTab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The system tray's tap on a push that arrived while the app was away: the launcher
        // activity with the push's data as extras.
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("type", "1").putExtra("title", "New jobs");
        // startToHome runs the launcher intent through start-up to Home, which then starts
        // TabStack with the push's tab.
        Home home = AppRun.startToHome(tap);
        TabStack tabStack = AppRun.follow(home, TabStack.class);
        // Type "1" maps to the job alert tab, which is passed in the "tab_data" bundle.
        assertEquals("fragment_jobalert", tabStack.getIntent().getBundleExtra("tab_data").getString("tab"));
        // Idling lets navigation inside TabStack settle before the current destination is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The job alert graph, at its alert list.
        assertEquals(R.id.jobAlertListFragment,
                util.AppHelpers.findNavController(tabStack).getCurrentDestination().getId());
    }

    @Test
    public void aPushBecomesOneNotificationThatOpensItsTabAndTheNextOneReplacesIt() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        receive("type", "1", "title", "New jobs", "body", "3 jobs match");
        // The notification is read under id 0; for a data-only message, its title and text come
        // from the "title" and "body" keys.
        Notification first = shadowOf(manager).getNotification(0);
        assertEquals("New jobs", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("3 jobs match", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // contentIntent is a PendingIntent, and its saved intent shows the target activity and the
        // tab bundle.
        Intent opens = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(TabStack.class.getName(), opens.getComponent().getClassName());
        assertEquals("fragment_jobalert", opens.getBundleExtra("tab_data").getString("tab"));

        // The service takes a notification payload over the data keys; the same id replaces the first.
        receive("type", "2", "title", "data title", "gcm.notification.title", "What's new", "gcm.notification.body", "An article");
        // A size of 1 after the second message shows it replaced the first rather than adding a
        // second notification.
        assertEquals(1, shadowOf(manager).size());
        Notification second = shadowOf(manager).getNotification(0);
        assertEquals("What's new", second.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Without a type no notification is made.
        manager.cancelAll();
        // The manager was emptied just before, so a size of zero proves this message posted
        // nothing.
        receive("title", "no type");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aNewTokenIsKeptForTheServerCallsAndAnEmptyOneIgnored() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("IES_PREF", 0);
        // One service instance gets both token intents through onStartCommand with
        // ACTION_NEW_TOKEN, the action the messaging library dispatches on.
        iESFirebaseMessagingService service = Robolectric.buildService(iESFirebaseMessagingService.class).create().get();
        service.onStartCommand(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "tok-1"), 0, 1);
        service.onStartCommand(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", ""), 0, 2);
        // "tok-1" survives the empty token that came after it, and the same value is also kept as
        // SearchPrefs' backupCriteria.
        assertEquals("tok-1", prefs.getString("ldtoken", ""));
        assertEquals("tok-1", SearchPrefs.getDefault().backupCriteria);
    }

    /**
     * Takes alternating keys and values, so the argument count must be even; an odd count reads
     * past the end of the array and throws. Every call builds, creates and starts a new service
     * with an ACTION_RECEIVE intent.
     */
    private static void receive(String... keyValues) {
        Intent push = new Intent(FirebaseMessagingService.ACTION_RECEIVE);
        for (int i = 0; i < keyValues.length; i += 2) {
            push.putExtra(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.buildService(iESFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }
}

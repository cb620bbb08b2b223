/*
 * Turns each incoming Firebase message that carries a "type" data key into a local notification
 * that opens TabStack, and stores every new non-empty registration token. Title and body come from
 * the notification payload when it is present, and from the data map otherwise. The IES_PREF sound
 * and vibrate settings choose the notification's defaults.
 */
package com.selritor.ies.data.service;

import app.jobalert.SearchPrefs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;

public class iESFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set by onNewToken; onMessageReceived opens its own SharedPreferences instead.
     */
    public SharedPreferences prefs;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // A message without a "type" key in its data produces no notification.
        if (remoteMessage.getData().containsKey("type")) {
            String type = remoteMessage.getData().get("type");
            Intent intent = new Intent(this, TabStack.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // Only type "1" adds the tab_data bundle that asks TabStack for the job alert tab; any
            // other type opens TabStack with no tab extra.
            if ("1".equals(type)) {
                bundle.putString("tab", "fragment_jobalert");
                intent.putExtra("tab_data", bundle);
            }
            // With request code 0 and FLAG_UPDATE_CURRENT, every message reuses one PendingIntent
            // and replaces its extras with the newest ones.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // These stay empty strings when the data map lacks the matching key.
            String title = "";
            String body = "";
            if (remoteMessage.getNotification() == null) {
                if (remoteMessage.getData().containsKey("title")) {
                    title = remoteMessage.getData().get("title");
                }
                if (remoteMessage.getData().containsKey("body")) {
                    body = remoteMessage.getData().get("body");
                }
            } else {
                title = remoteMessage.getNotification().getTitle();
                body = remoteMessage.getNotification().getBody();
            }

            SharedPreferences settings = this.getSharedPreferences("IES_PREF", MODE_PRIVATE);
            // Both settings default to true when they have never been saved.
            boolean soundOn = settings.getBoolean("IES_PREF_SOUND", true);
            boolean vibrateOn = settings.getBoolean("IES_PREF_VIBRATE", true);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder noti = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id));
            noti.setColor(Color.alpha(1));
            noti.setContentTitle(title);
            noti.setContentText(body);
            noti.setAutoCancel(true);
            noti.setSmallIcon(R.drawable.ic_small_notificatoin);
            noti.setContentIntent(contentIntent);
            noti.setSound(soundUri);
            // This pattern survives whenever vibration is on. The branches below replace it when
            // vibration is off.
            noti.setVibrate(new long[]{500, 1000, 500});

            if (soundOn && vibrateOn) {
                // Sound and vibration on
                noti.setDefaults(Notification.DEFAULT_ALL);
            } else if (soundOn) {
                // Vibration off
                noti.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                // A pattern that holds only a zero delay replaces the earlier one, so no vibration
                // plays.
                noti.setVibrate(new long[]{0});
            } else if (vibrateOn) {
                // Sound off, vibration on
                noti.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                noti.setSound(null);
            } else {
                // Sound off, and vibration off as well
                noti.setDefaults(Notification.DEFAULT_LIGHTS);
                noti.setVibrate(new long[]{0});
                noti.setSound(null);
                // -1 is NotificationCompat.PRIORITY_LOW.
                noti.setPriority(-1);
            }

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // A fixed id of 0 makes each new notification replace the one posted before it.
            notificationManager.notify(0, noti.build());
        }
    }

    @Override
    public final void onNewToken(String refreshedToken) {
        prefs = this.getSharedPreferences("IES_PREF", android.content.Context.MODE_PRIVATE);
        // An empty token is not stored; a non-empty one goes to both SearchPrefs and the ldtoken
        // preference.
        if (!"".equals(refreshedToken)) {
            SearchPrefs.getDefault().backupCriteria = refreshedToken;
            prefs.edit().putString("ldtoken", refreshedToken).apply();
        }
    }
}

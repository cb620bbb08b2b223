package F;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

/** NotificationCompat.Builder of a push: e title, f text, g tap intent, j priority, o colour. */
public final class o_2 extends NotificationCompat.Builder {
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public int o;
    public final Notification s = new Notification();

    public o_2(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence b(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public final void c(boolean autoCancel) {
        setAutoCancel(autoCancel);
    }

    public final void d(int defaults) {
        setDefaults(defaults);
    }

    public final void f(Uri sound) {
        setSound(sound);
    }

    public final Notification a() {
        setContentTitle(e);
        setContentText(f);
        setContentIntent(g);
        setPriority(j);
        setColor(o);
        setSmallIcon(s.icon);
        setVibrate(s.vibrate);
        return build();
    }
}

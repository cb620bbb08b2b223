package app.handler;

import android.net.ConnectivityManager;
import android.net.Network;

import com.selritor.ies.Splash;

import tasks.CallbackRunnable;

/**
 * Registered by the start-up sync: once the network is available it loads the home banners
 * (main and dedicated) in the background, so Home finds them ready.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final SyncTask task;

    public ConnectivityCallback(SyncTask task, int kind) {
        this.task = task;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        android.content.Context context = ((Splash) this.task.target).getApplicationContext();
        new Thread(new CallbackRunnable(context, 4)).start();
        new Thread(new CallbackRunnable(context, 5)).start();
    }
}

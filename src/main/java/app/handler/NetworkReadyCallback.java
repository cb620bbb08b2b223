package app.handler;

import android.net.ConnectivityManager;
import android.net.Network;

import com.selritor.ies.Home;

import tasks.CallbackRunnable;

/**
 * Starts a background task when the network becomes available.
 */
public final class NetworkReadyCallback extends ConnectivityManager.NetworkCallback
{
    public final Home home;
    public final int kind;

    public NetworkReadyCallback(final Home home, final int kind)
    {
        super();
        this.kind = kind;
        this.home = home;
    }

    @Override
    public final void onAvailable(final Network network)
    {
        // Kind 0 runs CallbackRunnable kind 4 and any other kind runs kind 5. A new thread starts
        // on every onAvailable, so repeated availability starts repeated threads.
        switch (this.kind)
        {
            case 0:
                super.onAvailable(network);
                new Thread(new CallbackRunnable(this, 4)).start();

                break;
            default:
                super.onAvailable(network);
                new Thread(new CallbackRunnable(this, 5)).start();
        }
    }
}

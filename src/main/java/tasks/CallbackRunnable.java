package tasks;

import android.content.Context;

import app.handler.NetworkReadyCallback;
import app.handler.TouchExplorationListener;
import app.labour.data.LabourDataStore;

import com.selritor.ies.Home;

/**
 * Work started by the home screen's callbacks. Kind 3 restarts the carousel auto scroll, kind 4
 * loads the main banners and kind 5 the dedicated banners (on the calling thread); a Home that
 * asked for banners then shows them.
 */
public final class CallbackRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public CallbackRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                Home home = ((TouchExplorationListener) this.owner).home;
                home.autoScrollHandler.postDelayed(home.autoScrollTask, 5000L);
                break;
            }
            case 4:
                new LabourDataStore(context(), 19).loadHomeBannerMain();
                showBanners();
                break;
            default:
                new LabourDataStore(context(), 19).loadHomeBannerDedicated();
                showBanners();
                break;
        }
    }

    private void showBanners() {
        if (this.owner instanceof NetworkReadyCallback) {
            Home home = ((NetworkReadyCallback) this.owner).home;
            home.runOnUiThread(home::showBanners);
        }
    }

    private Context context() {
        if (this.owner instanceof NetworkReadyCallback) {
            return ((NetworkReadyCallback) this.owner).home.getApplicationContext();
        }
        return (Context) this.owner;
    }
}

package clipjob;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import app.codec.JobResponseHandler;
import app.labour.data.LabourDataStore;
import base.BaseListFragment;
import worker.ProgressThread;
import model.ClipItem;
import store.FavouriteStore;

/**
 * Fetches the details of the bookmarked jobs named by ids (getjoborderdetail) into the bookmarks
 * list's store, which the job card reads as type C. Mode 0 reports as GetClippedOrderThread and
 * mode 1 as GetOrderThread.
 */
public final class ClipJobLoadThread extends ProgressThread {
    public final BaseListFragment fragment;
    public final String[] ids;
    public final int mode;

    public ClipJobLoadThread(BaseListFragment fragment, Handler handler, String[] ids, int mode) {
        super(handler);
        this.fragment = fragment;
        this.ids = ids;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.state = 0;
        // Starts at minus the id count and rises by one for each id whose result has all three
        // languages, so 0 means every detail was stored.
        int progress = -this.ids.length;
        FavouriteStore store = FavouriteStore.getClipInstance();
        for (String id : this.ids) {
            try {
                JobResponseHandler response = new LabourDataStore(this.fragment.requireContext(), 20).fetchJobOrderDetail(id);
                if (response.errorCode == -1) {
                    List<ClipItem> details = (List<ClipItem>) response.data;
                    if (details.size() > 0) {
                        store.put(details.get(0).orderNo.substring(0, 13), details);
                    }
                    if (details.size() == 3) {
                        progress++;
                    }
                }
            } catch (IllegalStateException ex) {}
        }
        Message message = this.createProgressMessage(progress);
        message.getData().putString("tag", this.mode == 0 ? "GetClippedOrderThread" : "GetOrderThread");
        this.handler.sendMessage(message);
    }
}

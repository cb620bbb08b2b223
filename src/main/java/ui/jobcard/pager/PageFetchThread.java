/*
 * Background worker that downloads detail records for the given ids into the parent fragment's
 * repository and reports the outcome to a handler. Ids already cached are skipped without a fetch.
 * Before a download, a message with showLoading true is sent. The final message carries progress
 * and the action name, so PageLoadHandler knows which neighbour to insert.
 */
package ui.jobcard.pager;

import app.labour.data.LabourDataStore;

import model.ClipItem;

import app.codec.JobResponseHandler;

import worker.ProgressThread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selritor.ies.ui.jobcard.JobCardFragment;

import java.util.List;

public final class PageFetchThread extends ProgressThread {
    public final JobCardFragment fragment;
    /**
     * Detail ids to fetch, assigned by callers before start().
     */
    public String[] urls = new String[]{};
    public final String action;
    public PageFetchThread(JobCardFragment fragment, Handler handler, String action) {
        super(handler);
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        this.state = 0;
        // This message is the one sent with showLoading true before a download, so the loading
        // view can appear.
        Message message = handler.obtainMessage();
        Bundle messageData = new Bundle();
        messageData.putBoolean("showLoading", false);
        message.setData(messageData);
        int progress = -1;
        for (String url : urls) {
            try { // no item for such url
               if (!fragment.jobCardRepository.details.containsKey(url)) {
                    message.getData().putBoolean("showLoading", true);
                    handler.sendMessage(message);
                    int errorCode;
                    LabourDataStore database =
                        new LabourDataStore(fragment.requireContext(), 20);
                    JobResponseHandler response = database.fetchJobOrderDetail(url);
                    errorCode = response.errorCode;
                    // -1 means success. Any other code is stored on the fragment, with code 3
                    // stored as -1, and the id counts as failed.
                    if (errorCode == -1) {
                        // success
                    } else {
                        if (errorCode == 3)
                            fragment.errorCode = -1;
                        else
                            fragment.errorCode = errorCode;
                        throw new IllegalStateException();
                    }
                    List<ClipItem> list = (List<ClipItem>) response.data;
                    // Records are stored under the first 13 characters of the first record's order
                    // number. A result without exactly 3 records is still stored, but the id
                    // counts as failed.
                    if (list.size() > 0) {
                        fragment.jobCardRepository.put(list.get(0).orderNo.substring(0, 13), list);
                    }
                    if (list.size() == 3) {
                    } else {
                        throw new IllegalStateException();
                    }
                }
                // progress reflects only the last id processed, so a later success overwrites an
                // earlier failure.
                progress = 1;
            } catch (IllegalStateException e) {
                progress = -1;
            }
        }
        // An empty urls array reports 1, meaning success.
        Message msg = createProgressMessage(urls.length == 0 ? 1 : progress);
        msg.getData().putBoolean("showLoading", false);
        msg.getData().putString("action", action);
        handler.sendMessage(msg);
    }
}

/*
 * Loads the dedicated vacancy list's page state on a worker thread through
 * SoldaTraListFragment.loadPageState and posts the outcome to the handler. Mode 0 and every other
 * mode do the same work and differ only in the tag put in the message.
 */
package app.soldatra.ui;

import worker.ProgressThread;
import app.handler.FragmentMessageHandler;

import android.os.Message;

import com.selritor.ies.ui.soldatra.SoldaTraListFragment;

public final class GetJobsThread extends ProgressThread {
    public final int mode;
    public final SoldaTraListFragment fragment;

    public GetJobsThread(SoldaTraListFragment fragment, FragmentMessageHandler handler, int mode) {
        super(handler);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.state = 0;
                int status = SoldaTraListFragment.loadPageState(fragment);
                // Any positive status is reported as 1, while zero and negative statuses pass
                // through unchanged. For example, 7 becomes 1 and -2 stays -2.
                Message message = this.createProgressMessage(status > 0 ? 1 : status);
                message.getData().putString("tag", "GetJobsBufferThread");
                this.handler.sendMessage(message);
                break;

            default:
                this.state = 0;
                int status3 = SoldaTraListFragment.loadPageState(fragment);
                Message message3 = this.createProgressMessage(status3 > 0 ? 1 : status3);
                message3.getData().putString("tag", "GetJobsThread");
                this.handler.sendMessage(message3);
                break;
        }
    }
}

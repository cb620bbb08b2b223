/*
 * Background thread that prepares the job alert list's current page through
 * JobAlertListFragment.preparePage and reports the outcome to the handler as a progress message.
 * Both modes do the same work and differ only in the message tag: mode 0 sends
 * "GetJobsBufferThread", and any other mode sends "GetJobsThread".
 */
package app.jobalert.listener;

import android.os.Message;

import app.handler.FragmentMessageHandler;

import com.selritor.ies.ui.jobalert.JobAlertListFragment;

import worker.ProgressThread;

public final class JobsLoadThread extends ProgressThread {
    public final int mode;
    public final JobAlertListFragment fragment;

    public JobsLoadThread(JobAlertListFragment fragment, FragmentMessageHandler handler, int mode) {
        super(handler);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                state = 0;
                int size = JobAlertListFragment.preparePage(fragment);
                // Any positive count collapses to 1, while 0 or a negative value is sent as
                // returned. For example, 25 prepared items report 1, and 0 reports 0.
                if (size > 0) {
                    size = 1;
                }
                Message message = createProgressMessage(size);
                // The receiver can use the tag to tell which mode produced an otherwise identical
                // progress message.
                message.getData().putString("tag", "GetJobsBufferThread");
                handler.sendMessage(message);
                break;
            default:
                state = 0;
                size = JobAlertListFragment.preparePage(fragment);
                if (size > 0) {
                    size = 1;
                }
                Message message2 = createProgressMessage(size);
                message2.getData().putString("tag", "GetJobsThread");
                handler.sendMessage(message2);
        }
    }
}

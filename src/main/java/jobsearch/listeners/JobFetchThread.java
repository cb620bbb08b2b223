/*
 * Runs the job search list's page preparation off the UI thread and reports the outcome to the
 * fragment's message handler. Both modes do the same work; mode 0 tags the message
 * "GetJobsBufferThread" and every other mode tags it "GetJobsThread", so the handler can tell the
 * two requests apart.
 */
package jobsearch.listeners;

import app.handler.FragmentMessageHandler;

import android.os.Message;

import com.selritor.ies.ui.jobsearch.JobSearchListFragment;

import worker.ProgressThread;

public final class JobFetchThread extends ProgressThread {
    public final JobSearchListFragment fragment;
    public final int mode;

    public JobFetchThread(JobSearchListFragment fragment,
                          FragmentMessageHandler handler, int mode) {
        super(handler);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                state = 0;
                int bufferResult = JobSearchListFragment.preparePage(fragment);
                // Any positive result is reduced to 1, while zero and negative results pass
                // through unchanged, so 7 becomes 1 and -2 stays -2.
                Message bufferMessage = createProgressMessage(bufferResult > 0 ? 1 : bufferResult);
                bufferMessage.getData().putString("tag", "GetJobsBufferThread");
                handler.sendMessage(bufferMessage);

                break;
            default:
                state = 0;
                int jobsResult = JobSearchListFragment.preparePage(fragment);
                Message jobsMessage = createProgressMessage(jobsResult > 0 ? 1 : jobsResult);
                jobsMessage.getData().putString("tag", "GetJobsThread");
                handler.sendMessage(jobsMessage);

                break;

        }
    }
}

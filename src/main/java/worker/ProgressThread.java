package worker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Base of the loader threads: each one reports its outcome to a Handler as a Message whose data
 * holds an int "progress". state (also read as status and runState) is 0 while a run is going;
 * a thread that has not started holds 1, so callers start it only for a non-zero value and
 * interrupt it only for 0.
 */
public abstract class ProgressThread extends Thread {
    public final Handler handler;
    public int state = 1;
    public int status = 1;

    public ProgressThread(Handler handler) {
        this.handler = handler;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    /** Kotlin callers read the run state as runState. */
    public final int getRunState() {
        return this.state;
    }

    /** Marks the thread as running. */
    public final void reset() {
        this.state = 0;
        this.status = 0;
    }

    public final Message createProgressMessage(int progress) {
        Message message = this.handler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt("progress", progress);
        message.setData(data);
        return message;
    }
}

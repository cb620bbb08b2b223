package work;

import app.labour.data.LabourDataStore;

import service.AppUpdateStore;

/**
 * Background step run on its own thread. Kind 2 is the start-up version check: it writes the
 * newest published version into out[0].
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final String[] out;

    public TaskRunnable(int kind, LabourDataStore client, String[] out) {
        this.kind = kind;
        this.out = out;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // The store's listing of the app: its newest published version.
                this.out[0] = AppUpdateStore.offeredVersion();
                break;
            default:
                break;
        }
    }
}

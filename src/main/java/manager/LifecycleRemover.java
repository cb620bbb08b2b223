/*
 * A Glide lifecycle listener whose only action is on destroy; start and stop do nothing.
 */
package manager;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.HashMap;

import app.labour.data.LabourDataStore;

/**
 * Drops the lifecycle's RequestManager from the store when the lifecycle is destroyed.
 */
public class LifecycleRemover implements LifecycleListener {
    public final LabourDataStore store;
    public final androidx.lifecycle.Lifecycle lifecycle;

    public LifecycleRemover(LabourDataStore store, androidx.lifecycle.Lifecycle lifecycle) {
        this.store = store;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Casts the store's primary field to a raw HashMap and removes the entry keyed by this
     * lifecycle. The field must therefore hold a HashMap.
     */
    @Override
    public void onDestroy() {
        ((HashMap) store.primary).remove(lifecycle);
    }
}

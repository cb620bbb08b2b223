/*
 * Registers itself with the androidx lifecycle as soon as it is constructed. From then on, each
 * start, stop and destroy event is passed on to every registered Glide listener. A listener added
 * later is first brought up to the lifecycle's current state, so it never misses the state it
 * joins in. After the destroy event, the bridge unregisters itself from the lifecycle.
 */
package manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.HashSet;

/**
 * Glide's LifecycleLifecycle: passes an androidx lifecycle's start, stop and destroy on to Glide's
 * listeners.
 */
public class LifecycleBridge implements com.bumptech.glide.manager.Lifecycle, LifecycleEventObserver {
    public final HashSet<LifecycleListener> listeners = new HashSet<>();
    public final androidx.lifecycle.Lifecycle lifecycle;

    public LifecycleBridge(androidx.lifecycle.Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        // A destroyed lifecycle gets onDestroy, and STARTED or RESUMED gets onStart. INITIALIZED
        // or CREATED gets onStop.
        Lifecycle.State state = lifecycle.getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (state.isAtLeast(Lifecycle.State.STARTED)) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The loop runs over a copy of the set, so a listener that adds or removes listeners
        // during its callback cannot upset this iteration.
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            // Create, resume, pause and any other events are not passed on.
            if (event == Lifecycle.Event.ON_START) {
                listener.onStart();
            } else if (event == Lifecycle.Event.ON_STOP) {
                listener.onStop();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                listener.onDestroy();
            }
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this);
        }
    }
}

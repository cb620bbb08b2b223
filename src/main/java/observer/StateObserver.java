package observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import pager.FragmentMediator;

/**
 * Watches the host's lifecycle: each event brings the page fragments' lifecycles up to date.
 */
public final class StateObserver implements LifecycleEventObserver {
    public final FragmentMediator mediator;

    public StateObserver(FragmentMediator mediator, int kind) {
        this.mediator = mediator;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        mediator.updateFragmentMaxLifecycle(false);
    }
}

package app.backpress

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Helper class that is responsible for adding a [OnBackPressedCallback] an
 * [OnBackPressedDispatcher] while the associated
 * [Lifecycle] is at least started and ensuring that callback is removed when
 * the associated [Lifecycle] is stopped.
 */
internal class LifecycleOnBackPressedCancellable(
    private val dispatcher: OnBackPressedDispatcher,
    private val lifecycle: Lifecycle,
    private val onBackPressedCallback: OnBackPressedCallback
) : LifecycleEventObserver, OnBackPressedCancellable {
    var cancellable: CallbackCancellable? = null
    init {
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // ON_START registers the callback with the dispatcher. ON_STOP only drops that
        // registration and keeps this observer, so the next ON_START registers it again.
        if (event == Lifecycle.Event.ON_START) {
            cancellable = dispatcher.addCancellableCallback(onBackPressedCallback)
        } else if (event == Lifecycle.Event.ON_STOP) {
            cancellable?.cancel()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            cancel()
        }
    }

    /**
     * Removing the observer first stops later events from registering the callback again. Nulling
     * cancellable means a repeated call finds nothing left to cancel.
     */
    override fun cancel() {
        lifecycle.removeObserver(this)
        onBackPressedCallback.cancellables.remove(this)
        cancellable?.cancel()
        cancellable = null
    }
}

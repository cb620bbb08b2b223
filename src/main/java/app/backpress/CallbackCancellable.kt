package app.backpress

/**
 * Removes its callback from the dispatcher when cancelled.
 */
class CallbackCancellable(
    private val dispatcher: OnBackPressedDispatcher,
    private val onBackPressedCallback: OnBackPressedCallback
) : OnBackPressedCancellable {
    override fun cancel() {
        dispatcher.onBackPressedCallbacks.remove(onBackPressedCallback)
        // Clears the current callback so the dispatcher no longer holds a callback that has been
        // removed.
        if (dispatcher.currentCallback == onBackPressedCallback) {
            dispatcher.currentCallback = null
        }
        onBackPressedCallback.cancellables.remove(this)
        // Notifies once, then drops the hook so later changes stop refreshing this dispatcher.
        onBackPressedCallback.onEnabledChanged?.invoke()
        onBackPressedCallback.onEnabledChanged = null
    }
}

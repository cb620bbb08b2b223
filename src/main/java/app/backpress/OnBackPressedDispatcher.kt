package app.backpress

/**
 * Keeps back-press callbacks in the order they were added (androidx.activity's
 * OnBackPressedDispatcher): the last enabled one handles a back press.
 */
class OnBackPressedDispatcher {
    val onBackPressedCallbacks = ArrayDeque<OnBackPressedCallback>()
    var currentCallback: OnBackPressedCallback? = null
    var hasEnabledCallbacks = false
        private set

    fun addCancellableCallback(onBackPressedCallback: OnBackPressedCallback): CallbackCancellable {
        onBackPressedCallbacks.add(onBackPressedCallback)
        val cancellable = CallbackCancellable(this, onBackPressedCallback)
        onBackPressedCallback.cancellables.add(cancellable)
        updateEnabledCallbacks()
        onBackPressedCallback.onEnabledChanged = EnabledCallbacksFunction(this)
        return cancellable
    }

    fun updateEnabledCallbacks() {
        hasEnabledCallbacks = onBackPressedCallbacks.any { it.isEnabled }
    }
}

package app.backpress

/**
 * Function object that refreshes the enabled callbacks of the dispatcher.
 */
class EnabledCallbacksFunction(
    private val dispatcher: OnBackPressedDispatcher
) : Function0<Unit> {

    /**
     * Keeps no state, so every call runs a full dispatcher refresh.
     */
    override fun invoke() {
        dispatcher.updateEnabledCallbacks()
    }
}

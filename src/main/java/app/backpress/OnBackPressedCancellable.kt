package app.backpress

/**
 * A registration of a back-press callback that can be undone (androidx.activity's Cancellable).
 */
interface OnBackPressedCancellable {
    fun cancel()
}

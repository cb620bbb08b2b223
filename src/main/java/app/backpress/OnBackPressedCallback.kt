package app.backpress

/**
 * The back-press callback of this package is androidx.activity's OnBackPressedCallback (n_2).
 */
typealias OnBackPressedCallback = n_2

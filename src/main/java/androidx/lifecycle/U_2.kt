package androidx.lifecycle

/**
 * ViewModel under its shrunk name.
 */
typealias U_2 = ViewModel

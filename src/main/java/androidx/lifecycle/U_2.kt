package androidx.lifecycle

/** ViewModel of the list screens' models. */
typealias U_2 = ViewModel

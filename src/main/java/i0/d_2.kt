package i0

/**
 * CreationExtras under its shrunk name.
 */
typealias d_2 = androidx.lifecycle.viewmodel.CreationExtras

package i0

/** CreationExtras of the view-model factories. */
typealias d_2 = androidx.lifecycle.viewmodel.CreationExtras

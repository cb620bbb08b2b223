package i0

/**
 * The same ViewModel initializer as initializer.ClassInitializer, under the name the Kotlin callers use.
 */
typealias e_2 = initializer.ClassInitializer

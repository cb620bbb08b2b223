package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** ViewModelProvider.Factory of the list screens: a is create(Class), l create(Class, extras). */
interface W_2 : ViewModelProvider.Factory {
    fun a(kClass: Class<*>): ViewModel

    fun l(kClass: Class<*>, extras: CreationExtras): ViewModel

    fun p(kClass: KClass<*>, extras: CreationExtras): ViewModel

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = a(modelClass) as T

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = l(modelClass, extras) as T
}

/*
 * A ViewModelProvider.Factory whose two create overloads forward to the matching createModel and
 * cast the result to the requested type, so implementers only write createModel.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * ViewModelProvider.Factory of the list screens: create(Class) and create(Class, extras) go to
 * createModel.
 */
interface ViewModelFactory : ViewModelProvider.Factory {
    fun createModel(kClass: Class<*>): ViewModel

    fun createModel(kClass: Class<*>, extras: CreationExtras): ViewModel

    fun createModel(kClass: KClass<*>, extras: CreationExtras): ViewModel

    /**
     * The cast is unchecked under erasure: if createModel returns the wrong class, the
     * ClassCastException shows up only where the caller uses the model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = createModel(modelClass) as T

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = createModel(modelClass, extras) as T
}

package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.W_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * JvmViewModelProviders: createViewModel creates the model of the class through the factory, with
 * any extras.
 */
public final class ViewModelProviders {
    private ViewModelProviders() {
    }

    public static ViewModel createViewModel(W_2 factory, KClass modelClass, CreationExtras extras) {
        try {
            return factory.l(JvmClassMappingKt.getJavaClass(modelClass), extras);
        } catch (AbstractMethodError e) {
            return factory.a(JvmClassMappingKt.getJavaClass(modelClass));
        }
    }
}

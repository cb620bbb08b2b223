package factory;

import androidx.lifecycle.ViewModel;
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

    public static ViewModel createViewModel(ViewModelFactory factory, KClass modelClass, CreationExtras extras) {
        try {
            return factory.createModel(JvmClassMappingKt.getJavaClass(modelClass), extras);
        } catch (AbstractMethodError e) {
            return factory.createModel(JvmClassMappingKt.getJavaClass(modelClass));
        }
    }
}

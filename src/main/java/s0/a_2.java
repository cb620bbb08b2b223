package s0;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.W_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** JvmViewModelProviders: a creates the model of the class through the factory, with any extras. */
public final class a_2 {
    private a_2() {
    }

    public static ViewModel a(W_2 factory, KClass modelClass, CreationExtras extras) {
        try {
            return factory.l(JvmClassMappingKt.getJavaClass(modelClass), extras);
        } catch (AbstractMethodError e) {
            return factory.a(JvmClassMappingKt.getJavaClass(modelClass));
        }
    }
}

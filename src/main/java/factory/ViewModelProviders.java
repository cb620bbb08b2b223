package s0;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.W_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.d_2;

/** JvmViewModelProviders: a creates the model of the class through the factory, with any extras. */
public final class a_2 {
    private a_2() {
    }

    public static ViewModel a(W_2 factory, d_2 modelClass, CreationExtras extras) {
        try {
            return factory.l(modelClass.jClass, extras);
        } catch (AbstractMethodError e) {
            return factory.a(modelClass.jClass);
        }
    }
}

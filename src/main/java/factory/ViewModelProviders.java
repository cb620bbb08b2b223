package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.W_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.d_2;

/**
 * JvmViewModelProviders: createViewModel creates the model of the class through the factory, with
 * any extras.
 */
public final class ViewModelProviders {
    private ViewModelProviders() {
    }

    public static ViewModel createViewModel(W_2 factory, d_2 modelClass, CreationExtras extras) {
        try {
            return factory.l(modelClass.jClass, extras);
        } catch (AbstractMethodError e) {
            return factory.a(modelClass.jClass);
        }
    }
}

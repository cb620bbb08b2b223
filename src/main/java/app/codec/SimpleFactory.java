package app.codec;

import q2.c_2;
import update.UpdateListenerRegistry;

/**
 * The app-update component's factory of the install-state listener registry (a generated Dagger
 * factory).
 */
public final class SimpleFactory implements c_2 {
    public SimpleFactory(c_2 contextProvider) {
    }

    @Override
    public Object zza() {
        return new UpdateListenerRegistry();
    }
}

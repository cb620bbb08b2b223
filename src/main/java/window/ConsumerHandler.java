/*
 * Forwards calls made on a dynamic proxy to callback. A one-argument accept casts its argument to
 * the Java class of clazz and passes it to callback's invoke. equals compares the other object
 * with the proxy by identity, and hashCode and toString come from callback. Any other method, or
 * these names with a different argument count, throws UnsupportedOperationException.
 */
package window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import functions.Producer;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Turns calls on a proxied Consumer into calls of the callback (androidx.window's ConsumerHandler):
 * accept passes its argument, cast to clazz, to the callback.
 */
public final class ConsumerHandler implements InvocationHandler {
    public final KClass clazz;
    public final Producer callback;

    public ConsumerHandler(KClass clazz, Producer callback) {
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        // A proxy passes null args for a method with no parameters, so a null array is counted as
        // zero arguments.
        int count = args == null ? 0 : args.length;
        if (name.equals("accept") && count == 1) {
            // Class.cast throws ClassCastException when the argument is not an instance of clazz's
            // Java class, so a wrongly typed value never reaches callback.
            callback.invoke(JvmClassMappingKt.getJavaClass(clazz).cast(args[0]));
            return null;
        }
        if (name.equals("equals") && count == 1) {
            return proxy == args[0];
        }
        if (name.equals("hashCode") && count == 0) {
            return callback.hashCode();
        }
        if (name.equals("toString") && count == 0) {
            return callback.toString();
        }
        throw new UnsupportedOperationException("Unexpected method call object:" + proxy + ", method: " + method + ", args: " + args);
    }
}

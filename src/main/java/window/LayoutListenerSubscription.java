package window;

import java.lang.reflect.Method;

/**
 * A registered window-layout listener: what removing it again takes (androidx.window's Subscription).
 */
public final class LayoutListenerSubscription {
    public LayoutListenerSubscription(Method removeMethod, Object component, Object listener) {
    }
}

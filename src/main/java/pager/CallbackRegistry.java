package pager;

import java.util.List;

/**
 * The page adapter's fragment event callbacks. dispatchPostEvents runs the post-event actions
 * collected while a transaction was made.
 */
public final class CallbackRegistry {
    public Object callbacks;

    public CallbackRegistry(int kind) {
    }

    public static void dispatchPostEvents(List postEvents) {
        for (Object event : postEvents) {
            ((Runnable) event).run();
        }
    }
}

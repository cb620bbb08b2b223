package sync;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Gate the start-up work waits on. Each blocking dialog raises count by one; await() returns once
 * count is back to 0 (or at once when nothing raised it).
 */
public final class ThreadGate {
    public ReentrantLock lock;
    public Condition condition;
    public int count;

    public final void await() throws InterruptedException {
        this.lock.lock();
        try {
            while (this.count > 0) {
                this.condition.await();
            }
        } finally {
            this.lock.unlock();
        }
    }
}

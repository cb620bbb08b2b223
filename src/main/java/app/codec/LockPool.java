package app.codec;

import java.util.ArrayDeque;

import cache.WriteLock;

/**
 * Glide's DiskCacheWriteLocker.WriteLockPool: keeps up to its size of released locks for reuse.
 */
public class LockPool {
    public final int maxSize;
    public final ArrayDeque<WriteLock> pool = new ArrayDeque<>();

    public LockPool(int maxSize) {
        this.maxSize = maxSize;
    }

    public void offer(WriteLock writeLock) {
        synchronized (pool) {
            if (pool.size() < maxSize) {
                pool.offer(writeLock);
            }
        }
    }
}

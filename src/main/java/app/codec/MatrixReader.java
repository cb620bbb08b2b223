package app.codec;

import androidx.core.util.Pools;

import matrix.ModeTable;

/**
 * Reads with the given mode table and url source; built over a pool, it hands out and takes back
 * the pool's objects (acquire, release).
 */
public class MatrixReader {
    public final ModeTable modes;
    public final UrlSource url;
    public final Pools.Pool pool;

    public MatrixReader(ModeTable modes, UrlSource url) {
        this.modes = modes;
        this.url = url;
        this.pool = null;
    }

    public MatrixReader(Pools.Pool pool) {
        this.modes = null;
        this.url = null;
        this.pool = pool;
    }

    public Object acquire() {
        return pool.acquire();
    }

    public boolean release(Object instance) {
        return pool.release(instance);
    }
}

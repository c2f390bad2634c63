/*
 * Fixed-capacity pool whose acquire and release each run under one private lock, so several
 * threads can share it; release returns false when the pool is full.
 */
package pool;

import androidx.core.util.Pools;

public final class SynchronizedPool extends Pools.SimplePool {
    public final Object lock;

    public SynchronizedPool(int capacity) {
        super(capacity);
        this.lock = new Object();
    }

    @Override
    public final Object acquire() {
        synchronized(this.lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object instance) {
        synchronized(this.lock) {
            return super.release(instance);
        }
    }
}

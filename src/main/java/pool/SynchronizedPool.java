package pool;

import util.BasicPool;

/**
 * Acquire and release both hold the same lock object, so these two calls never run concurrently.
 */
public final class SynchronizedPool extends BasicPool {
    public final Object lock;

    public SynchronizedPool(int capacity) {
        super(capacity, 1);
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

/*
 * An LRU cache whose constructor picks one of two modes. Type 0 takes its limit from the caller,
 * weighs each resource by its size, and passes evicted resources to the engine's recycler. Type 1
 * has a limit of 500 and weighs every entry as 1. On eviction it returns the model key to the
 * shared ModelKey pool.
 */
package app.cache2;

import app.cache.LruCache;
import app.engine.Engine;
import app.engine.Resource;
import app.load.Key;
import app.model.ModelKey;

import java.util.ArrayDeque;
import java.util.Objects;

public final class ResourceLruCache extends LruCache implements MemoryCache {

    /**
     * Only the type 1 constructor sets this, to an ActionHandler. Type 0 casts it to a
     * ResourceRemovedListener and then to Engine, and skips recycling while it is null.
     */
    public Object listener;
    public final int type;

    public ResourceLruCache(ActionHandler handler) {
        super(500);
        type = 1;
        this.listener = handler;
    }

    public ResourceLruCache(long j) {
        super(j);
        type = 0;
    }

    @Override
    public final int getSize(Object item) {
        switch (this.type) {
            case 0: {
                Resource resource = (Resource) item;
                // A null resource still weighs 1.
                if (resource == null) {
                    return 1;
                }
                return resource.getSize();
            }
            default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object item, Object value) {
        switch (this.type) {
            case 0: {
                Key key = (Key) item;
                Resource resource = (Resource) value;
                ResourceRemovedListener removedListener = (ResourceRemovedListener) this.listener;
                if (removedListener != null && resource != null) {
                    ((Engine) removedListener).recycler.recycle(resource, true);
                    return;
                }
                return;
            }
            default: {
                ModelKey modelKey = (ModelKey) item;
                Objects.requireNonNull(modelKey);
                ArrayDeque arrayDeque = ModelKey.pool;
                // The pool is a static deque shared across callers, so the offer is made while
                // holding its lock.
                synchronized (arrayDeque) {
                    arrayDeque.offer(modelKey);
                }
                return;
            }
        }
    }
}

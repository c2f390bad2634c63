/*
 * Holds a deque used as a pool; type 1 creates it with an initial capacity of zero, any other type
 * with the default capacity.
 */
package app.cache2;

import app.cache.Util;

import java.util.ArrayDeque;

public final class ArrayPool {
    public final ArrayDeque pool;

    public ArrayPool(int type) {
        switch (type) {
            case 1:
                char[] hexChars = Util.hexChars;
                this.pool = new ArrayDeque(0);
                return;
            default:
                this.pool = new ArrayDeque();
        }
    }
}

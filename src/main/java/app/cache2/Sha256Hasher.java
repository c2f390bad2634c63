package app.cache2;

import app.pool.PoolState;
import app.pool.Poolable;

import java.security.MessageDigest;

/**
 * Poolable wrapper around a digest, tracked by the pool through its own PoolState.
 */
public final class Sha256Hasher implements Poolable {
    public final PoolState buffer = new PoolState();
    public final MessageDigest digest;

    public Sha256Hasher(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final PoolState getPoolState() {
        return this.buffer;
    }
}

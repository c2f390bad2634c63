package app.cache2;

import com.bumptech.glide.util.pool.FactoryPools.Poolable;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Poolable wrapper around a digest, tracked by the pool through its own StateVerifier.
 */
public final class Sha256Hasher implements Poolable {
    public final StateVerifier buffer = StateVerifier.newInstance();
    public final MessageDigest digest;

    public Sha256Hasher(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return this.buffer;
    }
}

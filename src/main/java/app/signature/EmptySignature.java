package app.signature;

import keys.CacheKey;

import java.security.MessageDigest;

/**
 * Shared instance that adds no bytes to a digest.
 */
public final class EmptySignature implements CacheKey {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}

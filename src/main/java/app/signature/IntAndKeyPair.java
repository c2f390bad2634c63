/*
 * A Glide cache key that pairs an int with another key. The digest takes the inner key's bytes and
 * then the int, and equals and hashCode depend on both parts.
 */
package app.signature;

import app.cache.Util;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntAndKeyPair implements Key {
    public final int number;
    public final Key key;

    public IntAndKeyPair(int number, Key key) {
        this.number = number;
        this.key = key;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // ByteBuffer is big-endian by default, so the number 1 adds the bytes 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(number).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof IntAndKeyPair) {
            IntAndKeyPair that = (IntAndKeyPair) o;
            return number == that.number && key.equals(that.key);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Util.combineHash(number, key);
    }
}

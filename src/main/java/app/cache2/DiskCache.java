package app.cache2;

import app.engine.CacheWriter;
import app.load.Key;

import java.io.File;

/**
 * File-backed cache addressed by Key. Writers supply the content for put.
 */
public interface DiskCache {
    File getFile(Key key);

    void put(Key key, CacheWriter writer);

    void clear();
}

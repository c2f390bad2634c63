/*
 * Contract for a file cache addressed by Glide keys and filled through Glide disk cache writers.
 */
package app.cache2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache.Writer;

import java.io.File;

public interface DiskCache {
    File getFile(Key key);

    void put(Key key, Writer writer);

    void clear();
}

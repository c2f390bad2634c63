/*
 * A size-bounded cache that evicts least recently used entries: the map keeps access order, put
 * adds each item's size and then trims from the oldest end, and subclasses override getSize and
 * onItemEvicted.
 */
package app.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
  public final LinkedHashMap cache = new LinkedHashMap(100, 0.75f, true);
  public final long initialMaxSize;
  public long maxSize;
  public long currentSize;

  public LruCache(long size) {
    this.initialMaxSize = size;
    this.maxSize = size;
  }

  public final synchronized Object get(Object key) {
    SizedEntry entry = (SizedEntry) cache.get(key);
    return entry != null ? entry.value : null;
  }

  public final synchronized Object put(Object key, Object item) {
    final int itemSize = getSize(item);
    // An item at least as large as the limit is never stored; it goes straight to onItemEvicted,
    // and any entry already under the key stays.
    if (itemSize >= maxSize) {
      onItemEvicted(key, item);
      return null;
    }

    if (item != null) {
      currentSize += itemSize;
    }
    SizedEntry newEntry = item == null ? null : new SizedEntry(itemSize, item);
    SizedEntry old = (SizedEntry) cache.put(key, newEntry);
    if (old != null) {
      currentSize -= old.size;
      if (!old.value.equals(item)) {
        onItemEvicted(key, old.value);
      }
    }
    trimToSize(maxSize);
    return old != null ? old.value : null;
  }

  public final synchronized void trimToSize(long size) {
    Map.Entry last;
    // With a limit of 10 and 8 used, adding a size-3 item makes 11, so entries are removed from
    // the least recently used end until the total is 10 or less.
    while (currentSize > size) {
      Iterator<Map.Entry> cacheIterator = cache.entrySet().iterator();
      last = cacheIterator.next();
      SizedEntry toRemove = (SizedEntry) last.getValue();
      currentSize -= toRemove.size;
      Object key = last.getKey();
      cacheIterator.remove();
      onItemEvicted(key, toRemove.value);
    }
  }

  public int getSize(Object item) {
    return 1;
  }

  public void onItemEvicted(Object key, Object item) { }
}

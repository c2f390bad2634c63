/*
 * Holds a shared fallback ConverterSet that maps Object to Object through a single ConverterInfo
 * with a DefaultSerializer. Each holder instance also gets its own cache map and an atomic slot
 * for a pending result.
 */
package app.converter;

import collection.CacheMap;
import engine.ConverterInfo;
import engine.ConverterSet;
import transcode.DefaultSerializer;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterHolder {
    public static final ConverterSet defaultConverters = new ConverterSet(
            Object.class, Object.class, Object.class,
            Collections.singletonList(new ConverterInfo(Object.class, Object.class, Object.class, Collections.emptyList(), new DefaultSerializer(), null)),
            null);
    public final CacheMap cache = new CacheMap();
    public final AtomicReference pendingResult = new AtomicReference<>();
}

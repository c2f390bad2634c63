/*
 * Keeps decoder entries grouped into lists under string keys, with a separate key list recording
 * the order in which keys were first used. getOrCreateList registers a key and returns its mutable
 * list for callers to fill. findConverters walks the keys in that order to collect the distinct
 * target types reachable from a source type. Both methods synchronize on the registry, so callers
 * that fill a returned list outside it are not covered.
 */
package app.converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ConverterRegistry {
    public List keys;
    public Map entries;

    public ConverterRegistry(int mode) {
        if(mode != 1) {
            entries = new HashMap();
            keys = new ArrayList();
            return;
        }
        
        entries = new HashMap();
        keys = new ArrayList();
    }

    public final synchronized ArrayList findConverters(Class sourceType, Class targetType)
    {
        ArrayList result = new ArrayList();
        Iterator iter = keys.iterator();
        String key;
        while (iter.hasNext()) {
            key = (String)iter.next();
            List entries = (List)this.entries.get(key);
            // A key in the order list that has no list in the map is skipped.
            if (entries == null)
                continue;
            Iterator iter2 = entries.iterator();
            ConverterEntry entry;
            while (iter2.hasNext()) {
                entry = (ConverterEntry) iter2.next();
                // An entry matches when it accepts sourceType or a supertype of it and yields
                // targetType or a subtype of it; for example an Object-to-String entry matches a
                // query from Integer to CharSequence. Repeated target types are dropped, keeping
                // first-seen order.
                if (entry.sourceType.isAssignableFrom(sourceType) && targetType.isAssignableFrom(entry.targetType) && !result.contains(entry.targetType))
                    result.add(entry.targetType);
            }
        }

        return result;
    }

    public final synchronized List getOrCreateList(String key) {
        // The contains check keeps each key in the order list at most once across repeated calls.
        if (!keys.contains(key))
            keys.add(key);

        List entries = (List) this.entries.get(key);
        if (Objects.isNull(entries)) {
            entries = new ArrayList();
            this.entries.put(key, entries);
        }

        return entries;
    }
}

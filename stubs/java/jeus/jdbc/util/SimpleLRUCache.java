// Stand-in for the JEUS server: a bounded least-recently-used cache that counts its use.
package jeus.jdbc.util;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleLRUCache<K, V> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int capacity;
    private final LinkedHashMap<K, V> entries;
    private long accessCount;
    private long hitCount;
    private long missCount;
    private long addCount;
    private long removeCount;

    public SimpleLRUCache(int capacity) {
        this.capacity = capacity;
        this.entries = new LinkedHashMap<>(16, 0.75f, true);
    }

    public synchronized V get(K key) {
        accessCount++;
        V value = entries.get(key);
        if (value == null) {
            missCount++;
        } else {
            hitCount++;
        }
        return value;
    }

    public synchronized void put(K key, V value) {
        if (entries.put(key, value) == null) {
            addCount++;
        }
        while (entries.size() > capacity) {
            Map.Entry<K, V> eldest = entries.entrySet().iterator().next();
            entries.remove(eldest.getKey());
            removeCount++;
        }
    }

    public synchronized long getAccessCount() {
        return accessCount;
    }

    public synchronized long getHitCount() {
        return hitCount;
    }

    public synchronized long getMissCount() {
        return missCount;
    }

    public synchronized long getAddCount() {
        return addCount;
    }

    public synchronized long getRemoveCount() {
        return removeCount;
    }

    public synchronized int getCurrentSize() {
        return entries.size();
    }
}

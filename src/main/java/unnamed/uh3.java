/*
 * Collects key-value pairs into the map from qh3.b(size), chaining through a(key, value), where a
 * repeated key replaces its value. a() returns an unmodifiable view of that map, or
 * Collections.emptyMap() when nothing was added.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class uh3<K, V> {
    public final Map<K, V> a;

    public uh3(int size) {
        this.a = qh3.b(size);
    }

    public static <K, V> uh3<K, V> a(int size) {
        return new uh3<K, V>(size);
    }

    public uh3<K, V> a(K key, V value) {
        this.a.put(key, value);
        return this;
    }

    public Map<K, V> a() {
        if (this.a.size() != 0) {
            return Collections.unmodifiableMap(this.a);
        }
        return Collections.emptyMap();
    }
}

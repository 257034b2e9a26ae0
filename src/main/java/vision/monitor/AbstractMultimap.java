/*
 * Gives multimaps shared equality, hashing and printing, all routed through the asMap view. The
 * asMap and keySet views come from the subclass's createAsMap and createKeySet on first use. They
 * are then cached in transient fields and reused.
 */
package vision.monitor;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

abstract class AbstractMultimap<K, V> implements Multimap<K, V> {
    private transient Set<K> keySetCache;
    private transient Map<K, Collection<V>> asMapCache;

    abstract Map<K, Collection<V>> createAsMap();

    abstract Set<K> createKeySet();

    @Override
    public final boolean equals(Object object) {
        // Equality compares only the asMap views, so two different multimap classes with the same
        // key-to-collection mapping are equal.
        if (object == this) {
            return true;
        } else if (object instanceof Multimap) {
            return asMap().equals(((Multimap) object).asMap());
        } else {
            return false;
        }
    }

    @Override
    public final Map<K, Collection<V>> asMap() {
        // The cache field is read once into a local, so the null check and the returned reference
        // are the same value.
        Map<K, Collection<V>> map = this.asMapCache;
        if (map == null) {
            map = this.createAsMap();
            this.asMapCache = map;
        }
        return map;
    }

    @Override
    public final Set<K> keySet() {
        Set<K> set = this.keySetCache;
        if (set == null) {
            set = this.createKeySet();
            this.keySetCache = set;
        }
        return set;
    }

    @Override
    public final int hashCode() {
        // Hashing the same asMap view that equals compares keeps equal multimaps' hash codes
        // equal.
        return this.asMap().hashCode();
    }

    @Override
    public final String toString() {
        // The asMap view must be a MapWrapper here or the cast throws ClassCastException.
        return ((MapWrapper) this.asMap()).delegate.toString();
    }
}

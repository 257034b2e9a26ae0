/*
 * Multimap base that passes a caller-supplied map to BaseMapMultimap. Its createCollection throws
 * AbstractMethodError unless a subclass such as ArrayListMultimap overrides it.
 */
package vision.monitor;

import java.util.Collection;
import java.util.Map;

class AbstractMapBasedMultimap<K, V> extends BaseMapMultimap<K, V> {
    AbstractMapBasedMultimap(Map<K, Collection<V>> map) {
        super(map);
    }

    protected Collection createCollection() {
        throw new AbstractMethodError();
    }
}

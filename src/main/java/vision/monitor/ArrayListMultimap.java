/*
 * Multimap backed by a CompactMap that keeps each key's values in an ArrayList, so insertion order
 * and duplicate values are kept.
 */
package vision.monitor;

import java.util.ArrayList;
import java.util.Collection;

public final class ArrayListMultimap<K, V> extends AbstractMapBasedMultimap<K, V> {
    private ArrayListMultimap() {
        super(new CompactMap(12));
    }

    public static <K, V> ArrayListMultimap<K, V> create() {
        return new ArrayListMultimap();
    }

    @Override
    protected final Collection createCollection() {
        // Each key that gets its first value receives a new list with initial capacity 3.
        return new ArrayList(3);
    }
}

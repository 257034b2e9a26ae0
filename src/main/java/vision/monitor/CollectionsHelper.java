/*
 * Removes a collection's elements from a set using the cheaper scan. It either iterates the
 * removal collection or iterates the set and tests membership.
 */
package vision.monitor;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class CollectionsHelper {
    static boolean removeAllFrom(Set<?> set, Collection<?> collection) {
        Objects.requireNonNull(collection);
        // Unwrapping first lets the Set check and size comparison see the underlying collection.
        if (collection instanceof CollectionWrapper) {
            collection = ((CollectionWrapper) collection).unwrap();
        }
        // Removing a 100-element Set from a 10-element set scans the 10 elements instead, doing 10
        // contains lookups.
        if (!(collection instanceof Set) || collection.size() <= set.size()) {
            return removeAllIter(set, collection.iterator());
        }
        Iterator<?> it = set.iterator();
        boolean modified = false;
        while (it.hasNext()) {
            if (collection.contains(it.next())) {
                it.remove();
                modified = true;
            }
        }
        return modified;
    }

    static boolean removeAllIter(Set<?> set, Iterator<?> it) {
        boolean modified = false;
        while (it.hasNext()) {
            // OR-accumulating makes the result true if any single remove succeeded.
            modified |= set.remove(it.next());
        }
        return modified;
    }
}

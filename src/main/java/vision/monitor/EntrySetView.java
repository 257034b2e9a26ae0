/*
 * Entry-set view over a CompactMap. contains, iterator and remove forward to the delegate map's
 * entry set when delegate() returns one. Otherwise they work on the map's own arrays. clear and
 * size always go straight to the map.
 */
package vision.monitor;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

final class EntrySetView extends AbstractSet {
    final CompactMap map;

    EntrySetView(CompactMap compactMap) {
        super();
        this.map = compactMap;
    }

    @Override
    public final void clear() {
        // Clearing the view clears the backing map, so both empty together.
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Map delegate = this.map.delegate();
        if (delegate != null) {
            return delegate.entrySet().contains(obj);
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            int findEntry = this.map.indexOf(entry.getKey());
            // An entry matches only if its key is found and the stored value is equal under
            // ObjectsUtil.equal, which treats two nulls as equal.
            if (findEntry != -1 && ObjectsUtil.equal(this.map.values[findEntry], entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        CompactMap compactMap = this.map;
        Map delegate = compactMap.delegate();
        if (delegate != null) {
            return delegate.entrySet().iterator();
        }
        return new EntryIterator(compactMap);
    }

    @Override
    public final boolean remove(Object obj) {
        CompactMap compactMap = this.map;
        Map delegate = compactMap.delegate();
        if (delegate != null) {
            return delegate.entrySet().remove(obj);
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // Returns false before touching table, links, keys or values when isUnallocated()
            // reports true.
            if (compactMap.isUnallocated()) {
                return false;
            }
            int hash = compactMap.mask();
            // HashHelper.find gets both key and value with the map's arrays and mask; -1 means
            // nothing is removed.
            int removeFrom = HashHelper.find(entry.getKey(), entry.getValue(), hash, compactMap.table, compactMap.links, compactMap.keys, compactMap.values);
            if (removeFrom != -1) {
                compactMap.removeEntry(removeFrom, hash);
                compactMap.modCount--;
                compactMap.afterRemove();
                return true;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}

/*
 * Iterates a CompactMap by slot index, returning a new IndexedEntry bound to the map and index for
 * each position.
 */
package vision.monitor;

final class EntryIterator extends CompactIteratorBase {
    final CompactMap map;

    EntryIterator(CompactMap compactMap) {
        super(compactMap, null);
        this.map = compactMap;
    }

    @Override
    final Object elementAt(int i) {
        return new IndexedEntry(this.map, i);
    }
}

/*
 * Iterates a CompactMap by slot index, yielding the value stored at each position through
 * elementAt.
 */
package vision.monitor;

final class ValueIterator extends CompactIteratorBase {
    final CompactMap map;

    ValueIterator(CompactMap compactMap) {
        super(compactMap, null);
        this.map = compactMap;
    }

    @Override
    final Object elementAt(int i) {
        return this.map.values[i];
    }
}

/*
 * Iterates a CompactMap by slot index, yielding the key stored at each position.
 */
package vision.monitor;

final class KeySetView extends CompactIteratorBase {
    final CompactMap map;

    KeySetView(CompactMap compactMap) {
        super(compactMap, null);
        this.map = compactMap;
    }

    @Override
    final Object elementAt(int i) {
        return this.map.keys[i];
    }
}

/*
 * Node subclass used by ToStringHelper.addValue; it always passes null up to Node.
 */
package vision.monitor;

final class MarkerSubEntry extends Node {
    MarkerSubEntry(BuilderMarker builderMarker) {
        super((BuilderMarker) null);
    }
}

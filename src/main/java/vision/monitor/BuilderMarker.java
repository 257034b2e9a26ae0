/*
 * Empty type used as a constructor parameter by Node, MarkerSubEntry and ToStringHelper; the shown
 * callers pass null.
 */
package vision.monitor;

final class BuilderMarker {
    BuilderMarker() {
    }
}

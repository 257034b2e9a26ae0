/*
 * Stateless class whose constructor accepts a MarkerSubEntryThree and stores nothing.
 */
package vision.monitor;

final class MarkerSubEntryFour {
    MarkerSubEntryFour(MarkerSubEntryThree markerSubEntryThree) {
    }
}

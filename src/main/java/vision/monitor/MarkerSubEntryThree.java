/*
 * Stateless class with only a package-private no-argument constructor.
 */
package vision.monitor;

final class MarkerSubEntryThree {
    MarkerSubEntryThree() {
    }
}

/*
 * Stateless type; LatencyStats takes one in its constructor and LatencyStatsBuilder passes null.
 */
package vision.monitor;

final class MarkerSubEntryTwo {
    MarkerSubEntryTwo() {
    }
}

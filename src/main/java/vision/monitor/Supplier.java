/*
 * Produces a LogEvent on demand; CacheManager.logThrottled calls it only when the 30-second check
 * passes.
 */
package vision.monitor;

public interface Supplier {
    LogEvent get();
}

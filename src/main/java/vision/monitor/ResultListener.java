/*
 * Callback that receives each fully built LogEvent from CacheManager.sendLog.
 */
package vision.monitor;

public interface ResultListener {
    void onResult(LogEvent logEvent);
}

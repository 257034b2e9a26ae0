/*
 * Runnable that carries one log event, its model key and an already-resolved token, and passes
 * them to CacheManager.sendLog when run.
 */
package vision.monitor;

import com.google.android.gms.internal.mlkit_vision_face.k3_2;

public final class ReportTask implements Runnable {
    public final CacheManager cacheManager;
    public final LogEvent event;
    public final k3_2 key;
    public final String token;

    public ReportTask(CacheManager cacheManager, LogEvent event, k3_2 key, String token, byte[] marker) {
        this.cacheManager = cacheManager;
        this.event = event;
        this.key = key;
        this.token = token;
    }

    @Override
    public final void run() {
        // Runs on whichever thread the executor uses, so sendLog and the listener execute there.
        this.cacheManager.sendLog(this.event, this.key, this.token);
    }
}

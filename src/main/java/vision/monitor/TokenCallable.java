/*
 * Callable that fetches a token for its stored name from the TokenManager singleton; CacheManager
 * submits one at construction.
 */
package vision.monitor;

import java.util.concurrent.Callable;

import telemetry.TokenManager;

public final class TokenCallable implements Callable {
    public final String lifecycle;

    public TokenCallable(String lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final Object call() {
        String lifecycle = this.lifecycle;
        return TokenManager.getInstance().fetchToken(lifecycle);
    }
}

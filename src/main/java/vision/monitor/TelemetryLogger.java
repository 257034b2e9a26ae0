/*
 * Sends one MethodInvocation wrapped in TelemetryData to a TelemetryClient named mlkit:vision,
 * throttled per logger instance. lastLogged starts at -1, meaning never sent. It is set only by
 * the callback passed to f. Until that callback runs, further calls are not held back.
 */
package vision.monitor;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import telemetry.ClientFactory;
import telemetry.ClientOptions;
import telemetry.TelemetryClient;

public final class TelemetryLogger {
    private final TelemetryClient telemetryClient;
    private final AtomicLong lastLogged = new AtomicLong(-1);

    @VisibleForTesting
    TelemetryLogger(Context context, String lifecycle) {
        this.telemetryClient = ClientFactory.create(context, ClientOptions.builder().setName("mlkit:vision").build());
    }

    public static TelemetryLogger create(Context context) {
        return new TelemetryLogger(context, "mlkit:vision");
    }

    // Sends only if nothing was logged successfully within the last 30 minutes.
    public final synchronized void logEvent(int methodKey, int priority, long startTime, long endTime) {
        long now = SystemClock.elapsedRealtime();
        // The check is strictly greater: with the last send at 0 ms, a call at 1800000 ms is
        // skipped and one at 1800001 ms sends.
        if (this.lastLogged.get() == -1 || now - this.lastLogged.get() > TimeUnit.MINUTES.toMillis(30)) {
            // The stored time is now, captured before the request, not the time the callback runs.
            this.telemetryClient.log(new TelemetryData(0, Arrays.asList(new MethodInvocation[]{new MethodInvocation(methodKey, priority, 0, startTime, endTime, null, null, 0)})))
                    .f(result -> this.lastLogged.set(now));
        }
    }
}

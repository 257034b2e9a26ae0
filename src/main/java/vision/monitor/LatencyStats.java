/*
 * Immutable latency summary: average plus the 0th, 25th, 50th, 75th and 100th percentiles, copied
 * from a LatencyStatsBuilder. CacheManager.recordLatency sets all six before building. Fields left
 * unset on a builder stay null, which is why every getter is nullable.
 */
package vision.monitor;

import androidx.annotation.Nullable;

public final class LatencyStats {
    private final Long p100;
    private final Long p0;
    private final Long average;
    private final Long p25;
    private final Long p50;
    private final Long p75;

    LatencyStats(LatencyStatsBuilder latencyStatsBuilder, MarkerSubEntryTwo markerSubEntryTwo) {
        // Values are copied once; later builder setter calls do not change this instance.
        this.p100 = latencyStatsBuilder.p100;
        this.p0 = latencyStatsBuilder.p0;
        this.average = latencyStatsBuilder.average;
        this.p25 = latencyStatsBuilder.p25;
        this.p50 = latencyStatsBuilder.p50;
        this.p75 = latencyStatsBuilder.p75;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 3)
    @Nullable
    public final Long getAverage() {
        return this.average;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 4)
    @Nullable
    public final Long getP25() {
        return this.p25;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 1)
    @Nullable
    public final Long getP100() {
        return this.p100;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 5)
    @Nullable
    public final Long getP50() {
        return this.p50;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 2)
    @Nullable
    public final Long getP0() {
        return this.p0;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 6)
    @Nullable
    public final Long getP75() {
        return this.p75;
    }
}

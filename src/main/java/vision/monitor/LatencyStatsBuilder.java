/*
 * Mutable builder for LatencyStats whose setters each mask the value and return this for chaining.
 */
package vision.monitor;

public final class LatencyStatsBuilder {
    Long average;
    Long p100;
    Long p50;
    Long p0;
    Long p25;
    Long p75;

    public final LatencyStatsBuilder setP100(Long l) {
        // Masking with Long.MAX_VALUE clears the sign bit, so -1 becomes Long.MAX_VALUE. A null
        // argument throws NullPointerException on unboxing.
        this.p100 = Long.valueOf(l.longValue() & Long.MAX_VALUE);
        return this;
    }

    public final LatencyStatsBuilder setP25(Long l) {
        this.p25 = Long.valueOf(l.longValue() & Long.MAX_VALUE);
        return this;
    }

    public final LatencyStatsBuilder setAverage(Long l) {
        this.average = Long.valueOf(l.longValue() & Long.MAX_VALUE);
        return this;
    }

    public final LatencyStatsBuilder setP50(Long l) {
        this.p50 = Long.valueOf(l.longValue() & Long.MAX_VALUE);
        return this;
    }

    public final LatencyStatsBuilder setP0(Long l) {
        this.p0 = Long.valueOf(l.longValue() & Long.MAX_VALUE);
        return this;
    }

    public final LatencyStatsBuilder setP75(Long l) {
        this.p75 = Long.valueOf(l.longValue() & Long.MAX_VALUE);
        return this;
    }

    /**
     * build can be called repeatedly; each call snapshots the current fields into a new
     * LatencyStats.
     */
    public final LatencyStats build() {
        return new LatencyStats(this, null);
    }
}

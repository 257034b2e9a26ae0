package vision.monitor;

public final class MathUtil extends BaseMarker {
    // Clamps to at least min and at most 2^30 - 1.
    public static int clampSize(int size, int min, int packedValue) {
        // Example: size 0 with min 4 gives 4, and Integer.MAX_VALUE gives 1073741823.
        return Math.min(Math.max(size, min), 1073741823);
    }
}

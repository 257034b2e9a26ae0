/*
 * Holds only static native methods: thresholds go in as one float array, and each frame goes in as
 * a native Mat address rather than its pixels.
 */
package co.galtalor.toolkit;

/**
 * JNI binding of the native "galtalor-sdk" library (OpenCV document checks). The library is not
 * part of this source tree: these methods only work once System.loadLibrary("galtalor-sdk") has
 * succeeded.
 */
public final class GaltaLorNativeCV {

    /**
     * Never instantiated; everything here is static.
     */
    private GaltaLorNativeCV() {
    }

    /** Thresholds of the checks, indexed by ConfigsKey. */
    public static native void setConfigs(float[] configs);

    /**
     * Runs the checks on the RGBA frame at matAddress (Mat.nativeObjAddr) and returns the metrics
     * array read by ImageQualityMetrics.
     */
    public static native int[] getQualityMetrics(long matAddress);
}

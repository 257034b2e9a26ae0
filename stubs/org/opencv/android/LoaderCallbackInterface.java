// Stand-in for OpenCV's LoaderCallbackInterface (the OpenCV Manager status codes), which the
// served OpenCV 4.9.0 no longer ships: just the two status values the app compares.
package org.opencv.android;

/**
 * This interface has no callback methods, unlike OpenCV's.
 */
public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 0xff;
}

/*
 * Fixed request code, and the extra key carrying it, for liveness captures.
 */
package co.galtalor.sdk.liveness

object LivenessRequest {
    const val REQUEST_CODE = 5
    const val REQUEST_CODE_EXTRA_KEY = "requestCode"
}

/*
 * Pairs a mutable capture stage from Value with an optional, mutable error type string.
 */
package co.galtalor.sdk.presentation.document.camera.viewmodels

internal class DocumentCaptureState (var value: Value, var errorType: String? = null) {
    enum class Value {
        CHECKING_QUALITY,
        HOLD_STEADY,
        FALLBACK,
        SAVING,
        SUCCESS
    }
}

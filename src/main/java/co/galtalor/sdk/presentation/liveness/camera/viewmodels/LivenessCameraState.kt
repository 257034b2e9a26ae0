/*
 * Liveness camera stage from preparation to success, plus an error text that defaults to empty.
 */
package co.galtalor.sdk.presentation.liveness.camera.viewmodels

data class LivenessCameraState (
    var value: Value,
    var errorType: String = "") {
        enum class Value {
            PREPARING, SEARCHING, HOLD_STEADY, NEUTRAL_CAPTURE, CHALLENGE_CAPTURE, SUCCESS
        }
}

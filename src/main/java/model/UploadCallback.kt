/*
 * The progress value is a fraction, so 0.5 means half the bytes have been sent.
 */
package model

/**
 * Outcome of an upload of captured files: the server's token, a failure message, or the share
 * of bytes sent so far (0 to 1).
 */
interface UploadCallback {
    fun onSuccess(token: String)
    fun onFailure(message: String)
    fun onProgress(progress: Float)
}

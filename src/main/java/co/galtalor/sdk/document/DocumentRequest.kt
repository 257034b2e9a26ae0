/*
 * Intent extra keys and the request code for starting document capture.
 */
package co.galtalor.sdk.document

internal object DocumentRequest {
    const val DOCUMENT_TYPE = "document_type"
    const val REQUEST_CODE_EXTRA_KEY = "requestCode"
    const val DOCUMENT_REQUEST = 3
}

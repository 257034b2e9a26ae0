/*
 * Holds the string ids of the liveness preview screen: its title, its description, and the labels
 * of the confirm and retake buttons.
 */
package resources

object Strings {
    const val confirmButtonLabel = R.string.confirmButtonLabel
    const val livenessPreviewDescription = R.string.livenessPreviewDescription
    const val livenessPreviewTitle = R.string.livenessPreviewTitle
    const val retakeButtonLabel = R.string.retakeButtonLabel
}

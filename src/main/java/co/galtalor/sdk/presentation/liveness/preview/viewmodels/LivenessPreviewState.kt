/*
 * Only two values, so a when over them needs no else branch.
 */
package co.galtalor.sdk.presentation.liveness.preview.viewmodels

/** LOADING while the preview waits for the image view's size, then ANIMATING the frames. */
enum class LivenessPreviewState {
    LOADING,
    ANIMATING
}

package resources

object Layouts {
    const val livenessPreviewActivity = R.layout.liveness_preview_activity
}

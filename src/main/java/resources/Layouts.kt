/*
 * Holds the layout ids of the liveness preview screen and of the social login layout.
 */
package resources

object Layouts {
    const val livenessPreviewActivity = R.layout.liveness_preview_activity
    const val loginSocialLayout = R.layout.login_social_layout
}

package velralin.com.baseproject.toolbox.extentions.system

/**
 * Keep the request code distinct from other request codes.
 */
object IntentExt {
    /**
     * Settings request code
     */
    const val settingsRequestCode = 10012
}

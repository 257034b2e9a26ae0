/*
 * A plain two-value enum; it carries no lens id or other data.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera

/** The lens a camera screen starts with. */
enum class CameraSelect {
    FRONT,
    BACK
}

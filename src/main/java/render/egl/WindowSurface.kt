package render.egl

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.annotation.CallSuper
import app.egl.ManagedEglContext

/**
 * Use this class for all surfaces that deal with buffer swapping such as a [android.view.Surface]
 * or a [android.graphics.SurfaceTexture] backed surface
 */
open class WindowSurface : SwapEglSurface {

    private var surface: Surface? = null
    private var releaseSurface = false

    constructor(eglCore: ManagedEglContext, surface: Surface, releaseSurface: Boolean) : super(
        eglCore,
        eglCore.createWindowSurface(surface)
    ) {
        this.surface = surface
        this.releaseSurface = releaseSurface
    }

    constructor(eglCore: ManagedEglContext, surfaceTexture: SurfaceTexture) : super(
        eglCore,
        eglCore.createWindowSurface(surfaceTexture)
    )

    @CallSuper
    override fun release() {
        // The EGL surface is freed before the Surface it was created from.
        super.release()
        // The Surface is released only when the caller asked for it; the SurfaceTexture
        // constructor never stores one, so nothing more is freed there.
        if (releaseSurface) {
            surface?.release()
            surface = null
        }
    }
}

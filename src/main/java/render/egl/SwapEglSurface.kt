package render.egl

import app.egl.ManagedEglContext
import opengl.util.EglSurface

/**
 * Base class for all EGL surfaces that require buffer swapping
 */
abstract class SwapEglSurface(eglCore: ManagedEglContext, eglSurface: EglSurface) :
    render.egl.EglSurface(eglCore, eglSurface) {

    /** Swaps the buffers to display what was rendered */
    fun swapBuffers() = eglCore.swapBuffers(eglSurface)
}

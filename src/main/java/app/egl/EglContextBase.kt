/*
 * Opens the default EGL display in the constructor, initializes it, chooses a config through
 * EglConfigChooser and creates a context of the requested client version, throwing a
 * RuntimeException at the first step that fails. Every surface call then uses the display, context
 * and config kept in the fields: create a window surface, make it current, query it, swap it and
 * stamp its presentation time. destroy unbinds and tears down EGL, then resets the fields to their
 * no-values.
 */
package app.egl

import android.opengl.EGL14
import android.opengl.EGLExt
import opengl.util.EglConfig
import opengl.util.EglContext
import opengl.util.EglDisplay
import opengl.util.EglSurface
import opengl.util.contextClientVersion
import opengl.util.draw
import opengl.util.noContext
import opengl.util.noDisplay
import opengl.util.noSurface
import opengl.util.none
import opengl.util.success
import opengl.util.toHex

/**
 * An EGL display with a context of the given GLES [version], sharing objects with
 * [sharedContext] (or with none), and the surface calls made against them.
 */
open class EglContextBase(sharedContext: EglContext, version: Int) {

    private var display: EglDisplay = noDisplay
    private var context: EglContext = noContext
    private var config: EglConfig? = null

    init {
        display = EglDisplay(EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY))
        if (display == noDisplay) throw RuntimeException("unable to get EGL14 display")
        // eglInitialize writes the major version at index 0 and the minor one at index 1.
        val versions = IntArray(2)
        if (!EGL14.eglInitialize(display.display, versions, 0, versions, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }
        // Construction stops when no config is found, so config is set on every built object until
        // destroy.
        val chosen = EglConfigChooser().chooseConfig(display, version, true)
            ?: throw RuntimeException("Unable to find a suitable EGLConfig")
        // EGL attribute lists are key-value pairs ended by the none terminator; a version of 2
        // asks for a GLES 2 context.
        val attributes = intArrayOf(contextClientVersion, version, none)
        context = EglContext(EGL14.eglCreateContext(display.display, chosen.config, sharedContext.context, attributes, 0))
        checkEglError("eglCreateContext")
        config = chosen
    }

    /**
     * Releases the context and the display. The object can't be used afterwards.
     */
    open fun destroy() {
        if (display != noDisplay) {
            // Unbinding first lets eglDestroyContext free the context at once, since EGL defers
            // destroying a context that is still current.
            EGL14.eglMakeCurrent(display.display, noSurface.surface, noSurface.surface, noContext.context)
            EGL14.eglDestroyContext(display.display, context.context)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(display.display)
        }
        // With the fields reset, a second destroy skips all EGL calls.
        display = noDisplay
        context = noContext
        config = null
    }

    /**
     * Creates a window surface for a Surface or a SurfaceTexture.
     */
    fun createWindowSurface(surface: Any): EglSurface {
        val attributes = intArrayOf(none)
        val eglSurface = EglSurface(EGL14.eglCreateWindowSurface(display.display, config?.config, surface, attributes, 0))
        checkEglError("eglCreateWindowSurface")
        // A handle equal to noSurface fails even when EGL reported no error.
        if (eglSurface == noSurface) throw RuntimeException("surface was null")
        return eglSurface
    }

    fun releaseSurface(surface: EglSurface) {
        EGL14.eglDestroySurface(display.display, surface.surface)
    }

    fun makeCurrent(surface: EglSurface) {
        if (!EGL14.eglMakeCurrent(display.display, surface.surface, surface.surface, context.context)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    fun isCurrent(surface: EglSurface): Boolean =
        context == EglContext(EGL14.eglGetCurrentContext()) &&
            surface == EglSurface(EGL14.eglGetCurrentSurface(draw))

    fun querySurface(surface: EglSurface, what: Int): Int {
        val value = IntArray(1)
        EGL14.eglQuerySurface(display.display, surface.surface, what, value, 0)
        return value[0]
    }

    /**
     * A failed swap returns false instead of throwing, unlike makeCurrent.
     */
    fun swapBuffers(surface: EglSurface): Boolean = EGL14.eglSwapBuffers(display.display, surface.surface)

    fun setPresentationTime(surface: EglSurface, nsecs: Long): Boolean =
        EGLExt.eglPresentationTimeANDROID(display.display, surface.surface, nsecs)

    private fun checkEglError(msg: String) {
        val error = EGL14.eglGetError()
        if (error != success) throw RuntimeException("$msg: EGL error: 0x${toHex(error)}")
    }
}

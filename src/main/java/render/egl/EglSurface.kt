package render.egl

import androidx.annotation.CallSuper
import app.egl.ManagedEglContext
import opengl.util.height
import opengl.util.noSurface
import opengl.util.width

open class EglSurface(val eglCore: ManagedEglContext, eglSurface: opengl.util.EglSurface) {

    // Cache variables for desired EGL surface width and height queries
    private var cachedHeight = -1
    private var cachedWidth = -1
    var eglSurface = eglSurface
        private set

    /** Returns true if the surface is already current */
    val isCurrent: Boolean
        get() = eglCore.isCurrent(eglSurface)

    fun getWidth(): Int = if (cachedWidth < 0) eglCore.querySurface(eglSurface, width)
    else cachedWidth

    fun getHeight(): Int = if (cachedHeight < 0) eglCore.querySurface(eglSurface, height)
    else cachedHeight

    /** Makes our EGL surface current */
    fun makeCurrent() = eglCore.makeCurrent(eglSurface)

    /** Frees surface resources */
    @CallSuper
    open fun release() {
        eglCore.releaseSurface(eglSurface)
        // After release the handle becomes the no-surface constant, so later calls on this object
        // pass that constant instead of the freed surface.
        eglSurface = noSurface
        // A cached size below zero means "not cached", so the next size query goes to EGL.
        cachedWidth = -1
        cachedHeight = -1
    }

    /** Send presentation time stamp to EGL */
    fun setPresentationTime(nsecs: Long) = eglCore.setPresentationTime(eglSurface, nsecs)
}

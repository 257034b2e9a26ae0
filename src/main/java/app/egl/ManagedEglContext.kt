package app.egl

import android.opengl.EGLContext
import opengl.util.EglContext

class ManagedEglContext(context: EGLContext?, version: Int) : EglContextBase(EglContext(context), version) {

    companion object

    /**
     * Destroys the context at garbage collection if release was never called.
     */
    protected fun finalize() {
        release()
    }

    /**
     * Releases the EGL context explicitly; the finalizer calls this as well.
     */
    fun release() {
        super.destroy()
    }
}

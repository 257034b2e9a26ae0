/*
 * Builds one identity matrix at class load and wraps the GL error and location checks;
 * identityMatrix is a single shared array, so a write to it shows for every caller.
 */
package app.egl

import opengl.util.setIdentity

/**
 * GL checks and the identity matrix shared by the shapes and shader locations.
 */
object GlUtil {

    /**
     * A 4x4 identity matrix; callers copy it before changing it.
     */
    val identityMatrix: FloatArray = FloatArray(16).also { setIdentity(it) }

    /**
     * Throws when GL reports an error after [op].
     */
    fun checkGlError(op: String) = glCheck(op)

    /**
     * Throws when GL did not find the attribute or uniform [label] (location -1).
     */
    fun checkLocation(location: Int, label: String) {
        // GL returns -1 for a name it can't locate, so any negative location fails.
        if (location < 0) {
            throw RuntimeException("Unable to locate $label in program")
        }
    }
}

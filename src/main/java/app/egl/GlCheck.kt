/*
 * glGetError returns one pending error and clears it; any value other than GL_NO_ERROR becomes a
 * RuntimeException carrying the operation, the hex code and errorString.
 */
package app.egl

import android.opengl.GLES20
import opengl.util.errorString
import opengl.util.toHex

/**
 * Throws when GL reports an error after [opName], naming the operation and the error.
 */
fun glCheck(opName: String) {
    val error = GLES20.glGetError()
    if (error != GLES20.GL_NO_ERROR) {
        throw RuntimeException("Error during $opName: glError 0x${toHex(error)}: ${errorString(error)}")
    }
}

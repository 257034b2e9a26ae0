package shapes

import android.opengl.GLES20
import buffer.allocateFloatBuffer
import java.nio.FloatBuffer
import app.egl.GlUtil
import opengl.util.triangleStrip

/**
 * Trivial shape type that displays a 2D quad that covers the full viewport.
 */
open class QuadShape : BoundedShape() {
    /**
     * FloatBuffer with our vertex data.
     */
    final override val buffer: FloatBuffer

    init {
        buffer = quadCoords.size.allocateFloatBuffer().put(quadCoords).also {
            // clear() moves the position back to 0 after put(). The limit stays at 8 floats, so
            // vertexCount is 4.
            it.clear()
        }
    }

    /**
     * Draws the shape.
     */
    override fun draw() {
        GlUtil.checkGlError("glDrawArrays start")
        GLES20.glDrawArrays(
            triangleStrip, 0, vertexCount
        )
        GlUtil.checkGlError("glDrawArrays end")
    }

    /**
     * The corner order bottom-left, bottom-right, top-left, top-right lets a triangle strip cover
     * the quad with two triangles.
     */
    companion object {
        /**
         * Coordinates of a square from -1 to 1 on the X / Y plane.
         */
        private val quadCoords = floatArrayOf(
            -1.0f, -1.0f,  // bottom left
            1.0f, -1.0f,  // bottom right
            -1.0f, 1.0f,  // top left
            1.0f, 1.0f  // top right
        )

    }
}

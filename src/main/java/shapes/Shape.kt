package shapes

import app.egl.Drawable2
import app.egl.GlUtil
import opengl.util.copyMatrix
import java.nio.FloatBuffer

/**
 * Base class for a 2D shape.  Defines some common data.
 */
abstract class Shape : Drawable2() {

    /**
     * Starts as a copy of [GlUtil.identityMatrix].
     */
    val coords: FloatArray = copyMatrix(GlUtil.identityMatrix)

    /**
     * This is fixed at 0 and is not open, so subclasses cannot change it.
     */
    val offset = 0

    /**
     * Number of coordinates per vertex, which can be used to calculate vertex
     * stride.
     */
    abstract val coordsPerVertex: Int

    /**
     * Number of vertices: the buffer limit divided by [coordsPerVertex].
     */
    open val vertexCount: Int
        get() = buffer.limit() / coordsPerVertex

    /**
     * Vertex stride, in bytes (4 bytes per float coordinate).
     */
    open val stride: Int
        get() = (coordsPerVertex
                * 4)

    /**
     * Shape draw call.  Draws the complete shape.
     */
    abstract fun draw()

    /**
     * FloatBuffer with our vertex data.
     */
    abstract val buffer: FloatBuffer

}

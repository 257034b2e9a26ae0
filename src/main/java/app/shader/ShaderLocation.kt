/*
 * Looks up a named attribute or uniform in a GL program once, at construction. It checks the
 * result with GlUtil.checkLocation and keeps it both as a signed location and as an unsigned
 * handle.
 */
package app.shader

import android.opengl.GLES20
import app.egl.GlUtil

class ShaderLocation private constructor(program: Int, type: LocationType, name: String) {
    private enum class LocationType {
        ATTRIB, UNIFORM
    }

    val location: Int
    val name: String
    val handle: UInt

    init {
        location = when (type) {
            LocationType.ATTRIB -> GLES20.glGetAttribLocation(program.toUInt().toInt(), name)

            LocationType.UNIFORM -> GLES20.glGetUniformLocation(program.toUInt().toInt(), name)
        }
        GlUtil.checkLocation(location, name)
        // Same bits read as unsigned, so location 3 gives handle 3u.
        handle = location.toUInt()
        this.name = name
    }

    companion object {
        /**
         * The private constructor sends callers through these two factories, which pick the kind
         * of GL lookup.
         */
        fun createAttrib(program: Int, name: String): ShaderLocation {
            return ShaderLocation(program, LocationType.ATTRIB, name)
        }

        fun createUniform(program: Int, name: String): ShaderLocation {
            return ShaderLocation(program, LocationType.UNIFORM, name)
        }
    }
}

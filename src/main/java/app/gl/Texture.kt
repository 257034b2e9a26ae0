package app.gl

import android.opengl.GLES20
import app.egl.Bindable
import app.egl.glCheck
import app.egl.use
import opengl.util.clampToEdge
import opengl.util.linear
import opengl.util.magFilter
import opengl.util.minFilter
import opengl.util.nearest
import opengl.util.rgba
import opengl.util.texture0
import opengl.util.textureCube
import opengl.util.unsignedByte
import opengl.util.wrapS
import opengl.util.wrapT

/**
 * An OpenGL texture, allocates the texture storage and sets its parameters.
 */
class Texture private constructor(private val textureUnit: Int, val target: Int, id: Int?, val width: Int?, val height: Int?, val format: Int?, internalFormat: Int?, val type: Int?) : Bindable {
    val textureId: Int

    /**
     * This constructor allocates no storage. With a null id it only generates a name and sets
     * filtering and wrapping.
     */
    @JvmOverloads
    constructor(textureUnit: Int = texture0, target: Int = textureCube, id: Int? = null) : this(textureUnit, target, id, null, null, null, null, null)

    /**
     * Constructs a new texture with its storage allocated on the GPU.
     *
     * @param textureUnit The texture unit, refers to the number when the texture is "in use"
     * @param target The texture target
     * @param width The texture width
     * @param height The texture height
     * @param format The pixel format
     * @param internalFormat The internal pixel format
     * @param type The components of the pixel data
     */
    @JvmOverloads
    constructor(textureUnit: Int, target: Int, width: Int, height: Int, format: Int = rgba, internalFormat: Int = format, type: Int = unsignedByte) : this(textureUnit, target, null, width, height, format, internalFormat, type)

    init {
        // A given id is adopted untouched: it gets no storage, no parameters and no error check.
        textureId = id ?: run {
                val ids = UIntArray(1)
                val buffer = IntArray(ids.size) { index -> ids[index].toInt() }
                GLES20.glGenTextures(1, buffer, 0)
                for (index in 0 until 1) {
                    ids[index] = buffer[index].toUInt()
                }
                glCheck("glGenTextures")
                ids[0].toInt()
            }
        // Only freshly generated textures are configured, so an adopted id keeps its existing
        // parameters.
        if (id == null) {
            // Parameters apply to the bound texture. Nearest minification needs no mipmaps, so the
            // texture is complete without generating them.
            this.use {
                // Storage is allocated only when every size and format value is present, which
                // only the sized constructor supplies.
                if (width != null && height != null && format != null && internalFormat != null && type != null) {
                    // Null data reserves uninitialised storage at mip level 0 with no border.
                    GLES20.glTexImage2D(
                        target,
                        0,
                        internalFormat,
                        width,
                        height,
                        0,
                        format,
                        type,
                        null
                    )

                }

                // If the image gets scaled down
                GLES20.glTexParameterf(
                    target,
                    minFilter,
                    nearest.toFloat()
                )
                // If the image get scaled up
                GLES20.glTexParameterf(
                    target,
                    magFilter,
                    linear.toFloat()
                )

                // How the texture should wrap in the X direction
                GLES20.glTexParameteri(
                    target,
                    wrapS,
                    clampToEdge
                )
                // How the texture should wrap in the Y direction
                GLES20.glTexParameteri(
                    target,
                    wrapT,
                    clampToEdge
                )
                // One check covers all four parameter calls, so a failure does not say which call
                // failed.
                glCheck("glTexParameter")
            }
        }
    }

    /**
     * Deletes/dereferences the texture on the GPU
     */
    fun delete() {
        // This frees the GL name but textureId is kept, so the object must not be bound
        // afterwards.
        val ids = uintArrayOf(textureId.toUInt())
        val buffer = IntArray(ids.size) { index -> ids[index].toInt() }
        GLES20.glDeleteTextures(1, buffer, 0)
        for (index in 0 until 1) {
            ids[index] = buffer[index].toUInt()
        }
    }

    /**
     * Makes the texture the active texture
     */
    override fun bind() {
        // The unit must be active first, because glBindTexture binds to the active unit.
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, textureId)
        glCheck("bind")
    }

    /**
     * Removes the texture as the active texture
     */
    override fun unbind() {
        // This clears the binding on the active unit, so call it while this texture's unit is
        // still active.
        GLES20.glBindTexture(target, 0)
        // The active unit always returns to texture0, not to the unit that was active before
        // bind().
        GLES20.glActiveTexture(texture0)
        glCheck("unbind")
    }
}

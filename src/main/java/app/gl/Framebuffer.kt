package app.gl

import android.opengl.GLES20
import app.egl.Bindable
import app.egl.glCheck
import app.egl.use
import opengl.util.colorAttachment0
import opengl.util.framebuffer
import opengl.util.framebufferComplete

/**
 * An OpenGL framebuffer that can attach textures to it easily
 * to render the scene as a "texture".
 */
class Framebuffer : Bindable {
    private val framebufferId: Int

    /**
     * Allocates the framebuffer using the OpenGL api, unless an existing id is given
     */
    @JvmOverloads
    constructor(id: Int? = null) {
        // A given id is adopted as is, with nothing generated or checked. An id of 0 wraps the
        // default framebuffer, and GL ignores deleting 0.
        framebufferId = id ?: run {
            val ids = UIntArray(1)
            // GLES20 only takes an IntArray, so the generated name is copied back and returned as
            // an Int.
            val buffer = IntArray(ids.size) { index -> ids[index].toInt() }
            GLES20.glGenFramebuffers(1, buffer, 0)
            for (index in 0 until 1) {
                ids[index] = buffer[index].toUInt()
            }
            glCheck("glGenFramebuffers")
            ids[0].toInt()
        }
    }

    /**
     * Delete the framebuffer
     */
    fun delete() {
        // The object keeps its id after deletion, so do not bind it again afterwards.
        val ids = uintArrayOf(framebufferId.toUInt())
        val buffer = IntArray(ids.size) { index -> ids[index].toInt() }
        GLES20.glDeleteFramebuffers(1, buffer, 0)
        for (index in 0 until 1) {
            ids[index] = buffer[index].toUInt()
        }
    }

    /**
     * Binds this framebuffer, future draw calls will be drawn to this framebuffer
     */
    override fun bind() {
        GLES20.glBindFramebuffer(framebuffer, framebufferId)
    }

    /**
     * Unbinds this framebuffer, future draw calls will be drawn to the
     * default screen surface framebuffer.
     */
    override fun unbind() {
        // Binding 0 restores the default framebuffer whichever framebuffer was bound, not only
        // this one.
        GLES20.glBindFramebuffer(framebuffer, 0)
    }

    /**
     * Attach a texture at the specified attachment point.
     *
     * @param texture The texture to attach
     * @param attachment The attachment point
     */
    fun attachTextureAt(texture: Texture, attachment: Int = colorAttachment0) {
        // The status query reads the currently bound framebuffer, so the attach and check must
        // both run inside use.
        this.use {
            // Mip level 0 is attached. glFramebufferTexture2D requires a 2D target or a single
            // cube face.
            GLES20.glFramebufferTexture2D(
                framebuffer,
                attachment,
                texture.target,
                texture.textureId,
                0
            )

            val status = GLES20.glCheckFramebufferStatus(framebuffer).toUInt()
            if (status != framebufferComplete.toUInt()) {
                // An incomplete framebuffer throws here, and the texture stays attached.
                throw RuntimeException("Invalid framebuffer generation. Error:$status")
            }
        }
    }

    /**
     * Attach a texture to attachment color_ATTACHMENT_0
     *
     * @param texture The texture to attach
     */
    fun attachTexture(texture: Texture) = attachTextureAt(texture)
}

package opengl.util

import android.opengl.GLES11Ext
import android.opengl.GLES20

// Constants for GLES20.

// Boolean values.

/**
 * GL_TRUE
 */
val glTrue = GLES20.GL_TRUE

/**
 * GL_FALSE
 */
val glFalse = GLES20.GL_FALSE

// Data types and pixel formats.

/**
 * GL_UNSIGNED_BYTE
 */
val unsignedByte = GLES20.GL_UNSIGNED_BYTE
/**
 * GL_FLOAT
 */
val floatType = GLES20.GL_FLOAT.toUInt()
/**
 * GL_RGBA
 */
val rgba = GLES20.GL_RGBA

// Draw modes.

/**
 * GL_TRIANGLE_STRIP
 */
val triangleStrip = GLES20.GL_TRIANGLE_STRIP

// Textures.

/**
 * GL_TEXTURE0
 */
val texture0 = GLES20.GL_TEXTURE0
/**
 * GL_TEXTURE_CUBE_MAP
 */
val textureCube = GLES20.GL_TEXTURE_CUBE_MAP
/**
 * GL_TEXTURE_EXTERNAL_OES
 */
val textureExternalOes = GLES11Ext.GL_TEXTURE_EXTERNAL_OES.toUInt()
/**
 * GL_TEXTURE_MIN_FILTER
 */
val minFilter = GLES20.GL_TEXTURE_MIN_FILTER
/**
 * GL_TEXTURE_MAG_FILTER
 */
val magFilter = GLES20.GL_TEXTURE_MAG_FILTER
/**
 * GL_TEXTURE_WRAP_S
 */
val wrapS = GLES20.GL_TEXTURE_WRAP_S
/**
 * GL_TEXTURE_WRAP_T
 */
val wrapT = GLES20.GL_TEXTURE_WRAP_T
/**
 * GL_CLAMP_TO_EDGE
 */
val clampToEdge = GLES20.GL_CLAMP_TO_EDGE
/**
 * GL_NEAREST
 */
val nearest = GLES20.GL_NEAREST.toFloat()
/**
 * GL_LINEAR
 */
val linear = GLES20.GL_LINEAR.toFloat()

// FrameBuffer.

/**
 * GL_FRAMEBUFFER
 */
val framebuffer = GLES20.GL_FRAMEBUFFER
/**
 * GL_FRAMEBUFFER_COMPLETE
 */
val framebufferComplete = GLES20.GL_FRAMEBUFFER_COMPLETE
/**
 * GL_COLOR_ATTACHMENT0
 */
val colorAttachment0 = GLES20.GL_COLOR_ATTACHMENT0

// Shaders.

/**
 * GL_COMPILE_STATUS
 */
val compileStatus = GLES20.GL_COMPILE_STATUS.toUInt()
/**
 * GL_LINK_STATUS
 */
val linkStatus = GLES20.GL_LINK_STATUS.toUInt()
/**
 * GL_VERTEX_SHADER
 */
val vertexShader = GLES20.GL_VERTEX_SHADER.toUInt()
/**
 * GL_FRAGMENT_SHADER
 */
val fragmentShader = GLES20.GL_FRAGMENT_SHADER.toUInt()

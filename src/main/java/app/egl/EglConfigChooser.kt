/*
 * Picks an EGL config. buildConfigAttributes turns the GLES version and recording flag into an
 * attribute list, and chooseConfig passes that list to EGL14.eglChooseConfig, asking for a single
 * match, which it wraps as an EglConfig. If the EGL call fails, it logs a warning and returns
 * null.
 */
package app.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.util.Log
import opengl.util.EglConfig
import opengl.util.EglDisplay
import opengl.util.alphaSize
import opengl.util.bitMask64
import opengl.util.blueSize
import opengl.util.es2RenderableBit
import opengl.util.greenSize
import opengl.util.none
import opengl.util.pbufferBit
import opengl.util.redSize
import opengl.util.surfaceType
import opengl.util.windowBit

/**
 * Picks an RGBA8888 EGL config for the requested GLES version.
 */
internal open class EglConfigChooser {

    companion object

    /**
     * Returns the first config matching the attributes built by [buildConfigAttributes],
     * or null when EGL finds none.
     */
    fun chooseConfig(display: EglDisplay, version: Int, recording: Boolean): EglConfig? {
        val configAttrib = buildConfigAttributes(version, recording)

        // All three arrays have length one, so at most one config is requested, and numConfig
        // receives how many came back (0 or 1).
        val resultSingleton = arrayOfNulls<EglConfig>(1)
        val numConfig = IntArray(1)
        val config = arrayOfNulls<EGLConfig>(resultSingleton.size)
        val eglChooseConfig = EGL14.eglChooseConfig(
                display.display,
                configAttrib,
                0,
                config,
                0,
                resultSingleton.size,
                numConfig,
                0)

        // A successful call that matches nothing leaves config[0] null, so the method still
        // returns null, but without logging.
        if (eglChooseConfig) {
            for (ix in resultSingleton.indices) {
                val eglConfig = config[ix]
                resultSingleton[ix] = if (eglConfig!=null) EglConfig(eglConfig) else null
            }
        }

        if (!eglChooseConfig) {
            Log.w("EglConfigChooser", "Unable to find RGB8888 / " + version + " EGLConfig")
            return null
        }

        return resultSingleton[0]
    }

    fun buildConfigAttributes(version: Int, recordable: Boolean): IntArray {
        var renderableType = es2RenderableBit

        // Version 3 or above ORs in bitMask64, while versions 1 and 2 keep only es2RenderableBit.
        if (version>=3) {
            renderableType = renderableType or bitMask64
        }

        val configAttrib = intArrayOf(
            redSize,
                8,
            greenSize,
                8,
            blueSize,
                8,
            alphaSize,
                8,
            surfaceType,
            windowBit or pbufferBit,
            opengl.util.renderableType,
                renderableType,

            if (recordable) {
                // EGL_RECORDABLE_ANDROID
                0x3142
            } else {
                // When not recordable, this slot becomes none. That ends the list here, so the 0
                // after it is never read as a value.
                none
            },
            if (recordable) {
                1
            } else {
                 0
            },
            // Terminate the attributes.
            none
        )
        return configAttrib
    }
}

/*
 * Exposes EGL14 and EGLExt constants as top-level values. This includes the no-context, no-display
 * and no-surface sentinels, which are built with the wrapper classes so they compare equal to
 * wrapped native handles.
 */
package opengl.util

import android.opengl.EGL14
import android.opengl.EGLExt

// Constants for EGL14.

/** Wraps EGL14.EGL_NO_CONTEXT  */
val noContext = EglContext(EGL14.EGL_NO_CONTEXT)

/** Wraps EGL14.EGL_NO_DISPLAY  */
val noDisplay = EglDisplay(EGL14.EGL_NO_DISPLAY)

/** Wraps EGL14.EGL_NO_SURFACE  */
val noSurface = EglSurface(EGL14.EGL_NO_SURFACE)

/** Returned by EGL functions on success  */
val success = EGL14.EGL_SUCCESS

/**
 * Terminates EGL attribute lists.
 */
val none = EGL14.EGL_NONE

val width = EGL14.EGL_WIDTH
val height = EGL14.EGL_HEIGHT
val draw = EGL14.EGL_DRAW

/**
 * Attribute key for the client API version requested when a context is created.
 */
val contextClientVersion = EGL14.EGL_CONTEXT_CLIENT_VERSION

val es2RenderableBit = EGL14.EGL_OPENGL_ES2_BIT
/**
 * Holds EGL_OPENGL_ES3_BIT_KHR, the ES 3 counterpart of es2RenderableBit.
 */
val bitMask64 = EGLExt.EGL_OPENGL_ES3_BIT_KHR

val redSize = EGL14.EGL_RED_SIZE

val greenSize = EGL14.EGL_GREEN_SIZE

val blueSize = EGL14.EGL_BLUE_SIZE

val alphaSize = EGL14.EGL_ALPHA_SIZE

val surfaceType = EGL14.EGL_SURFACE_TYPE

val windowBit = EGL14.EGL_WINDOW_BIT

val pbufferBit = EGL14.EGL_PBUFFER_BIT

val renderableType = EGL14.EGL_RENDERABLE_TYPE

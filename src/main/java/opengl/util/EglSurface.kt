/*
 * Wraps a nullable EGL surface with value equality: two wrappers of null are equal, and null
 * hashes to zero.
 */
package opengl.util

import android.opengl.EGLSurface

class EglSurface constructor(val surface: EGLSurface?) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is EglSurface && surface == other.surface) return true
		return false
	}

	override fun hashCode(): Int {
		return surface?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "EglSurface(native=$surface)"
	}
}

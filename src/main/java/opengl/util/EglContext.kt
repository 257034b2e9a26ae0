/*
 * Wraps a nullable EGL context with value equality: two wrappers of null are equal, and null
 * hashes to zero.
 */
package opengl.util

import android.opengl.EGLContext

class EglContext constructor(val context: EGLContext?) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is EglContext && context == other.context) return true
		return false
	}

	override fun hashCode(): Int {
		return context?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "EglContext(native=$context)"
	}
}

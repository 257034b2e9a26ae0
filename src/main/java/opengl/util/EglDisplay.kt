/*
 * Wraps a nullable EGL display with value equality: two wrappers of null are equal, and null
 * hashes to zero.
 */
package opengl.util

import android.opengl.EGLDisplay

class EglDisplay constructor(val display: EGLDisplay?) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is EglDisplay && display == other.display) return true
		return false
	}

	override fun hashCode(): Int {
		return display?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "EglDisplay(native=$display)"
	}
}

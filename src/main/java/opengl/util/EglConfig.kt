/*
 * Wraps an EGL config so that two wrappers are equal, and hash alike, whenever their native
 * configs are equal.
 */
package opengl.util

import android.opengl.EGLConfig

class EglConfig constructor(val config: EGLConfig) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other is EglConfig && config == other.config) return true
		return false
	}

	override fun hashCode(): Int {
		return config.hashCode()
	}

	override fun toString(): String {
		return "EglConfig(native=$config)"
	}
}

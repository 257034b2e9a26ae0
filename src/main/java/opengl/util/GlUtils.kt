package opengl.util

import android.opengl.GLU
import android.opengl.Matrix

// Collection of miscellaneous OpenGL utility functions.

/**
 * Returns the string equivalent of the glError() numeric value.
 *
 * @return a human-readable string
 */
fun errorString(value: Int): String = GLU.gluErrorString(value)

/**
 * Returns a short hex representation of an int.
 */
fun toHex(value: Int): String = Integer.toHexString(value)

/**
 * Returns a copy of the matrix.
 */
fun copyMatrix(matrix: FloatArray): FloatArray = matrix.clone()

/**
 * Sets the matrix to an identity transform.
 */
fun setIdentity(matrix: FloatArray) = Matrix.setIdentityM(matrix, 0)

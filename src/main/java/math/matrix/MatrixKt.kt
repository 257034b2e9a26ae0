/*
 * Resets a float array in place to a 4x4 identity matrix, rejecting arrays that do not hold
 * exactly 16 values.
 */
package math.matrix

import opengl.util.setIdentity

private fun checkMatrixSize(fs: FloatArray) {
    if (fs.size != 16)
        throw RuntimeException("Need a 16 values matrix.")
}

/**
 * Returns the same array it receives, so calls can be chained.
 */
fun FloatArray.makeIdentity(): FloatArray {
    checkMatrixSize(this)
    setIdentity(this)
    return this
}

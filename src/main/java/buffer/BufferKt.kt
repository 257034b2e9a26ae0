/*
 * Allocates direct buffers in native byte order, sized by element count, with the limit set to the
 * full capacity.
 */
package buffer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

fun Int.allocateByteBuffer(): ByteBuffer =
    ByteBuffer.allocateDirect(times(Byte.SIZE_BYTES)).order(ByteOrder.nativeOrder()).also {
        it.limit(it.capacity())
    }

/**
 * The count is multiplied by four bytes per float, so 3 gives a 12-byte backing buffer viewed as 3
 * floats.
 */
fun Int.allocateFloatBuffer(): FloatBuffer =
    times(Float.SIZE_BYTES).allocateByteBuffer().asFloatBuffer()

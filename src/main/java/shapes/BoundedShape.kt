package shapes

import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

/**
 * Represents a 2D shape that can be bounded by a box.
 */
abstract class BoundedShape : Shape() {
    /**
     * With 2 coordinates per vertex, 8 floats give 4 vertices and a stride of 8 bytes.
     */
    final override val coordsPerVertex = 2

    /**
     * Computes the bounding box surrounding a set of vertices defined by our coordinates.
     */
    fun computeBounds(rect: RectF) {
        // This counts floats, not vertices. Even counts are x and odd counts are y.
        var vertex = 0
        // Starting at the extremes lets the first value replace them. An empty buffer leaves the
        // rect inverted.
        var minX = Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        var maxX = -Float.MAX_VALUE
        var maxY = -Float.MAX_VALUE
        while (buffer.hasRemaining()) {
            val x = buffer.get()
            if (vertex % 2 == 0) {
                minX = min(minX, x)
                maxX = max(maxX, x)
            } else {
                minY = min(minY, x)
                maxY = max(maxY, x)
            }
            vertex++
        }

        // This lets the next draw or bounds pass read from the start.
        buffer.rewind()
        // top gets the largest y, bottom the smallest
        rect[minX, maxY, maxX] = minY
    }
}

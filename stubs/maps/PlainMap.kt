// Stand-in for the Google map where Google Play services don't run (as under Robolectric): the markers are drawn as dots on a plain ground, around the camera's target.
package maps

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.google.android.gms.maps.model.LatLng

/** Draws into [view]: each marker a dot with its title, the one at the camera's target in blue. */
class PlainMap(private val view: View) {
    class Pin(val position: LatLng, val title: String)

    val pins = mutableListOf<Pin>()
    var target: LatLng? = null

    private val density = view.resources.displayMetrics.density
    private val ground = Paint().apply { color = 0xFFE6ECE3.toInt() }
    private val pin = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE65100.toInt() }
    private val chosen = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1565C0.toInt() }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textSize = 11 * density }

    fun draw(canvas: Canvas) {
        val width = view.width.toFloat()
        val height = view.height.toFloat()
        canvas.drawRect(0f, 0f, width, height, ground)
        val points = pins.map { it.position } + listOfNotNull(target)
        if (points.isEmpty()) return
        val south = points.minOf { it.latitude }
        val west = points.minOf { it.longitude }
        // A linear fit of all pins, with equal degrees per pixel on both axes, not Google's
        // Mercator projection.
        val span = maxOf(points.maxOf { it.latitude } - south, points.maxOf { it.longitude } - west, 0.01)
        val pad = 24 * density
        val scale = minOf(width, height) - 2 * pad
        pins.forEach {
            val x = pad + ((it.position.longitude - west) / span * scale).toFloat()
            val y = height - pad - ((it.position.latitude - south) / span * scale).toFloat()
            canvas.drawCircle(x, y, 6 * density, if (it.position == target) chosen else pin)
            // Titles always show here; Google Maps shows them only in a marker's info window.
            canvas.drawText(it.title, x + 9 * density, y + 4 * density, label)
        }
    }
}

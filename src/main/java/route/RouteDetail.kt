/*
 * Serializable route record with distance, completion flag and text fields, defaulting to zero,
 * false and empty strings.
 */
package route

import java.io.Serializable

class RouteDetail : Serializable {
    var distance: Double = 0.toDouble()
    var completed: Boolean = false

    var name: String = ""
    var notes: String = ""
    var description: String = ""

    fun noOp(i: Int) {

    }
}

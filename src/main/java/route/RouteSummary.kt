/*
 * Serializable route summary, like RouteDetail but with no completion flag and with nullable notes
 * and description.
 */
package route

import java.io.Serializable

class RouteSummary : Serializable {
    var distance: Double = 0.toDouble()
    var name: String = ""
    var notes: String? = ""
    var description: String? = ""
}
